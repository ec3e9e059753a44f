/*
 * Shows one or more pictures full screen in a ViewPager and can save the shown picture to the
 * gallery. The first page opens with the tapped thumbnail's snapshot, and closing shrinks the
 * picture back toward that thumbnail's place. start builds the launch Intent from one ImageView
 * and puts a snapshot of it in BitmapHelper's cache. onConfigActivity reads either that form or a
 * plain URL list sent under "index", and the adapter draws each page from getImagePath.
 * currentPosition picks what saveImage saves, and setPrimaryItem keeps transitionView on the shown
 * page for downloadAndSave and onBackPressed.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.BitmapHelper;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.SnackbarHelper;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.g.a.CachedBitmapLoader;
import org.privilio.beesport.base.view.ui.image.ImageTransitionView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @brief 查看大图
 */
public class BeePreviewImageActivity extends org.privilio.beesport.base.view.activity.BaseActivity {
    /**
     * Picture models of the launch form. When fromCache is set they stay null and imageUrls holds
     * the paths instead.
     */
    private List<BeeCommonImageModel> images;
    /**
     * Snapshots read from BitmapHelper's cache. Only element 0 is used, as the start page's
     * picture until its load finishes.
     */
    private List<Bitmap>              bitmaps;
    private List<String>              imageUrls;

    /**
     * Screen position and size of the tapped thumbnail, taken from the launch Intent.
     * onBackPressed shrinks the start page back into this box.
     */
    private int                          startX;
    private int                          startY;
    private int startWidth;
    private int startHeight;
    /**
     * Screen [x, y] of other pages' thumbnails, keyed by page position. onBackPressed uses an
     * entry when closing on a page other than startPosition, with startWidth and startHeight as
     * the size.
     */
    private HashMap<Integer, int[]> locations;

    private ViewPager          viewPager;
    private ImageTransitionView        transitionView;
    private TextView                   indexText;
    private View                       saveButton;
    /**
     * exiting makes onBackPressed do its closing work only once. animateEnter stays true only
     * until the start page has taken the cached snapshot.
     */
    private boolean                    exiting;
    private boolean                    animateEnter;

    private int startPosition;
    /**
     * The page that saving acts on. It starts at startPosition and then follows the page listener,
     * which is added only when there are two or more pages.
     */
    private int currentPosition = 0;
    private int totalCount;

    /**
     * Set for the URL-list form, which has no snapshot and no thumbnail geometry. Closing then
     * uses the plain back behaviour.
     */
    private boolean                 fromCache;

    // Accessors used by the natively registered method bodies
    static int access$2000(BeePreviewImageActivity activity, int position) {
        activity.currentPosition = position;
        return position;
    }

    static ImageTransitionView access$2300(BeePreviewImageActivity activity, ImageTransitionView view) {
        activity.transitionView = view;
        return view;
    }

    static void access$2400(BeePreviewImageActivity activity) {
        activity.saveImage();
    }

    static boolean access$2500(BeePreviewImageActivity activity, boolean animateEnter) {
        activity.animateEnter = animateEnter;
        return animateEnter;
    }

    static View access$2600(BeePreviewImageActivity activity) {
        return activity.saveButton;
    }

    static void access$2700(BeePreviewImageActivity activity, int position) {
        activity.updateIndexText(position);
    }

    static String access$2800(BeePreviewImageActivity activity, int position) {
        return activity.getImagePath(position);
    }

    static boolean access$2900(BeePreviewImageActivity activity) {
        return activity.fromCache;
    }

    static Rect access$3000(BeePreviewImageActivity activity, int position) {
        return activity.getThumbRect(position);
    }

    static boolean access$3100(BeePreviewImageActivity activity) {
        return activity.animateEnter;
    }

    static int access$3200(BeePreviewImageActivity activity) {
        return activity.startWidth;
    }

    static int access$3300(BeePreviewImageActivity activity) {
        return activity.startHeight;
    }

    static int access$3400(BeePreviewImageActivity activity) {
        return activity.startX;
    }

    static int access$3500(BeePreviewImageActivity activity) {
        return activity.startY;
    }

    static List access$3600(BeePreviewImageActivity activity) {
        return activity.bitmaps;
    }

