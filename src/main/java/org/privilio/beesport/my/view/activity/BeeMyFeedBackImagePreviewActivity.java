/*
 * A full-screen pager over the feedback page's pictures, built from
 * BeeMyFeedBackActivity.imageItems when the page opens, starting on the one that was tapped. The
 * toolbar title shows the current position out of the total. After confirmation, the toolbar's
 * delete icon removes the page shown and records its slot index. Each deletion sets RESULT_OK with
 * every slot index deleted so far under "deleteIndexList", which the feedback page uses to drop
 * those slots.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.my.view.cards.IndexedBitmapView;

public class BeeMyFeedBackImagePreviewActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {

    static {
        fixHelper.fixfunc(new int[]{1763, 1764, 1765, 1766, 1767, 1768, 1769, 1770});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_feedback_image_preview;
    }

    /**
     * Pager position, not slot index, of the tapped picture; it stays 0 when clickIndex matches no
     * slot.
     */
    private int initialIndex;
    /**
     * The position selectPage last recorded; deleteCurrentImage removes the page at this position.
     */
    private int currentIndex;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Holds slot indexes rather than pager positions, so the entries stay valid as the remaining
     * pages shift.
     */
    private List<Integer> deleteIndexes = new ArrayList<>();

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Keeps currentIndex and the title in step with swipes.
     */
    @Override
    public void onPageSelected(int i) {
        pagerAdapter.selectPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_photo_remove);
    }

    /** The delete icon asks before the picture shown goes. */
    @Override
    protected void onRightActionClick() {
        CommonDialog dialog = new CommonDialog(this, "确定删除这张图片?");
        dialog.setOwnerActivity(this);
        dialog.setConfirm("删除", new DeleteConfirmDialogListener(dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the feedback page's pictures, each keeping its slot's index; the one tapped shows first
        List<IndexedBitmapView> items = new ArrayList<>();
        // Example: slots indexed 0, 2, 3 with clickIndex 2 give initialIndex 1.
        for (BeeMyFeedBackActivity.ImageSlot slot : BeeMyFeedBackActivity.imageItems) {
            if (slot.getIndex() == getIntent().getIntExtra("clickIndex", -1)) {
                initialIndex = items.size();
            }
            items.add(new IndexedBitmapView(this, slot.getIndex(), ((BitmapDrawable) slot.getImageView().getDrawable()).getBitmap()));
        }
        viewPager = (ViewPager) findViewById(R.id.bee_feedback_image_preview_viewpager);
        pagerAdapter = new PreviewPagerAdapter(items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialIndex);
        // Called directly so that currentIndex and the title are set even when the pager reports
        // no page change for the starting item.
        pagerAdapter.selectPage(initialIndex);
    }

    /** The pictures deleted are already the page's result (see deleteCurrentImage). */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Deletes the picture shown and makes the deletions the result; with none left the page closes. */
    void deleteCurrentImage() {
        // The slot index is read before the page is removed, because after removal currentIndex
        // points at a different picture or past the end.
        deleteIndexes.add(pagerAdapter.getItem(currentIndex).getSrcIndex());
        pagerAdapter.items.remove(currentIndex);
        pagerAdapter.notifyDataSetChanged();
        // The result is rewritten with a copy on every deletion, so leaving at any point returns
        // all deletions so far.
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("deleteIndexList", new ArrayList<>(deleteIndexes)));
        if (pagerAdapter.getCount() == 0) {
            onBackPressed();
        } else {
            // After removal the pager may show a different position; selecting it again refreshes
            // currentIndex and the total in the title.
            pagerAdapter.selectPage(viewPager.getCurrentItem());
        }
    }

    /**
     * One view per picture. deleteCurrentImage removes from the items list directly and then calls
     * notifyDataSetChanged.
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        private List<IndexedBitmapView> items;

        static {
            fixHelper.fixfunc(new int[]{4586, 4587, 4588, 4589, 4590, 4591, 4592});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public PreviewPagerAdapter(List<IndexedBitmapView> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /** A deleted picture's page goes; the others move to their new places. */
        @Override
        public int getItemPosition(Object object) {
            return items.contains(object) ? items.indexOf(object) : POSITION_NONE;
        }

        /**
         * The page objects are the views themselves, which is why isViewFromObject compares them
         * by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(items.get(position));
            return items.get(position);
        }

        public IndexedBitmapView getItem(int position) {
            return items.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** The page shown: the title counts it among the pictures. */
        public void selectPage(int index) {
            currentIndex = index;
            // Positions count from 0 but the title counts from 1: index 0 of 3 pictures shows
            // "1/3".
            toolbarHelper.setTitle(String.format("%d/%d", index + 1, getCount()));
        }
    }
}
