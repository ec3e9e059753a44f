/*
 * Lays out up to nine pictures, or all of them with setIsShowAll, in a grid of square cells sized
 * from the screen width. setUrlList clears the state and calls refreshGrid, which picks columns
 * and rows, writes each cell's left, top, width and height into mLocation, keeps exactly one
 * ImageView child per picture and starts each load. onMeasure, onLayout and onDraw then read
 * mLocation by child index, so the map and the children must stay in step. A lone picture is
 * loaded as a bitmap in the background and ImageSizeListener reshapes its cell afterwards, while
 * Picasso loads every other picture straight into its view. Taps go to ClickAction, which opens
 * the preview.
 */
package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.ScreenUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BeeNineGridLayout extends ViewGroup{
    /**
     * setUrlList applies this cap unless mIsShowAll is set. The grid arithmetic still works past
     * it by adding more rows of three: 12 pictures give 4 rows.
     */
    private static final int MAX_COUNT = 9;

    /**
     * Used only when the XML attributes are absent. These are pixels, not dp, because they go
     * straight to the setters.
     */
    private static final float DEFAULT_SPACING = 3;
    private static final float DEFAULT_LEFT_MARGIN = 40;
    private static final float DEFAULT_RIGHT_MARGIN = 22;

    // 表格间距
    private float mSpacing = DEFAULT_SPACING;
    protected Context mContext;

    // 单个格子宽度
    int mSingleWidth;
    // 可用宽度
    private int mTotalWidth;

    // 左右margin
    private int mMarginLeft;
    private int mMarginRight;
    // 行数、列数、
    private int mRows,mColumns;
    private boolean mIsShowAll = false;

    // 位置矩阵
    HashMap<Integer, int[]> mLocation = new HashMap<>();
    // 数据
    List<BeeCommonImageModel> mUrlList = new ArrayList<>();

    // 是否是长图
    private boolean[] mLongImgList;

    static {
        // 绑定本地方法实现；Exists0 分支永不执行
        fixHelper.fixfunc(new int[]{5407, 5408, 5409, 5410, 5411, 5412, 5413, 5414, 5415, 5416, 5417, 5418, 5419, 5420,
                5421, 5422, 5423, 5424, 5425, 5426, 5427, 5428, 5429, 5430});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeNineGridLayout(Context context) {
        this(context, null);
    }

    public BeeNineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeNineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    // With null attrs, as from the one-argument constructor, every read below falls back to its
    // default.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BeeNineGridLayout);

    try {
        setSpacing(array.getDimension(R.styleable.BeeNineGridLayout_spacing, DEFAULT_SPACING));

        setMarginLeft(array.getDimension(R.styleable.BeeNineGridLayout_margin_left, DEFAULT_LEFT_MARGIN));

        setMarginRight(array.getDimension(R.styleable.BeeNineGridLayout_margin_right, DEFAULT_RIGHT_MARGIN));
    } finally {
        // Recycled in finally, so the TypedArray is returned even if a read throws.
        array.recycle();
    }

    if (!isInEditMode()) {
        mContext = context;
        // The width comes from the screen, not from the measure spec, so the grid assumes it spans
        // the screen minus both margins. Example: a 1080 px screen with margins of 40 and 22
        // leaves 1018 px, and with spacing 3 each cell is (1018 - 6) / 3 = 337 px after
        // truncation. In the layout editor both values stay 0.
        mTotalWidth = ScreenUtil.getScreenWidth() - mMarginLeft - mMarginRight;
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
    }
    // onDraw paints the empty cells
    setWillNotDraw(false);
    }

    /**
     * Receives a loaded picture's pixel size. BitmapLoadAction calls it on the main thread after a
     * lone picture arrives.
     */
    public interface SizeListener {
        void onSizeReady(int width, int height);
    }

    /**
     * A row and column pair. refreshGrid creates one per picture and, for a lone picture, hands it
     * on to ImageSizeListener.
     */
    class GridCell {

        int row;
        int column;

        private GridCell() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }

    /**
     * 设置图片间距
     */
    public void setSpacing(float px) {
        // mSingleWidth and mTotalWidth are computed once in the constructor, so changing the
        // spacing or margins later moves cells but does not resize them.
        mSpacing = px;
    }

    public void setMarginLeft(float px) {
        mMarginLeft = (int) px;
    }

    public void setMarginRight(float px) {
        mMarginRight = (int) px;
    }

    // -------------------- 生命周期 start-------------------
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each child as large as its cell; as high as the lowest cell
        int height = 0;
        // mLocation needs an entry for every child index; refreshGrid and clearImages keep the two
        // in step.
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = mLocation.get(i);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell[2], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell[3], MeasureSpec.EXACTLY));
            // Example: five pictures with 337 px cells and spacing 3 put the second row's top at
            // 340, so the height is 340 + 337 = 677. With no children the height is 0.
            height = Math.max(height, cell[1] + cell[3]);
        }
        // resolveSize lets an EXACTLY spec, or a smaller AT_MOST one, win over mTotalWidth, while
        // the height ignores heightMeasureSpec.
        setMeasuredDimension(resolveSize(mTotalWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the same mLocation entries, so a cell reshaped by ImageSizeListener
        // moves once its requestLayout has run.
        for (int i = 0; i < getChildCount(); i++) {
            layoutImage((ImageView) getChildAt(i), mLocation.get(i)[0], mLocation.get(i)[1]);
        }
    }

    /**
     * Clears the data only. The children stay until refreshGrid or clearImages trims them.
     */
    private void reset() {
        mUrlList.clear();
        mLocation.clear();
        mLongImgList = new boolean[0];
        mRows = 0;
        mColumns = 0;
    }

    /**
     * The cell's place on the screen (x, y).
     */
    int[] getLocation(int index) {
        int[] screen = new int[2];
        getLocationOnScreen(screen);
        int[] cell = mLocation.get(index);
        // getLocationOnScreen gives the layout's own top-left, so this is correct only while the
        // view is attached and laid out. Example: a layout at (40, 600) and a cell at (340, 0)
        // give (380, 600).
        return new int[]{screen[0] + cell[0], screen[1] + cell[1]};
    }

    /**
     * Four in two rows of two, else rows of three; each cell in the location matrix (left, top,
     * width, height); a lone picture gets its own shape once it has loaded.
     */
    private void refreshGrid() {
        int size = mUrlList.size();
        // Examples: 1 picture gives 1 column and 1 row; 4 give 2 x 2; 5 give 3 columns and (5 + 2)
        // / 3 = 2 rows. With 0 pictures there are no columns or rows, and the loop below never
        // runs, so i / mColumns never divides by zero.
        mColumns = size == 4 ? 2 : Math.min(3, size);
        mRows = mColumns > 0 ? (size + mColumns - 1) / mColumns : 0;
        // Rebuilt on each refresh; isLongImage fills it as each multi-picture cell starts loading.
        mLongImgList = new boolean[size];
        mLocation.clear();
        // Trimming first and then adding reuses the existing ImageViews and leaves exactly size
        // children.
        trimViews(size);
        ensureChildCount(size);
        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            GridCell cell = new GridCell();
            locateCell(i / mColumns, i % mColumns, cell);
            // Every cell starts as a square, with its left and top at the column and row times
            // (cell + spacing). With 337 px cells and spacing 3, index 4 of five is row 1, column
            // 1, at (340, 340).
            mLocation.put(i, new int[]{toInt(cell.column * (mSingleWidth + mSpacing)), toInt(cell.row * (mSingleWidth + mSpacing)), mSingleWidth, mSingleWidth});
            // RxView.clicks sets the view's OnClickListener, so on a reused ImageView the newest
            // subscription, which holds the current index, is the one that receives taps.
            RxView.clicks(imageView).subscribe(new ClickAction(this, imageView, i));
            if (size == 1) {
                // Fetched at up to two cells a side, the most its cell can grow to.
                loadImage(imageView, mUrlList.get(0), 2 * mSingleWidth, 2 * mSingleWidth, false, new ImageSizeListener(this, cell, imageView));
            } else {
                displayImage(imageView, mUrlList.get(i), mSingleWidth);
            }
        }
        // requestLayout runs measure and layout again with the new cells, and invalidate redraws
        // the grey squares.
        requestLayout();
        invalidate();
    }

    // A grey square in each cell until its picture covers it.
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.rgb(238, 238, 238));
        for (int[] cell : mLocation.values()) {
            canvas.drawRect(cell[0], cell[1], cell[0] + cell[2], cell[1] + cell[3], paint);
        }
    }

    protected void layoutImage(ImageView child, int left, int top) {
        // The index comes from the child itself, so the size used here belongs to the same cell as
        // the passed position.
        int[] cell = mLocation.get(indexOfChild(child));
        child.layout(left, top, left + cell[2], top + cell[3]);
    }


    // --------------------- 数据操作 start-----------------
    public void setIsShowAll(boolean flag) {
        // Only setUrlList reads it, so set it before that call. It does not filter the list
        // already shown.
        mIsShowAll = flag;
    }

    public void clearImages() {
        // Drops the data and every child, after which onMeasure reports a height of 0.
        reset();
        trimViews(0);
        requestLayout();
    }

    /**
     * Shows the images, up to nine unless all are to be shown; a tap opens them in the image
     * viewer.
     */
    public void setUrlList(List<? extends BeeCommonImageModel> urlList) {
        reset();
        if (urlList != null) {
            // addAll copies the elements into mUrlList, so later changes to the caller's list do
            // not reach the grid. A null list gives an empty grid. Example: 12 images show the
            // first 9, or all 12 with mIsShowAll.
            mUrlList.addAll(mIsShowAll ? urlList : urlList.subList(0, Math.min(MAX_COUNT, urlList.size())));
        }
        refreshGrid();
    }

    // ------------------- 图片加载 start -------------------

    // 加载图片
    protected void displayImage(ImageView imageView, BeeCommonImageModel image, int size) {
        loadImage(imageView, image, size, false);
    }

    private void ensureChildCount(int size) {
        while (getChildCount() < size) {
            // New views get size x size layout params, but onMeasure sets their real size from
            // mLocation.
            addView(obtainImageView(mSingleWidth));
        }
    }

    // The picture itself, at most width x height, for a cell that takes its shape.
    private void loadImage(
            final ImageView imageView,
            final BeeCommonImageModel image,
            final int width,
            final int height,
            final boolean onlyRetrieveFromCache,
            SizeListener listener
    ) {
        // get() blocks, so the Callable runs on an io thread. centerInside with onlyScaleDown
        // keeps the aspect ratio and never enlarges: 2000 x 1000 into 674 x 674 gives 674 x 337.
        // On success BitmapLoadAction shows the bitmap on the main thread and passes its size to
        // the listener.
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                RequestCreator request = Picasso.with(getContext()).load(image.getPath()).resize(width, height).centerInside().onlyScaleDown();
                return (onlyRetrieveFromCache ? request.networkPolicy(NetworkPolicy.OFFLINE) : request).get();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapLoadAction(this, imageView, listener), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load only logs, so the cell keeps its square shape and grey
                        // fill.
                        Logger.warn("image", "no picture at {}", image.getPath());
                    }
                });
    }

    private void loadImage(
            ImageView imageView,
            BeeCommonImageModel image,
            int size,
            boolean onlyRetrieveFromCache
    ) {
        // a long picture shows its top
        imageView.setScaleType(isLongImage(imageView, image) ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.CENTER_CROP);
        // into() loads asynchronously and cancels any earlier Picasso request for the same
        // ImageView, so a reused view shows only its newest picture.
        RequestCreator request = Picasso.with(getContext()).load(image.getPath()).resize(size, size).centerCrop();
        (onlyRetrieveFromCache ? request.networkPolicy(NetworkPolicy.OFFLINE) : request).into(imageView);
    }

    private void locateCell(float row, float column, GridCell cell) {
        // The float row and column come from integer division, so rounding gives them back
        // unchanged.
        cell.row = toInt(row);
        cell.column = toInt(column);
    }

    private int toInt(float value) {
        // Rounds instead of truncating: 1 x (339 + 0.5) = 339.5 gives 340.
        return Math.round(value);
    }

    private void setupImageView(ImageView imageView, int size) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This is ViewGroup.LayoutParams, as the layout defines no params class of its own.
        imageView.setLayoutParams(new LayoutParams(size, size));
    }

    /**
     * Three times as high as wide, as far as the model knows; the cell remembers it.
     */
    protected boolean isLongImage(ImageView imageView, BeeCommonImageModel image) {
        // Needs a known width, so a model width of 0 or less never counts as long. Example: 300 x
        // 1000 is long (1000 > 900), while 300 x 900 is not.
        boolean longImage = image.getWidth() > 0 && image.getHeight() > 3 * image.getWidth();
        int index = indexOfChild(imageView);
        // The bounds check covers a view not yet added (index -1) and an array sized for fewer
        // pictures.
        if (index >= 0 && index < mLongImgList.length) {
            mLongImgList[index] = longImage;
        }
        return longImage;
    }

    private ImageView obtainImageView(int size) {
        ImageView imageView = new ImageView(getContext());
        setupImageView(imageView, size);
        return imageView;
    }

    private void trimViews(int size) {
        while (getChildCount() > size) {
            // Removes from the end so the remaining children keep their indexes, which mLocation
            // and the click handlers rely on.
            removeViewAt(getChildCount() - 1);
        }
    }

    private void loadImage(
            ImageView resultView,
            int size,
            BeeCommonImageModel image,
            boolean onlyRetrieveFromCache
    ) {
        // Same as the four-argument loadImage, with size and image in the opposite order in the
        // parameter list.
        loadImage(resultView, image, size, onlyRetrieveFromCache);
    }

}