    static int access$3700(BeePreviewImageActivity activity) {
        return activity.totalCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.applyStatusBarStyle(this);
        // Only API 19 gets the extra setTranslucent call. Versions below it get the status bar
        // shift in onConfigActivity instead.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucent(this, 0.0F);
        }
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_preview_image;
    }

    @Override
    protected boolean showDefaultBackground() {
        return false;
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        // -11 marks a missing "index". Any other value, even 0, selects the URL-list form and
        // becomes the start page.
        int index = savedInstanceState.getInt("index", -11);
        if (index != -11) {
            imageUrls = savedInstanceState.getStringArrayList("images");
            fromCache = true;
            startPosition = index;
            currentPosition = startPosition;
            animateEnter = false;
            // A missing list gives a count of 0, so the pager shows no pages.
            totalCount = imageUrls == null ? 0 : imageUrls.size();
        } else {
            // Paths are rebuilt before any page asks for them, because getImagePath reads each
            // model's path.
            images = this.castTo(savedInstanceState.getSerializable("images"));
            
            prepareImagePaths();
            
            startPosition = savedInstanceState.getInt("position", 0);
            currentPosition = startPosition;
            startX = savedInstanceState.getInt("locationX", 0);
            startY = savedInstanceState.getInt("locationY", 0);
            startWidth = savedInstanceState.getInt("width", 0);
            startHeight = savedInstanceState.getInt("height", 0);
            locations = this.castTo(savedInstanceState.getSerializable("locations"));
            
            // The snapshot cached by start() comes through BitmapHelper, not through the Intent.
            bitmaps = BitmapHelper.getInstance().getCachedBitmaps();
            animateEnter = true;
            totalCount = images == null ? 0 : images.size();
        }
        viewPager = (ViewPager) findViewById(R.id.bee_preview_image_view_pager);
        indexText = (TextView) findViewById(R.id.bee_preview_image_text_view);
        saveButton = findViewById(R.id.bee_preview_image_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{7582, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
        
        // The adapter is set before setCurrentItem so the jump lands on a real page. With an
        // offscreen limit of 1, the neighbouring page on each side is also built.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(1);
        // With one page the counter would read "1/1", so it is hidden and no page listener is
        // added.
        if (totalCount == 1) {
            indexText.setVisibility(View.GONE);
        } else {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                static {
                    fixHelper.fixfunc(new int[]{7558, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    updateIndexText(position);
                }
            });
            
            // The listener fires only on a change, so the first counter text is set here.
            updateIndexText(startPosition);
        }
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Below KitKat, every thumbnail y is moved up by the status bar height. For example, a
        // thumbnail at y 300 with a 50 px bar ends at 250.
        if (!fromCache && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
           
            startY -= statusBarHeight;
            if (locations != null && locations.size() > 0) {
                Iterator iterator = locations.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int[] location = (int[]) entry.getValue();
                    // The arrays are changed in place, so put only stores the same array again.
                    location[1] -= statusBarHeight;
                    locations.put((Integer) entry.getKey(), (int[]) entry.getValue());
                }
            }
        }
    }
    
    private void prepareImagePaths() {
        // A null or empty list leaves nothing to do. Otherwise each model's path is replaced by
        // the URL that ImageUrlHelper builds from that model.
        if (images == null || CollectionUtil.isEmpty(images)) {
            return;
        }
        
        for (int i = 0; i < images.size(); i++) {
            BeeCommonImageModel image = images.get(i);
            image.setPath(ImageUrlHelper.buildModelDefaultUrl(image));
            images.set(i, image);
        }
    }

    private void saveImage() {
        // A path starting with "/" counts as a local file and is not saved again, while other
        // paths are downloaded. The download starts here only when requirePermissions returns 0;
        // onPermissionGranted also starts it.
        String saveImagePath = getImagePath(currentPosition);
        if (saveImagePath != null) {
            if (saveImagePath.startsWith("/")) {
                SnackbarHelper.makeWithText(saveButton, "缓存图片无需保存!").show();
            } else {
                if (requirePermissions(Permissions.STORAGE) == 0) {
                    downloadAndSave();
                }
            }
            
        } else {
            SnackbarHelper.makeWithText(saveButton, "图片为空，请检查").show();
        }
    }

    /**
     * Relies on setPrimaryItem having set transitionView. Child 1 of its parent is that page's
     * wheel, in the order instantiateItem lays out.
     */
    private void downloadAndSave() {
        // The path is read now on the calling thread, so paging during the download does not
        // change which image is saved. The mapping runs on the io scheduler and results arrive on
        // the main thread. The page's wheel shows the download's progress.
        final DownloadProgressListener progress = new DownloadProgressListener((ImagePagerAdapter) viewPager.getAdapter(),
                (ProgressWheel) ((ViewGroup) transitionView.getParent()).getChildAt(1));
        Observable
                .just(getImagePath(currentPosition))
                .subscribeOn(Schedulers.io())
                .map(new Func1() {
                    static {
                        fixHelper.fixfunc(new int[]{7555, 7556});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    public String apply(String path) {
                        // The picture is downloaded into the gallery folder; the new file's path
                        // comes back.
                        File saved = new File(StoragePathUtil.getPicturesDirPath() + System.currentTimeMillis() + ".jpg");
                        // onStart shows the wheel at 0 before the load begins.
                        progress.onStart();
                        try {
                            new CachedBitmapLoader(saved.getPath(), progress).loadBitmap(BeePreviewImageActivity.this, Uri.parse(path));
                            return saved.getPath();
                        } catch (Exception e) {
                            // On failure the wheel is hidden by posting progress 1 and any file
                            // written so far is deleted. The rethrow sends the error to the
                            // subscriber's onError on the main thread.
                            progress.onError(e);
                            saved.delete();
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public Object call(Object path) {
                        // Rx invokes call, which only casts the value and forwards it to apply.
                        return apply((String) path);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeeEmptySubscriber() {
                    static {
                        fixHelper.fixfunc(new int[]{7576, 7577, 7578});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    public void onResult(String filename) {
                        // 通知相册
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filename))));
                        SnackbarHelper.makeWithText(saveButton, "图片已保存到相册").show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.errorWithThrowable("BeePreviewImageActivity", "保存图片失败", e);
                        SnackbarHelper.makeWithText(saveButton, "保存失败，请稍后重试").setWarning().show();
                    }

                    @Override
                    public void onNext(Object object) {
                        // The single mapped value is the saved file's path, which is passed on to
                        // onResult.
                        onResult((String) object);
                    }
                });
    }
    
    @Override
    protected void onPermissionGranted(List<String> grantedPermissions) {
        // The grant arrives after saveImage has returned, so currentPosition at this moment
        // decides which picture is saved.
        downloadAndSave();
    }
    
    @Override
    protected void onPermissionRefused(List<String> refusedPermissions) {
        // When permission is refused nothing is saved; only the dialog tells the user.
        new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, " 授权失败,无法保存图像").showDelayed(1000);
    }

    /**
     * The page count is totalCount. Each page is a FrameLayout whose child 0 is the picture and
     * child 1 the progress wheel, and downloadAndSave and setPrimaryItem read them by that index.
     */
    class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
        static {
            fixHelper.fixfunc(new int[]{5125, 5126, 5127, 5128, 5129});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private ImagePagerAdapter() {}

        @Override
        public int getCount() {
            return totalCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageTransitionView imageView = new ImageTransitionView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The thumbnail that was tapped shows at once on its page; the picture follows.
            if (animateEnter && position == startPosition && CollectionUtil.isNotEmpty(bitmaps) && bitmaps.get(0) != null) {
                imageView.setImageBitmap(bitmaps.get(0));
                // Clearing the flag means only the first build of the start page uses the
                // snapshot; a rebuilt start page waits for Glide.
                animateEnter = false;
            }
            String path = getImagePath(position);
            if (path != null) {
                // The view's current drawable, the snapshot or nothing, stays as the placeholder,
                // and dontAnimate turns off Glide's fade over it.
                Glide.with(BeePreviewImageActivity.this).load(path).dontAnimate().placeholder(imageView.getDrawable()).into(imageView);
            }
            // the page: the picture, and a wheel in its middle for the progress of a save
            FrameLayout page = new FrameLayout(container.getContext());
            page.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ProgressWheel wheel = new ProgressWheel(container.getContext());
            // The wheel stays hidden until a save on this page posts progress below 1.
            wheel.setVisibility(View.GONE);
            page.addView(wheel, new FrameLayout.LayoutParams(ScreenUtil.dpToPx(48), ScreenUtil.dpToPx(48), Gravity.CENTER));
            // 点击关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The page itself is the key object, which isViewFromObject compares and destroyItem
            // removes.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The page shown is the one that shrinks back when the screen closes.
            transitionView = (ImageTransitionView) ((ViewGroup) object).getChildAt(0);
        }
    }

    private void updateIndexText(int position) {
        // The counter counts from 1, so position 2 of 5 pages reads "3/5".
        String indexTextString = position + 1 + "/" + totalCount;
        indexText.setText(indexTextString);
    }

    private String getImagePath(int position) {
        String path = null;

        // Returns null when the list is missing or position is at or past its end. Callers treat
        // null as no picture.
        if (fromCache) {
            if (imageUrls != null && position < imageUrls.size())
                path = imageUrls.get(position);
        } else {
            if (images != null && position < images.size())
                path = images.get(position).getPath();
        }

        return path;
    }

    private Rect getThumbRect(int position) {
        Rect rect = null;
        
        // Only the launch form carries sizes. A model 800 by 600 gives Rect(0, 0, 800, 600), while
        // a width or height of 0, as start() sets, gives null.
        if (!fromCache) {
            BeeCommonImageModel image = images.get(position);
            if (image.getWidth() != 0 && image.getHeight() != 0) {
                rect = new Rect(0, 0, (int) image.getWidth(), (int) image.getHeight());
            }
        }
        
        return rect;
    }

    @SuppressWarnings("unchecked")
    private <T> T castTo(Object object) {
        return (T) object;
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A second back press during the shrink is ignored.
        if (!exiting) {
            exiting = true;

            int position = viewPager.getCurrentItem();
            // The shrink runs only in the launch form, with a page on screen, on pages 0 to 8.
            // Page 9 or later, like the URL form, closes with the plain back behaviour.
            if (transitionView != null && !fromCache && position < 9) {
                if (position == startPosition) {
                    transitionView.animateFrom(startWidth, startHeight, startX, startY);
                } else {
                    if (CollectionUtil.isMapNotEmpty(locations)) {
                        int[] location = locations.get(position);
                        transitionView.animateFrom(startWidth, startHeight, location[0], location[1]);
                    } else {
                        // With no locations, pages other than the start page shrink toward a point
                        // at the screen centre, for example (540, 960) on a 1080 by 1920 screen.
                        transitionView.animateFrom(0, 0, ScreenUtil.getScreenWidth()/2, ScreenUtil.getScreenHeight()/2);
                    }
                }

                // The counter and the save button are hidden so only the picture moves.
                indexText.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                transitionView.setTransformListener(new ImageTransitionView.TransformListener() {
                    static {
                        fixHelper.fixfunc(new int[]{7207, 1});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    @Override
                    public void onTransform(int progress) {
                        // The activity finishes once the shrink reports 100 or more.
                        // overridePendingTransition(0, 0) removes the window animation after the
                        // shrink has played.
                        if (progress >= 100) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                });
                
                // exit starts the shrink; the listener must be set before it so the end is seen.
                transitionView.exit();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Opens the viewer for one picture from the last resumed activity, with imageView as the
     * thumbnail. Its screen place and size go in the Intent. The model gets 0 for width and
     * height, so getThumbRect returns null, and no locations are sent.
     */
    public static void start(String url, ImageView imageView) {
        final Activity activity = AppConfig.getBase().getLastResumedActivity();
        Intent intent = new Intent(activity, BeePreviewImageActivity.class);

        final List<BeeCommonImageModel> images = new ArrayList<BeeCommonImageModel>();
        final BeeCommonImageModel image = new BeeCommonImageModel(url, 0L, 0L);
        images.add(image);

        int[] location = new int[2];
        imageView.getLocationOnScreen(location);

        intent.putExtra("images", (Serializable) images);
        intent.putExtra("position", 0);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", imageView.getWidth());
        intent.putExtra("height", imageView.getHeight());

        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        Bitmap bitmap = BitmapHelper.viewToBitmap(imageView);
        bitmaps.add(bitmap);
        // The snapshot is cached before startActivity so that onConfigActivity can read it.
        BitmapHelper.getInstance().cacheBitmaps(bitmaps);

        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
