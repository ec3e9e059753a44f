/*
 * Drives a toolbar layout by switching its parts between states: a center or a left title, a left
 * button, a right slot showing text, an icon button or a progress indicator, a number badge, a
 * divider and a status bar strip. The button setters for each side show one widget, hide the
 * others, and enable or disable that side's action view, which is the view the click observables
 * listen to. bindViews has to run before any other call, and the constructor does this. Visibility
 * lives on the views themselves, so showLeftTitle is the only display state the holder keeps.
 */
package org.privilio.beesport.base.view.ui.h;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.view.ui.indicator.BeeHotTopicNumIndicator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ToolbarHolder {
    /**
     * Within this class only updateTitleVisibility reads it. Setting it alone changes nothing on
     * screen, and setCenterTitleText shows the center title whatever its value.
     */
    public boolean showLeftTitle;
    private View root;
    private TextView centerTitle;
    private TextView leftTitle;
    private TextView subtitle;
    private ImageView centerImage;

    /**
     * The clickable areas of each side. Disabled views receive no clicks, so their enabled state
     * decides whether the observables emit.
     */
    private View rightAction;
    private View leftAction;

    private Button rightButton;
    private ProgressBar rightProgress;

    private Button leftButton;
    private ProgressBar leftProgress;
    
    private TextView rightText;

    private BeeHotTopicNumIndicator rightNumber;

    private View rightDot;
    private View leftDot;

    private View statusBar;
    private View divider;
    
    /**
     * root is the view searched for children. With showStatusBar false, the strip keeps the
     * visibility its layout gives it. The KITKAT check matches adjustStatusBarHeight, which sizes
     * the strip only from that version on.
     */
    public ToolbarHolder(View root, boolean showStatusBar) {
        bindViews(root);
        if (showStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarVisible(true);
        }
    }

    public void bindViews(View root) {
        this.root = root;
        // root ends up as the toolbar view, so setHidden and setBackgroundColor act on it,
        // while the lookups below search the passed-in view.
        this.root = root.findViewById(R.id.toolbar);

        leftAction = root.findViewById(R.id.toolbar_left_action);
        rightAction = root.findViewById(R.id.toolbar_right_action);
        leftTitle = (TextView) root.findViewById(R.id.toolbar_title_left);
        centerTitle = (TextView) root.findViewById(R.id.toolbar_title_center);
        subtitle = (TextView) root.findViewById(R.id.toolbar_subtitle);
        centerImage = (ImageView) root.findViewById(R.id.toolbar_title_image_center);
        leftButton = (Button) root.findViewById(R.id.toolbar_left_button);
        leftProgress = (ProgressBar) root.findViewById(R.id.toolbar_left_indicator);
        leftDot = root.findViewById(R.id.toolbar_left_button_dot);

        rightText = (TextView) root.findViewById(R.id.toolbar_right_textview);
        rightButton = (Button) root.findViewById(R.id.toolbar_right_button);
        rightProgress = (ProgressBar) root.findViewById(R.id.toolbar_right_indicator);
        rightDot = root.findViewById(R.id.toolbar_right_button_dot);
        rightNumber = (BeeHotTopicNumIndicator) root.findViewById(R.id.toolbar_right_number_view);
        
        // statusBar has to be found before adjustStatusBarHeight runs, because that method reads
        // its layout params.
        statusBar = root.findViewById(R.id.status_bar_background);
        divider = root.findViewById(R.id.toolbar_divider);
        
        adjustStatusBarHeight(root);
    }
    
    public void hideStatusBar() {
        statusBar.setVisibility(View.GONE);
    }


    private void adjustStatusBarHeight(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looks up the platform's own status_bar_height dimension by name. getIdentifier
            // returns 0 when it is missing, and the strip then keeps the height from its layout.
            int statusBarHeightId = v.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(statusBarHeightId > 0){
                int height = v.getResources().getDimensionPixelSize(statusBarHeightId);
                // The cast requires the strip's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams statusBarLP = (LinearLayout.LayoutParams)statusBar.getLayoutParams();
                statusBarLP.height = height;
            }
        }
    }

    public void setStatusBarVisible(boolean visible) {
        if(visible){
            statusBar.setVisibility(View.VISIBLE);
        }else{
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of the two titles, chosen by showLeftTitle, so call it after changing the
     * field.
     */
    public void updateTitleVisibility() {
        if (showLeftTitle) {
            leftTitle.setVisibility(View.VISIBLE);
            centerTitle.setVisibility(View.GONE);
        } else {
            leftTitle.setVisibility(View.GONE);
            centerTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sets the center title, which also hides the left one.
     */
    public void setTitle(String title) {
        setCenterTitleText(title);
    }

    public void setHidden(boolean hidden) {
        if (hidden) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each left setter shows the button, hides the indicator and enables the action again, which
     * undoes hideLeftButton.
     */
    public void setLeftButtonBackground(@DrawableRes int resId) {
        leftButton.setBackgroundResource(resId);
        leftButton.setVisibility(View.VISIBLE);
        leftProgress.setVisibility(View.GONE);
        leftAction.setEnabled(true);
    }

    /**
     * Same as setLeftButtonBackground, except that the resource id comes from
     * AppUtil.getMipmapId(iconPath).
     */
    public void setLeftButtonIcon(String iconPath) {
        leftButton.setBackgroundResource(AppUtil.getMipmapId(iconPath));
        leftButton.setVisibility(View.VISIBLE);
        leftProgress.setVisibility(View.GONE);
        leftAction.setEnabled(true);
    }

    /**
     * The text goes on the same leftButton, so a background set earlier stays behind it.
     */
    public void setLeftText(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        leftProgress.setVisibility(View.GONE);
        leftAction.setEnabled(true);
    }

    /**
     * Shows or hides the back button with its action area; the button keeps its icon.
     */
    public void setBackVisible(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        leftProgress.setVisibility(View.GONE);
        leftAction.setEnabled(visible);
    }

    /**
     * Gives the same result as setBackVisible(false): the button and indicator are gone and the
     * action is disabled.
     */
    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
        leftProgress.setVisibility(View.GONE);
        leftAction.setEnabled(false);
    }

    /**
     * Text mode for the right slot. The icon button keeps its background while hidden, so a later
     * setRightIcon only needs to show it again.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightProgress.setVisibility(View.GONE);
        rightAction.setEnabled(true);
    }

    /**
     * Icon mode, the counterpart of setRightText, where only the button shows.
     */
    public void setRightIcon(@DrawableRes int resId) {
        rightButton.setBackgroundResource(resId);
        rightButton.setVisibility(View.VISIBLE);
        rightProgress.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightAction.setEnabled(true);
    }

    /**
     * Same as setRightIcon, but the id comes from AppUtil.getMipmapId.
     */
    public void setRightButtonIcon(String iconPath) {
        rightButton.setBackgroundResource(AppUtil.getMipmapId(iconPath));
        rightButton.setVisibility(View.VISIBLE);
        rightProgress.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightAction.setEnabled(true);
    }

    /**
     * Nothing shows on the right afterwards and clicks there stop, but a badge already shown stays
     * visible, which is why reset also calls hideBadge.
     */
    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
        rightProgress.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightAction.setEnabled(false);
    }
    
    /**
     * The badge copies the right button's current visibility, so call this after the button is set
     * up: in text or progress mode the button is GONE, and so is the badge. The dot is hidden so
     * it does not show next to the number.
     */
    public void showBadge(int num, int rank, int extra, boolean needOnline) {
        rightDot.setVisibility(View.GONE);
        rightNumber.updateNumber(num, rank, extra, needOnline);
        rightNumber.setVisibility(rightButton.getVisibility());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setZ exists only from LOLLIPOP on, and a Z of 100 draws the badge above sibling
            // views with a lower Z.
            rightNumber.setZ(100);
        }
    }

    public void hideBadge() {
        rightNumber.setVisibility(View.GONE);
    }

    /**
     * Progress mode: the right text and button give way to the indicator and take no clicks.
     */
    public void showLoading() {
        rightProgress.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightAction.setEnabled(false);
    }

    /**
     * Back from progress mode to the right text.
     */
    public void hideLoading() {
        rightProgress.setVisibility(View.GONE);
        // Always returns to the text, even if the slot showed the icon button before showLoading;
        // use setRightIcon to bring the icon back.
        rightText.setVisibility(View.VISIBLE);
        rightAction.setEnabled(true);
    }
    
    /**
     * Passes the first event of each 500 ms window from RxView.clicks and drops the rest, so
     * double taps give one event; subscription happens on the main thread.
     */
    public Observable<Void> observeLeftAction() {
        // RxView.clicks sets an OnClickListener on subscribe, which replaces any other click
        // listener on leftAction and has to happen on the main thread.
        return com.jakewharton.rxbinding.view.RxView.clicks(leftAction).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same throttling and scheduling as observeLeftAction, applied to the right action view.
     */
    public Observable<Void> observeRightAction() {
        return com.jakewharton.rxbinding.view.RxView.clicks(rightAction).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the click area changes and what shows stays as it is, so a visible icon can sit there
     * without responding to taps.
     */
    public void disableRightAction() {
        rightAction.setEnabled(false);
    }

    public void enableRightAction() {
        rightAction.setEnabled(true);
    }

    public void disableLeftAction() {
        leftAction.setEnabled(false);
    }

    public void enableLeftAction() {
        leftAction.setEnabled(true);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Applies to the text view only; the icon button keeps its own background.
     */
    public void setRightBackground(Drawable drawable) {
        rightText.setBackground(drawable);
    }

    /**
     * Returns the center title view so a caller can adjust it further. The left title is hidden
     * even when showLeftTitle is true.
     */
    public View setCenterTitleText(String title) {
        centerTitle.setVisibility(View.VISIBLE);
        leftTitle.setVisibility(View.GONE);
        centerTitle.setText(title);
        return centerTitle;
    }

    /**
     * A second line under the center title; it shows once text is set.
     */
    public void setSubtitle(String text) {
        // Nothing in this class hides it again, and reset leaves it showing.
        subtitle.setText(text);
        subtitle.setVisibility(View.VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to a plain shown toolbar: empty center title, no buttons on either side.
     */
    public void reset() {
        setHidden(false);
        // Cleared so that a later updateTitleVisibility keeps the center title that setTitle
        // shows.
        showLeftTitle = false;
        setTitle("");
        hideLeftButton();
        hideRightButton();
        hideBadge();
    }

    public String getCenterTitle() {
        // getText returns a CharSequence, and toString drops any styling spans.
        return centerTitle.getText().toString();
    }

    public void setBackgroundColor(int color) {
        // The strip takes the same color so it matches the toolbar. root here is the toolbar view
        // found in bindViews.
        root.setBackgroundColor(color);
        statusBar.setBackgroundColor(color);
    }
}
