/*
 * Binds the account-binding screen layout. The constructor resolves 26 views from the inflated
 * tree into fields: five groups of layout, icon, title and text views, four SwitchButtons and a
 * ProgressWheel, which callers then drive directly. The layout declares no variables, so nothing
 * is ever written into these views and the only state is dirtyFlags. invalidateAll sets it to 1
 * and requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it
 * is non-zero, each under the lock on this object.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.R;

/**
 * Extends the data binding library's ViewDataBinding, which runs the rebind cycle and calls back
 * into executeBindings, hasPendingBindings and onFieldChange below.
 */
public class ActivityBeeAccountBindBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts, but it is still passed to
     * mapBindings.
     */
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; initStatics fills it
     * during class initialization, and after that it is only read.
     */
    private static SparseIntArray sViewsWithIds = null;
    public final ImageView accountBindIdIcon;
    public final RelativeLayout accountBindIdLayout;
    public final TextView accountBindIdText;
    public final TextView accountBindIdTitleText;
    public final ImageView accountBindPhoneIcon;
    public final RelativeLayout accountBindPhoneLayout;
    public final TextView accountBindPhoneText;
    public final TextView accountBindPhoneTitleText;
    public final ProgressWheel accountBindProgress;
    public final ImageView accountBindQqIcon;
    public final RelativeLayout accountBindQqLayout;
    public final TextView accountBindQqText;
    public final TextView accountBindQqTitleText;
    public final ImageView accountBindWechatIcon;
    public final RelativeLayout accountBindWechatLayout;
    public final TextView accountBindWechatText;
    public final TextView accountBindWechatTitleText;
    public final ImageView accountBindWeiboIcon;
    public final RelativeLayout accountBindWeiboLayout;
    public final TextView accountBindWeiboText;
    public final TextView accountBindWeiboTitleText;
    /**
     * Slot 0 of the bindings array, the root ScrollView; it is private because only the
     * constructor uses it, to clear its tag.
     */
    private final ScrollView rootScrollView;
    public final SwitchButton accountBindPhoneButton;
    public final SwitchButton accountBindQqButton;
    public final SwitchButton accountBindWbButton;
    public final SwitchButton accountBindWxButton;

    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll replaces it with 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1;
    public ActivityBeeAccountBindBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument is the count of observed local fields; 0 means this binding watches
        // no object, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);

        // Walks the view tree once and returns 26 slots: slot 0 holds the root and slots 1 to 25
        // hold the views whose ids sViewsWithIds lists, so each cast below must match the view
        // type at that slot or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Slot numbers follow sViewsWithIds, not field order: for example bee_account_bind_id_icon
        // maps to 2, so accountBindIdIcon reads bindings[2].
        this.accountBindIdIcon = (ImageView) bindings[2];
        this.accountBindIdLayout = (RelativeLayout) bindings[1];
        this.accountBindIdText = (TextView) bindings[4];
        this.accountBindIdTitleText = (TextView) bindings[3];
        this.accountBindPhoneButton = (SwitchButton) bindings[14];
        this.accountBindPhoneIcon = (ImageView) bindings[11];
        this.accountBindPhoneLayout = (RelativeLayout) bindings[10];
        this.accountBindPhoneText = (TextView) bindings[13];
        this.accountBindPhoneTitleText = (TextView) bindings[12];
        this.accountBindProgress = (ProgressWheel) bindings[25];
        this.accountBindQqButton = (SwitchButton) bindings[19];
        this.accountBindQqIcon = (ImageView) bindings[16];
        this.accountBindQqLayout = (RelativeLayout) bindings[15];
        this.accountBindQqText = (TextView) bindings[18];
        this.accountBindQqTitleText = (TextView) bindings[17];
        this.accountBindWbButton = (SwitchButton) bindings[24];
        this.accountBindWechatIcon = (ImageView) bindings[6];
        this.accountBindWechatLayout = (RelativeLayout) bindings[5];
        this.accountBindWechatText = (TextView) bindings[8];
        this.accountBindWechatTitleText = (TextView) bindings[7];
        this.accountBindWeiboIcon = (ImageView) bindings[21];
        this.accountBindWeiboLayout = (RelativeLayout) bindings[20];
        this.accountBindWeiboText = (TextView) bindings[23];
        this.accountBindWeiboTitleText = (TextView) bindings[22];
        this.accountBindWxButton = (SwitchButton) bindings[9];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the layout marker tag that bind checked on the root, and setRootTag then
        // associates this binding with the root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass; with no variables, that pass only
        // clears dirtyFlags.
        invalidateAll();
    }

    /**
     * Wraps an already inflated view. The root's tag must equal this layout's marker string, and
     * any other tag, null included, throws a RuntimeException whose message shows that tag, e.g.
     * 'view tag isn't correct on view:null'.
     */
    public static ActivityBeeAccountBindBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_bee_account_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeeAccountBindBinding(bindingComponent, view);
    }


    static {
        fixHelper.fixfunc(new int[]{6973, 6974, 6975, 6976});
        // Builds sViewsWithIds during class initialization, so the table exists before any
        // constructor hands it to mapBindings.
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Package-visible, and it reassigns both statics, so a second call swaps in a new but equal
     * SparseIntArray. The id group takes slots 1 to 4, wechat 5 to 9, phone 10 to 14, qq 15 to 19,
     * weibo 20 to 24 and the progress bar 25.
     */
    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_account_bind_id_layout, 1);
        sViewsWithIds.put(R.id.bee_account_bind_id_icon, 2);
        sViewsWithIds.put(R.id.bee_account_bind_id_title_textview, 3);
        sViewsWithIds.put(R.id.bee_account_bind_id_textview, 4);
        sViewsWithIds.put(R.id.bee_account_bind_wechat_layout, 5);
        sViewsWithIds.put(R.id.bee_account_bind_wechat_icon, 6);
        sViewsWithIds.put(R.id.bee_account_bind_wechat_title_textview, 7);
        sViewsWithIds.put(R.id.bee_account_bind_wechat_textview, 8);
        sViewsWithIds.put(R.id.bee_account_bind_wx_button, 9);
        sViewsWithIds.put(R.id.bee_account_bind_phone_layout, 10);
        sViewsWithIds.put(R.id.bee_account_bind_phone_icon, 11);
        sViewsWithIds.put(R.id.bee_account_bind_phone_title_textview, 12);
        sViewsWithIds.put(R.id.bee_account_bind_phone_textview, 13);
        sViewsWithIds.put(R.id.bee_account_bind_phone_button, 14);
        sViewsWithIds.put(R.id.bee_account_bind_qq_layout, 15);
        sViewsWithIds.put(R.id.bee_account_bind_qq_icon, 16);
        sViewsWithIds.put(R.id.bee_account_bind_qq_title_textview, 17);
        sViewsWithIds.put(R.id.bee_account_bind_qq_textview, 18);
        sViewsWithIds.put(R.id.bee_account_bind_qq_button, 19);
        sViewsWithIds.put(R.id.bee_account_bind_weibo_layout, 20);
        sViewsWithIds.put(R.id.bee_account_bind_weibo_icon, 21);
        sViewsWithIds.put(R.id.bee_account_bind_weibo_title_textview, 22);
        sViewsWithIds.put(R.id.bee_account_bind_weibo_textview, 23);
        sViewsWithIds.put(R.id.bee_account_bind_wb_button, 24);
        sViewsWithIds.put(R.id.bee_account_bind_progressbar, 25);
    }

    @Override
    protected boolean onFieldChange(int fieldId, final Object variable, int variableSet) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings and invalidateAll write under, so the
        // check never sees a half-finished update.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag: the layout has no expressions, so there are no view properties to
        // write.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Assigns the flag 1 rather than ORing it, then calls requestRebind outside the lock, which
     * schedules a later executeBindings that clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Rejects every id, so the caller learns the variable was not accepted; the object is dropped
     * and no state changes.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
