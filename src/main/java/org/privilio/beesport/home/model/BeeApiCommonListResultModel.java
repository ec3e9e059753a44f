package org.privilio.beesport.home.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One section of a common list, such as the groups a user created or joined: a title bar
 * (title, subtitle and the url of its "more" link) over its rows. GroupCommonListView shows the
 * sections one after another.
 */
public class BeeApiCommonListResultModel extends BaseModel {
    private String title;// 标题
    private String subtitle;// 副标题
    private String url;// 更多的跳转地址
    private List<BeeApiCommonListItemResultModel> list;// 条目

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<BeeApiCommonListItemResultModel> getList() {
        return list;
    }

    public void setList(List<BeeApiCommonListItemResultModel> list) {
        this.list = list;
    }
}
