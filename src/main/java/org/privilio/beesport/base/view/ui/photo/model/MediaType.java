package org.privilio.beesport.base.view.ui.photo.model;

import java.util.List;

/**
 * A media folder (album): its name, its directory path and the items in it. MediaUtils keys the
 * folders by path, plus one aggregate folder ("所有图片" / "所有视频").
 */
public class MediaType {

    private String name;
    private String path;
    private List<MediaItem> items;
    // 文件夹列表中是否选中
    private boolean selected;

    public String path() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
