/*
 * Feeds a photo picker grid with square thumbnails, optionally preceded by a camera tile that
 * shifts every photo one position along. Selection is kept as a list of paths. A tap on a cell is
 * passed on as the grid's item click, and refreshSelection then redraws the check icon and mask of
 * each cell remembered in viewCache, keyed by path, to match selectedPaths. Each getView call
 * inflates a new cell and replaces the remembered one for its path.
 */
package org.privilio.beesport.base.view.ui.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.widget.AbsListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.util.ScreenUtil;

public class PhotoPickerAdapter extends BaseAdapter {

    private Context context;
    private int itemWidth;
    private List<MediaItem> photos;
    private Map<String, View> viewCache;
    private List<String> selectedPaths = new ArrayList<>();
    private Activity activity;
    private boolean multiSelect = false;
    private int selectLimit;
    private int selectedCount = 0;
    private boolean showCamera;

    private class ItemViewHolder {
        private View maskView;
        private TextView nameText;
        private TextView sizeText;
        private ImageView image;
        private ImageView checkIcon;
        private FrameLayout container;
        private RelativeLayout rootLayout;
    }

    public PhotoPickerAdapter(final Context context, final List<MediaItem> photos, Activity activity) {
        this.photos = photos;
        this.context = context;
        // Three cells fit across once 10 dp is taken off the screen width; for example, a 1080 px
        // screen where 10 dp is 30 px gives 350 px cells.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(10)) / 3;
        this.viewCache = new HashMap<>();
        this.activity = activity;
    }

    /** The photo at a position of the grid (after the camera tile, when it is shown). */
    public MediaItem getPhoto(final int index) {
        // With the camera tile shown, grid position 1 is photos index 0.
        return photos.get(index - offset());
    }

