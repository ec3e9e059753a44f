/*
 * Shows an album's images full screen in a ViewPager that holds only three recycled pages
 * (previous, current and next), while the image models sit in a list that grows at both ends as
 * cursor-paged album requests return. onCreate fetches the first page and may fetch one
 * neighbouring page; setupPager then builds the three pages around the start image and wires the
 * feed and download buttons. Each time the pager settles, onPageScrollStateChanged moves
 * currentPosition, fetches more images at a list end if needed, reloads the middle page and jumps
 * the pager back to its middle item so swiping can continue. Asynchronous steps are chained
 * through PageLoadCallback, and all of them share the cursors, the image list and currentPosition.
 */
package org.privilio.beesport.my.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.common.model.BeeImageItemModel;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiAlbumsParamModel;
import org.privilio.beesport.my.model.BeeApiAlbumsResultModel;
import org.privilio.beesport.my.view.cards.AlbumImageView;

import rx.Subscriber;
import rx.functions.Action1;

public class BeeAlbumsPreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Every image model fetched so far, in album order; fetches append at the end, or replace this
     * with a new list that has the earlier images in front.
     */
    private List<BeeImageItemModel> images = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index within the first fetched page, taken from the caller's index extra; setupPager uses it
     * to pick which three images and which pager item to show.
     */
    private int startIndex;
    /**
     * Index in images of the image on screen; prepending a page shifts it by the number of images
     * added, so it keeps pointing at the same image.
     */
    private int currentPosition = 0;
    // three recycled pages: previous, current and next image
    private List<AlbumImageView> pageViews = new ArrayList<>();
    /**
     * Cursors for the page before the first and after the last loaded image; a blank cursor means
     * nothing more is fetched in that direction.
     */
    private String previousCursor;
    private String nextCursor;
    /**
     * Id of the image at currentPosition, refreshed whenever that changes and sent by the album
     * button.
     */
    private long feedId;
    /**
     * Set on the first settle of the pager and never cleared; it chooses which pair of tests
     * isAtEdge applies.
     */
    boolean hasScrolled = false;

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_albums_preview_image;
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean showDefaultBackground() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made fully transparent so content draws under it, which is why the
        // toolbar below gets a top margin equal to the status bar height.
        StatusBarUtil.setTranslucent(this, 0.0F);
        contentView.setBackgroundResource(R.color.colorBlack);

        // Only a numeric extra sets the start position; otherwise startIndex and currentPosition
        // both stay 0.
        String index = getIntent().getStringExtra("index");
        if (NumberUtil.isLong(index)) {
            startIndex = Integer.parseInt(index);
            currentPosition = startIndex;
        }

        // The first fetch is marked initial, so it runs even with a blank cursor and takes both
        // cursors from the result. Its callback gives the start image neighbours before the pager
        // is built: at position 0, or at 1 with fewer than three images, the earlier page is
        // requested through loadPreviousPage; at the last image with a next cursor, the following
        // page is fetched first.
        fetchImages(true, getIntent().getStringExtra("nextCursor"), 0, new PageLoadCallback() {
            @Override
            public void onLoaded() {
                if (currentPosition == 0) {
                    loadPreviousPage();
                } else if (currentPosition == 1) {
                    if (images.size() < 3) {
                        loadPreviousPage();
                    } else {
                        setupPager();
                    }
                } else if (currentPosition == images.size() - 1) {
                    if (StringUtil.isBlank(nextCursor)) {
                        setupPager();
                    } else {
                        fetchImages(false, nextCursor, 0, new PageLoadCallback() {
                            @Override
                            public void onLoaded() {
                                setupPager();
                            }
                        });
                    }
                } else {
                    setupPager();
                }
            }
        });
        View toolbarView = findViewById(R.id.bee_albums_toolbar_baseview);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbarView.getLayoutParams();
        lp.setMargins(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    }

    /**
     * Builds the pager at once when there is no earlier page. Otherwise it prepends the earlier
     * page, builds the pager and reloads the middle page; if the current image is the last one,
     * currentPosition steps back one and reloadPages(true) shows item 2, so the last image stays
     * on the right-hand page with the one before it in the middle.
     */
    private void loadPreviousPage() {
        if(StringUtil.isBlank(previousCursor)) {
            setupPager();
        }else {
            fetchImages(false, previousCursor, 1, new PageLoadCallback() {
                @Override
                public void onLoaded() {
                    setupPager();
                    boolean scrollPrevious = false;
                    if(currentPosition == images.size() - 1) {
                        currentPosition--;
                        scrollPrevious = true;
                    }
                    reloadPages(scrollPrevious);
                }
            });
        }
    }

    /**
     * Picks lastPosition (the image index for page 0) and position (the pager item to show) so the
     * start image lands on the right page. With ten images, startIndex 5 gives pages 4, 5, 6 at
     * item 1; startIndex 9 gives 7, 8, 9 at item 2; startIndex 0 gives 0, 1, 2 at item 0. An index
     * outside the list falls back to image 0.
     */
    private void setupPager() {
        int position, lastPosition;
        if (startIndex == 0) {
            lastPosition = 0;
            position = 0;
        } else if (startIndex == 1) {
            lastPosition = 0;
            position = 1;
        } else if (startIndex == images.size() - 1) {
            lastPosition = startIndex - 2;
            position = 2;
        } else if (startIndex > 0 && startIndex < images.size() - 1) {
            lastPosition = startIndex - 1;
            position = 1;
        } else {
            lastPosition = 0;
            position = 0;
            currentPosition = 0;
        }

        viewPager = (ViewPager)findViewById(R.id.bee_albums_preview_image_view_pager);

        // Three views are always created; pages whose index falls outside images stay empty.
        for (int i = lastPosition; i < lastPosition + 3; i++) {
            AlbumImageView imageView = new AlbumImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            pageViews.add(imageView);
            if (i < images.size() && i >= 0) {
                setPageImage(imageView, i);
            }
        }

        this.feedId = images.get(currentPosition).getId();

        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(previewPagerAdapter);
        // Jumping without animation shows the start image directly instead of sliding to it.
        viewPager.setCurrentItem(position, false);

        viewPager.addOnPageChangeListener(this);

        // The album button opens the user feed page for the current image's id.
        RxView.clicks(this.findViewById(R.id.bee_albums_button))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Bundle data = new Bundle();
                        data.putString("feedId", String.valueOf(feedId));
                        UrlDispatcher.open(PageRouter.Page.USERFEED.getPath(), data);
                    }
                });

        RxView.clicks(this.findViewById(R.id.bee_albums_download))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only a zero result from requirePermissions saves at once;
                        // onPermissionGranted saves the same way once storage access is given.
                        if(requirePermissions(Permissions.STORAGE) == 0) {
                            saveCurrentImage();
                        }
                    }
                });
    }

    private void saveCurrentImage() {
        // Pager items and pageViews share indexes, so the current item picks the view that is on
        // screen.
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position <= pageViews.size()) {
            AlbumImageView view = pageViews.get(position);
            if(view != null) {
                BitmapDrawable drawable = (BitmapDrawable) view.getShowImageView().getDrawable();
                // Nothing is saved while the shown image view has no drawable, for example before
                // its image has loaded.
                if (drawable == null) {
                    return;
                }
                String savedFile = BitmapUtil.saveAsJpeg(this, drawable.getBitmap());
                Toast.makeText(this, String.format("图片已保存至%s", savedFile), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        saveCurrentImage();
    }

    @Override
    protected void onPermissionRefused(List<String> permissions) {
        Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                hasScrolled = true;
                boolean isScrollNext = false;
                // A move forward is an item above 1, or item 1 when the first image was on item 0;
                // a move back is an item below 1, or item 1 when the last image was on item 2.
                // Settling on item 1 in any other case changes nothing and falls through to the
                // backward branch, which reloads the current image and its neighbours.
                if ((currentPosition == 0 && viewPager.getCurrentItem() == 1) || viewPager.getCurrentItem() > 1) {
                    isScrollNext = true;
                    currentPosition++;
                } else if ((currentPosition == images.size() - 1 && viewPager.getCurrentItem() == 1) || viewPager.getCurrentItem() < 1) {
                    isScrollNext = false;
                    currentPosition--;
                }
                // The clamps keep currentPosition inside images even when the tests above step
                // past either end.
                if (currentPosition >= images.size()) {
                    currentPosition = images.size() - 1;
                }
                if (currentPosition < 0) {
                    currentPosition = 0;
                }

                this.feedId = images.get(currentPosition).getId();

                // At the first or last loaded image with no cursor beyond, the pager stays on its
                // outer item and the far page is refilled instead. With ten images, reaching image
                // 9 on item 2 sets page 0 to image 7, so the pages hold 7, 8, 9.
                if (isAtEdge()) {
                    if (isScrollNext) {
                        setPageImage(pageViews.get(0), currentPosition - 2);
                    } else {
                        setPageImage(pageViews.get(2), currentPosition + 2);
                    }
                } else if (isScrollNext) {
                    // On reaching the last loaded image, the next page is appended before
                    // recentring so the right-hand page has an image to show.
                    if (currentPosition == images.size() - 1) {
                        fetchImages(false, nextCursor, 0, new PageLoadCallback() {
                            @Override
                            public void onLoaded() {
                                showNextPage();
                            }
                        });
                    } else {
                        showNextPage();
                    }
                } else {
                    // On reaching image 0, the earlier page is prepended first; that shifts
                    // currentPosition so the middle page can show the same image with a neighbour
                    // on its left.
                    if (currentPosition == 0) {
                        fetchImages(false, previousCursor, 1, new PageLoadCallback() {
                            @Override
                            public void onLoaded() {
                                reloadPages(false);
                            }
                        });
                    } else {
                        reloadPages(false);
                    }
                }
                break;
        }
    }

    /**
     * Loads the image at currentPosition into the middle page, using a URL sized by
     * AvatarImageLoader.toPixelSizedUrl with 260.
     */
    private void loadCurrentImage(final PageLoadCallback callback) {
        String originUrl = images.get(currentPosition).getPath();
        String url = AvatarImageLoader.toPixelSizedUrl(this, originUrl, 260);
        // The callback is invoked from both listener methods, so the pager is recentred even when
        // the image does not load.
        com.squareup.picasso.Picasso.with(this)
                .load(url)
                .into(pageViews.get(1).getShowImageView(), new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        AlbumImageView.adjustScaleType(pageViews.get(1).getShowImageView());
                        callback.onLoaded();
                    }

                    @Override
                    public void onError() {
                        callback.onLoaded();
                    }
                });
    }

    /**
     * Fills the middle page, then jumps the pager without animation to item 1, or to item 2 when
     * initial is true, and refills the outer pages with the neighbours of currentPosition. Because
     * the contents are swapped before the jump, the image on screen does not seem to move and the
     * user can swipe again both ways.
     */
    private void reloadPages(final boolean initial) {
        loadCurrentImage(new PageLoadCallback() {
            @Override
            public void onLoaded() {
                if(initial) {
                    viewPager.setCurrentItem(2, false);
                }else {
                    viewPager.setCurrentItem(1, false);
                }
                setPageImage(pageViews.get(0), currentPosition - 1);
                setPageImage(pageViews.get(2), currentPosition + 1);
            }
        });
    }

    /**
     * Same recentring as reloadPages(false), used after a forward move.
     */
    private void showNextPage() {
        loadCurrentImage(new PageLoadCallback() {
            @Override
            public void onLoaded() {
                viewPager.setCurrentItem(1, false);
                setPageImage(pageViews.get(2), currentPosition + 1);
                setPageImage(pageViews.get(0), currentPosition - 1);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Indexes outside images are ignored and the page keeps whatever it showed before; this covers
     * the missing neighbour before image 0 or after the last image.
     */
    private void setPageImage(AlbumImageView imageView, int position) {
        if(imageView != null && position >= 0 && position < images.size()) {
            imageView.setImageUrl(images.get(position).getPath());
        }
    }

    /**
     * Direction 0 appends the page after nextCursor and direction 1 prepends the one before
     * previousCursor. The callback never runs when the cursor is blank (unless initial), when the
     * API manager is missing, when the request fails, or when the result is null. A failed first
     * load says so.
     */
    private void fetchImages(final boolean initial, String nextCursor, final int direction, final PageLoadCallback callback) {
        // The parameter hides the field of the same name, so the field is written below through
        // BeeAlbumsPreviewImageActivity.this.
        if (!initial && StringUtil.isBlank(nextCursor)) {
            return;
        }

        BeeApiAlbumsParamModel param = new BeeApiAlbumsParamModel();
        param.setNextCursor(nextCursor);
        param.setDirection(direction);

        MyApi api = ManagerBus.getManager(MyApi.class);
        if (api == null) {
            return;
        }
        api.getAlbums(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (initial) {
                    Toast.makeText(BeeAlbumsPreviewImageActivity.this, "加载相册失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((BeeApiAlbumsResultModel)o);
            }

            public void handleResult(BeeApiAlbumsResultModel resultModel) {
                if (resultModel != null) {
                    // The initial result replaces both cursors and is appended as the starting
                    // list.
                    if (initial) {
                        previousCursor = resultModel.getPreviousCursor();
                        BeeAlbumsPreviewImageActivity.this.nextCursor = resultModel.getNextCursor();
                        images.addAll(resultModel.getContent());
                    } else {
                        if (direction == 0) {
                            BeeAlbumsPreviewImageActivity.this.nextCursor = resultModel.getNextCursor();
                            if(CollectionUtil.isNotEmpty(resultModel.getContent())) {
                                images.addAll(resultModel.getContent());
                            }
                        } else if (direction == 1) {
                            // Prepending builds a new list and then moves currentPosition by the
                            // number of new images. With images a, b at position 0 and a result of
                            // x, y, z, images becomes x, y, z, a, b and currentPosition becomes 3,
                            // still on a.
                            previousCursor = resultModel.getPreviousCursor();
                            if(CollectionUtil.isNotEmpty(resultModel.getContent())) {
                                List<BeeImageItemModel> newImages = new ArrayList<>();
                                newImages.addAll(resultModel.getContent());
                                newImages.addAll(images);
                                images = newImages;
                                currentPosition += resultModel.getContent().size();
                            }
                        }
                    }
                    // The callback runs only after images and cursors are updated, so it sees the
                    // new list.
                    if(callback != null) {
                        callback.onLoaded();
                    }
                }
            }
        }, param);
    }

    /**
     * True when the pager sits on an outer item at the first or last loaded image and the cursor
     * on that side is blank, so the pager cannot be recentred there.
     */
    private boolean isAtEdge() {
        if(hasScrolled) {
            return (viewPager.getCurrentItem() == 0 && StringUtil.isBlank(previousCursor) && currentPosition == 0)
                    || (viewPager.getCurrentItem() == 2 && StringUtil.isBlank(nextCursor) && currentPosition == images.size() - 1);
        } else {
            return (viewPager.getCurrentItem() == 0 && StringUtil.isBlank(previousCursor) && currentPosition == 1)
                    || (viewPager.getCurrentItem() == 2 && StringUtil.isBlank(nextCursor) && currentPosition == images.size() - 1);
        }
    }


    /**
     * Continuation for an asynchronous step: a fetch or an image load calls it when done, and the
     * next step runs inside it.
     */
    interface PageLoadCallback {
        void onLoaded();
    }


    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With fewer than three images only that many pages are offered, so there are no empty
            // pages to swipe to.
            return images.size() < 3 ? images.size() : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt views from pageViews, reused rather than created here;
            // destroyItem only detaches them.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The view itself is the page key returned by instantiateItem, so identity is the
            // test.
            return arg0 == arg1;
        }
    }
}
