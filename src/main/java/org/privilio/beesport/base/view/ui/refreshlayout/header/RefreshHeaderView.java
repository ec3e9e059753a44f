/*
 * A pull-to-refresh header that reacts to the refresh layout's callbacks by changing a prompt text
 * and animating a pair of icons. The constructor builds a centered horizontal row: a main icon, a
 * second icon kept invisible until animation starts, and a text view pulled left by a negative
 * margin. During a touch-triggered pull it switches between the pull prompt and the release
 * prompt. On refresh begin it shows the refreshing text and starts a repeating ValueAnimator, and
 * reset or completion stop it. The two nested listeners drive that animator: one shifts both icons
 * left on each frame, the other advances the frame on each repeat and clears the offsets at the
 * end.
 */
package org.privilio.beesport.base.view.ui.refreshlayout.header;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.view.ui.refreshlayout.RefreshListener;
import org.privilio.beesport.base.view.ui.refreshlayout.SwipeState;

public class RefreshHeaderView extends LinearLayout implements RefreshListener {

    /**
     * The frames cycled while refreshing. It needs at least two entries, because the constructor
     * reads indices 0 and 1; the cycle itself wraps modulo the length.
     */
    @android.support.annotation.DrawableRes
    int[] mIconList = {R.mipmap.bee_icon_pull_to_refresh_0,
            R.mipmap.bee_icon_pull_to_refresh_1,
            R.mipmap.bee_icon_pull_to_refresh_2,
            R.mipmap.bee_icon_pull_to_refresh_3};

    /**
     * Index in mIconList of the frame shown on mIconMain. Only onAnimationRepeat advances it, and
     * stopAnimation does not reset it, so a new refresh continues from the frame the last one
     * stopped on.
     */
    int mCurrentIcon = 0;

    ImageView mIconMain;
    /**
     * Placed right after mIconMain. When both icons shift left by one icon width, it lands on the
     * main icon's spot, so the next frame appears to slide in.
     */
    ImageView mIconTmp;
    private TextView mContent;

    /**
     * Turns the icons while refreshing: each run slides the next frame in.
     */
    private ValueAnimator mAnimator;

    /**
     * Set when the view is detached while the icons are turning, so they turn again on attach.
     */
    private boolean mResumeAnimation;

    /**
     * Negative, so the translation moves the icons left. It is computed once from 32 dp, the same
     * width as each icon.
     */
    static final float MAX_TRANSITION_X;

