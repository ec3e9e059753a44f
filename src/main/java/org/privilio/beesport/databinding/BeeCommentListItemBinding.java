/*
 * Data binding class for one comment list row. It holds the avatar, nickname, time, praise and
 * content views in typed fields and has no layout variables. The constructor gathers ten views:
 * slot 0, the root, by binding tag, and slots 1 to 9 by the ids in sViewsWithIds. It then marks
 * the binding dirty. executeBindings only clears that mark, because nothing is bound to data.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class BeeCommentListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index for mapBindings. Only slot 0 is absent, since the root is found by its
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout avatarLayout;
    public final CircleImageView avatarImage;
    public final RelativeLayout avatarHotLayout;
    public final LinearLayout rootLayout;
    public final TextView contentText;
    public final TextView nickText;
    public final TextView praiseCountText;
    public final LinearLayout praiseLayout;
    public final ImageView praiseImage;
    public final TextView timeText;
    /**
     * Starts fully set. invalidateAll reduces it to 0x1, and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        fixHelper.fixfunc(new int[]{1561, 1562, 1563, 1564});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_comment_list_avatar_baseview, 1);
        sViewsWithIds.put(R.id.bee_comment_list_avatar_nick_hotview, 2);
        sViewsWithIds.put(R.id.bee_comment_list_avatar_imageview, 3);
        sViewsWithIds.put(R.id.bee_comment_list_nick_textview, 4);
        sViewsWithIds.put(R.id.bee_comment_list_time_textview, 5);
        sViewsWithIds.put(R.id.bee_comment_list_praise_hotview, 6);
        sViewsWithIds.put(R.id.bee_comment_list_praise_imageview, 7);
        sViewsWithIds.put(R.id.bee_comment_list_praise_count_textview, 8);
        sViewsWithIds.put(R.id.bee_comment_list_content_textview, 9);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeCommentListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, 0 to 9, one for each view captured below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.avatarLayout = (RelativeLayout) bindings[1];
        this.avatarImage = (CircleImageView) bindings[3];
        this.avatarHotLayout = (RelativeLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared once the view has been captured.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[9];
        this.nickText = (TextView) bindings[4];
        this.praiseCountText = (TextView) bindings[8];
        this.praiseLayout = (LinearLayout) bindings[6];
        this.praiseImage = (ImageView) bindings[7];
        this.timeText = (TextView) bindings[5];
        // The root is tagged with this binding, then a first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public static BeeCommentListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag, otherwise a RuntimeException naming the actual
        // tag is thrown.
        if (!"layout/bee_comment_list_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new BeeCommentListItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable objects are registered, since the superclass got 0, so no change is
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is all a binding pass does for this row.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
