/*
 * Shows the picker's media as square tiles, each about a third of the screen width, with an
 * optional 拍照 tile that shifts every item one position to the right. getMediaItem undoes that
 * shift, and getItem returns null for the camera tile. In multi mode each tile gets a check icon
 * and its own click listener that toggles the item in selectedList, up to maxCount. Each toggle
 * calls notifyDataSetChanged and then the select listener. In single mode tiles have no listener,
 * so the grid's own item click handles taps.
 */
package org.privilio.beesport.base.view.ui.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;

/**
 * Three-column grid of BeeMediaPickerActivity. With the camera tile shown it takes position 0 and
 * item i sits at position i + 1. In multi mode a tap toggles the item (at most maxCount, kept in
 * selectedList by path); in single mode the grid's item click goes to the activity instead.
 */
public class BeeMediaAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<MediaItem> mediaItems;
    private int itemWidth;
    private boolean showCamera;
    private boolean singleMode;
    /**
     * Defaults to 1 until setMaxCount is called.
     */
    private int maxCount = 1;
    /**
     * Selected items are stored and matched by file path only, so two MediaItems with the same
     * path count as one selection.
     */
    private List<BeeCommonImageModel> selectedList = new ArrayList<>();
    private OnSelectChangeListener onSelectChangeListener;

    public interface OnSelectChangeListener {
        void onSelectChanged();
    }

    public BeeMediaAdapter(Context context, List<MediaItem> mediaItems, Activity activity) {
        this.context = context;
        this.mediaItems = mediaItems;
        this.activity = activity;
        // 与 PhotoPickerAdapter 相同: 屏宽减 10dp 后三等分
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(10)) / 3;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCameraShown() {
        return showCamera;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    /**
     * The live list: the activity copies it when it finishes.
     */
    public List<BeeCommonImageModel> getSelectedList() {
        return selectedList;
    }

    public boolean canSelectMore() {
        return selectedList.size() < maxCount;
    }

    public MediaItem getMediaItem(int position) {
        // With the camera tile shown, position 1 reads item 0 and position 0 would give index -1,
        // which is why getItem and getView check for position 0 first.
        return mediaItems.get(showCamera ? position - 1 : position);
    }

    @Override
    public int getCount() {
        // One extra slot for the camera tile; with 5 items and the camera shown the grid has 6
        // cells.
        return showCamera ? mediaItems.size() + 1 : mediaItems.size();
    }

    @Override
    public Object getItem(int position) {
        return showCamera && position == 0 ? null : getMediaItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showCamera && position == 0) {
            // Built fresh on each call with height itemWidth, so it matches the height of the
            // photo tiles.
            TextView cameraView = new TextView(context);
            cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            cameraView.setGravity(Gravity.CENTER);
            cameraView.setText("拍照");
            return cameraView;
        }
        // Inflated anew on each call, so each tile gets its own listener bound to its own item.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_photo_m, parent, false);
        View container = view.findViewById(R.id.item_mstore_container);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ImageView checkView = (ImageView) view.findViewById(R.id.image_check);
        ((RelativeLayout.LayoutParams) container.getLayoutParams()).height = itemWidth;

        final MediaItem item = getMediaItem(position);
        // 视频显示缩略图
        String imagePath = StringUtil.isNotBlank(item.getThumbnailPath()) ? item.getThumbnailPath() : item.getPath();
        Glide.with(activity).load(new File(imagePath)).centerCrop().override(itemWidth, itemWidth).into(imageView);

        if (singleMode) {
            // No click listener is set here, so the tap reaches the grid's item click handler in
            // the activity.
            checkView.setVisibility(View.GONE);
        } else {
            checkView.setVisibility(View.VISIBLE);
            // The icon comes from a fresh path lookup in selectedList, so it matches the selection
            // at each rebind.
            checkView.setImageResource(indexOfPath(item.getPath()) != -1 ? R.drawable.ic_action_select : R.drawable.ic_action_unselected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }
        return view;
    }

    /**
     * An item already selected is always removed, even when the limit is reached; a new one is
     * added only while canSelectMore holds.
     */
    private void toggle(MediaItem item) {
        int index = indexOfPath(item.getPath());
        if (index != -1) {
            selectedList.remove(index);
        } else if (canSelectMore()) {
            selectedList.add(new BeeCommonImageModel(item.getPath()));
        } else {
            // Over the limit the tap shows a toast and returns, so neither the grid nor the
            // listener is told of a change.
            Toast.makeText(context, "最多可选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Redraws every tile so the check icons follow the new selection, then lets the activity
        // update anything that depends on it.
        notifyDataSetChanged();
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChanged();
        }
    }

    /**
     * A linear scan by path equality; it returns the first match or -1 when the path is not
     * selected.
     */
    private int indexOfPath(String path) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }
}