    static {
        fixHelper.fixfunc(new int[]{7445, 7446, 7447, 7448, 7449, 7450});
        MAX_TRANSITION_X = ScreenUtil.dpToPx(-32);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PULL_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(60)
        ));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        mIconMain = new ImageView(context);
        mIconMain.setImageResource(mIconList[0]);
        mIconMain.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLp = new LayoutParams(
                ScreenUtil.dpToPx(32),
                ScreenUtil.dpToPx(32)
        );
        addView(mIconMain, iconLp);

        mIconTmp = new ImageView(context);
        mIconTmp.setImageResource(mIconList[1]);
        mIconTmp.setScaleType(ImageView.ScaleType.FIT_XY);
        // Reuses iconLp, giving the second icon the same 32 dp box directly after the main one.
        addView(mIconTmp, iconLp);
        // INVISIBLE rather than GONE, so it keeps its space in the row and the text does not jump
        // when it appears.
        mIconTmp.setVisibility(INVISIBLE);

        mContent = new TextView(context);
        mContent.setText("下拉即可刷新...");
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        mContent.setTextSize(15);
        mContent.setTextColor(Color.rgb(97, 97, 97));
        LayoutParams textLp = new LayoutParams(
                ScreenUtil.dpToPx(120),
                ScreenUtil.dpToPx(32)
        );
        // The negative margin pulls the text 20 dp left, over the box of the hidden second icon.
        textLp.leftMargin = ScreenUtil.dpToPx(-20);
        addView(mContent, textLp);
    }

    private void startAnimation() {
        // Runs from 0 to 1 over 300 ms and repeats until cancelled. Each pass slides the icons one
        // width, and each repeat swaps the frames back into place, so the row seems to scroll
        // continuously.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(300);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new IconSlideListener(this));
        mAnimator.addListener(new IconCycleListener(this));
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // cancel() also ends the animation, so IconCycleListener.onAnimationEnd puts both
            // icons back at zero translation and hides the second icon.
            mAnimator.cancel();
            mAnimator = null;
        }
        // Cleared here so that an explicit stop, from reset or completion, is not undone by a
        // later attach.
        mResumeAnimation = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if the view was detached mid-refresh. mCurrentIcon is kept, so the cycle
        // resumes from the same frame.
        if (mResumeAnimation) {
            mResumeAnimation = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stopAnimation sets mAnimator to null. The flag is assigned after the call
        // because stopAnimation itself clears mResumeAnimation.
        boolean running = mAnimator != null;
        stopAnimation();
        mResumeAnimation = running;
        super.onDetachedFromWindow();
    }

    @Override
	public void onUIReset(BeeSwipeRefreshLayout parent) {
        stopAnimation();
        mContent.setText("下拉即可刷新...");
    }

    @Override
	public void onUIPositionChange(final BeeSwipeRefreshLayout parent, boolean isTriggered, byte state,
            SwipeState swipeState) {
        // Updates only during an active touch pull. The release prompt appears once the header is
        // at or past SwipeState's refresh line; for example, a 100 px header with the default
        // ratio 1.2 switches at 120 px.
        if (isTriggered && state == STATUS_PULL_TO_REFRESH) {
            mContent.setText(swipeState.isOverOffsetToRefresh() ? "松开即可刷新..." : "下拉即可刷新...");
        }
    }

    @Override
	public void onUIRefreshPrepare(BeeSwipeRefreshLayout parent) {
        mContent.setText("下拉即可刷新...");
    }

    @Override
    public void onUIRefreshBegin(BeeSwipeRefreshLayout parent) {
        mContent.setText("正在刷新...");
        startAnimation();
    }

    @Override
	public void onUIRefreshComplete(BeeSwipeRefreshLayout parent) {
        // Only stops the icons. The refreshing text stays until onUIReset or onUIRefreshPrepare
        // puts the pull prompt back.
        stopAnimation();
    }

    static class IconSlideListener implements ValueAnimator.AnimatorUpdateListener {
    	final RefreshHeaderView header;

    	static {
    		fixHelper.fixfunc(new int[]{4116, 1});
    		if (Build.VERSION.SDK_INT <= 0) {
    			Exists0.class.toString();
    		}
    	}

    	IconSlideListener (RefreshHeaderView headerView) {
    		header = headerView;
    	}

    	@Override
    	public void onAnimationUpdate (ValueAnimator animation) {
    		// both icons slide left by up to one icon's width
    		float x = RefreshHeaderView.MAX_TRANSITION_X * animation.getAnimatedFraction();
    		// At fraction 0.5 both icons move by half of MAX_TRANSITION_X. They always move
    		// together, so the spacing between them never changes.
    		header.mIconMain.setTranslationX(x);
    		header.mIconTmp.setTranslationX(x);
    	}
    }

    /**
     * Animator start, repeat and end listener. It holds the RefreshHeaderView passed in at construction
     * and never changes it.
     */
    static class IconCycleListener extends AnimatorListenerAdapter {
    	final RefreshHeaderView header;

    	static {
    		fixHelper.fixfunc(new int[]{4080, 4081});
    		if (Build.VERSION.SDK_INT <= 0) {
    			Exists0.class.toString();
    		}
    	}

    	IconCycleListener (RefreshHeaderView headerView) {
    		super();
    		header = headerView;
    	}

    	@Override
    	public void onAnimationEnd (Animator animation) {
    		header.mIconMain.setTranslationX(0);
    		header.mIconTmp.setTranslationX(0);
    		// Returns the row to its resting look: the main icon in place showing the current
    		// frame, and the second icon hidden.
    		header.mIconTmp.setVisibility(View.INVISIBLE);
    	}

    	@Override
    	public void onAnimationRepeat (Animator animation) {
    		// the next frame takes the main icon's place, and the following one comes in behind it
    		header.mCurrentIcon = (header.mCurrentIcon + 1) % header.mIconList.length;
    		header.mIconMain.setImageResource(header.mIconList[header.mCurrentIcon]);
    		// For example, with four frames, going from 2 to 3 puts frame 3 on the main icon and
    		// wraps the second icon to frame 0.
    		header.mIconTmp.setImageResource(header.mIconList[(header.mCurrentIcon + 1) % header.mIconList.length]);
    	}

    	@Override
    	public void onAnimationStart (Animator animation) {
    		// The second icon is visible only while animating; onAnimationEnd hides it again.
    		header.mIconTmp.setVisibility(View.VISIBLE);
    	}
    }
}