    /** The camera tile comes first in the grid when shown. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCamera(int position) {
        return showCamera && position == 0;
    }

    private int offset() {
        return showCamera ? 1 : 0;
    }

    public void setViewForPath(final String path, final View view) {
        // Only the last view built for a path is kept, so refreshSelection redraws that one.
        viewCache.put(path, view);
    }

    @Override
    public int getCount() {
        return photos.size() + offset();
    }

    @Override
    public Object getItem(final int position) {
        // The camera tile has no item, so getItem returns null for it.
        return isCamera(position) ? null : getPhoto(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(final int position) {
        return 1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ItemViewHolder holder = null;
        final View retval;
        LayoutInflater li = LayoutInflater.from(context);
        // The camera tile is a new centered TextView as tall as a photo cell, and it carries no
        // holder on its tag.
        if (isCamera(position)) {
            TextView cameraView = new TextView(context);
            cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            cameraView.setGravity(Gravity.CENTER);
            cameraView.setText("拍照");
            return cameraView;
        }

        // convertView is never reused: each call inflates a new cell, so viewCache holds the
        // current cell for each path.
        retval = li.inflate(R.layout.item_grid_photo_m, parent, false);
        holder = new ItemViewHolder();

        holder.nameText = null;
        holder.sizeText = null;
        holder.container = (FrameLayout) retval.findViewById(R.id.item_mstore_container);
        holder.image = (ImageView) retval.findViewById(R.id.image);
        holder.checkIcon = (ImageView) retval.findViewById(R.id.image_check);
        holder.maskView = retval.findViewById(R.id.item_mask);
        holder.rootLayout = (RelativeLayout) retval.findViewById(R.id.item_root);

        // the root layout's tag holds the selection mode: 0 plain, 1 multi-select
        holder.rootLayout.setTag(0);

        retval.setTag(holder);

        final MediaItem photo = (MediaItem) getItem(position);

        Glide.with(context).load(new File(photo.path())).skipMemoryCache(true).thumbnail(0.1f).centerCrop()
                .override(itemWidth, itemWidth).into(holder.image);

        holder.rootLayout.setOnClickListener(new ItemClickListener(photo));

        ((RelativeLayout.LayoutParams) holder.container.getLayoutParams()).height = itemWidth;

        // The tag was just set to 0, so the multiSelect flag decides here whether the check icon
        // is shown as unselected and the mode becomes 1.
        Integer mode = (Integer) holder.rootLayout.getTag();
        if (mode == 1) {
            // selection mode already set. ignore
        } else {
            if (multiSelect) {
                holder.checkIcon.setVisibility(View.VISIBLE);

                holder.checkIcon.setImageResource(R.drawable.ic_action_unselected);
                holder.rootLayout.setTag(1);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.rootLayout.setTag(0);
            }
        }

        // A path that is already selected is drawn with the mask and the selected icon; otherwise
        // the mask is left as inflated.
        int pathIndex = selectedPaths.indexOf(photo.path());
        if (pathIndex != -1) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.drawable.ic_action_select);
        }

        setViewForPath(photo.path(), retval);

        return retval;
    }

    class ItemClickListener implements View.OnClickListener {
        MediaItem photo;

        public ItemClickListener(final MediaItem photo) {
            super();
            this.photo = photo;
        }

        @Override
        public void onClick(final View view) {
            final Integer mode = (Integer) view.getTag();
            // The cell takes the tap, so it is handed on as the grid's item click, where the
            // picker keeps the selection.
            int position = indexOfPath(photo.path());
            // The position is looked up by path, so it includes the camera offset, and it is -1 if
            // the path is not found. The root layout's parent is taken as the grid cell and that
            // cell's parent as the AdapterView, whose item click gets the position as both
            // position and id.
            View cell = (View) view.getParent();
            ((AdapterView<?>) cell.getParent()).performItemClick(cell, position, position);

            // Runs after the item click, so the cells show selectedPaths as it then stands.
            PhotoPickerAdapter.this.refreshSelection();
        }
    }

    /**
     * Only cells in mode 1 are redrawn; cells built without multi-select keep their icon and mask.
     */
    private void refreshSelection() {
        for (Map.Entry<String, View> entry : viewCache.entrySet()) {
            final View view = entry.getValue();
            ItemViewHolder vh = (ItemViewHolder) view.getTag();
            final Integer mode = (Integer) vh.rootLayout.getTag();
            if (mode != null && mode == 1) {
                if (selectedPaths.contains(entry.getKey())) {
                    vh.checkIcon.setImageResource(R.drawable.ic_action_select);
                    vh.maskView.setVisibility(View.VISIBLE);
                } else {
                    vh.checkIcon.setImageResource(R.drawable.ic_action_unselected);
                    vh.maskView.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * A linear search over photos. The returned index is a grid position that includes the camera
     * offset, so with the camera shown photos index 3 gives 4; -1 means no photo has the path.
     */
    public int indexOfPath(String path) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).path().equals(path)) {
                return i + offset();
            }
        }
        return -1;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public void setCallback(final SelectionListener callback) {
        this.callback = callback;
    }

    public void setMultiSelect(final boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    private SelectionListener callback;

    public List<String> getSelectedPaths() {
        // Returns the adapter's own list, so changes made through it alter the selection.
        return this.selectedPaths;
    }

    /**
     * Positions past the end and the camera tile are ignored, and an already selected path is not
     * added twice. Only a real change triggers refreshSelection.
     */
    public void selectItem(int pos) {
        String path;
        if (getCount() > pos && !isCamera(pos)) {
            MediaItem photo = getPhoto(pos);
            path = photo.path();
            if (!selectedPaths.contains(path)) {
                selectedPaths.add(path);
                PhotoPickerAdapter.this.refreshSelection();
            }

        }
    }

    /**
     * Removes the path of the photo at a grid position. Positions past the end, the camera tile
     * and paths that are not selected leave everything unchanged.
     */
    public void deselectItem(int pos) {
        String path;
        if (getCount() > pos && !isCamera(pos)) {
            MediaItem photo = getPhoto(pos);
            path = photo.path();
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
                PhotoPickerAdapter.this.refreshSelection();
            }

        }
    }

    public boolean isAllSelected() {
        return selectedCount >= selectLimit;
    }

    public List<String> getAllPaths() {
        // Paths are returned in photos order without the camera tile, so list indices are photo
        // indices, not grid positions.
        List<String> allPaths = new ArrayList<>();
        for (MediaItem photo : photos) {
            String path = photo.path();
            allPaths.add(path);
        }
        return allPaths;
    }

}
