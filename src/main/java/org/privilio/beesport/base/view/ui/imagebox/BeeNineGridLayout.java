package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.ScreenUtil;

/**
 * Grid of image views whose cell width comes from the screen width in the constructor, not from
 * the measure specs.
 */
public class BeeNineGridLayout extends ViewGroup{
    private static final int MAX_COUNT = 9;

    /**
     * Defaults are in pixels, as getDimension returns pixels; they apply when an attribute is
     * absent.
     */
    private static final float DEFAULT_SPACING = 3;
    private static final float DEFAULT_LEFT_MARGIN = 40;
    private static final float DEFAULT_RIGHT_MARGIN = 22;

    // 表格间距
    private float mSpacing = DEFAULT_SPACING;
    protected Context mContext;

    // 单个格子宽度
    private int mSingleWidth;
    // 可用宽度
    private int mTotalWidth;

    // 左右margin
    private int mMarginLeft;
    private int mMarginRight;
    // 行数、列数、
    private int mRows,mColumns;
    private boolean mIsShowAll = false;

    // 位置矩阵
    private HashMap<Integer, int[]> mLocation = new HashMap<>();
    // 数据
    private List<BeeCommonImageModel> mUrlList = new ArrayList<>();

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

    // attrs is null when the one-argument constructor is used; obtainStyledAttributes then yields
    // only the defaults.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BeeNineGridLayout);

    try {
        setSpacing(array.getDimension(R.styleable.BeeNineGridLayout_spacing, DEFAULT_SPACING));

        setMarginLeft(array.getDimension(R.styleable.BeeNineGridLayout_margin_left, DEFAULT_LEFT_MARGIN));

        setMarginRight(array.getDimension(R.styleable.BeeNineGridLayout_margin_right, DEFAULT_RIGHT_MARGIN));
    } finally {
        // Recycled in finally so the TypedArray is returned even if a setter throws.
        array.recycle();
    }

    // Skips ScreenUtil in the layout editor; there this constructor sets neither mContext nor the
    // two widths.
    if (!isInEditMode()) {
        mContext = context;
        // Runs after the setters, so the margins read from attributes are included.
        mTotalWidth = ScreenUtil.getScreenWidth() - mMarginLeft - mMarginRight;
        // Three cells share the width with two gaps: total 330 px and spacing 3 give (330 - 6) / 3
        // = 108 px per cell; the cast truncates.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
    }
    }

    /**
     * Receives a width and height; ImageSizeListener implements it for one GridCell and ImageView.
     */
    public interface SizeListener {
        void onSizeReady(int width, int height);
    }

    /**
     * Row and column pair; the private constructor means only code inside BeeNineGridLayout
     * creates cells.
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
        // rows of square cells, one cell wide each, with the spacing between them
        int cellSpec = MeasureSpec.makeMeasureSpec(mSingleWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = mRows > 0 ? (int) (mRows * mSingleWidth + (mRows - 1) * mSpacing) : 0;
        setMeasuredDimension(resolveSize(mTotalWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && mColumns > 0; i++) {
            int left = (int) ((i % mColumns) * (mSingleWidth + mSpacing));
            int top = (int) ((i / mColumns) * (mSingleWidth + mSpacing));
            getChildAt(i).layout(left, top, left + mSingleWidth, top + mSingleWidth);
        }
    }

    private native void reset();

    private native int[] getLocation(int index);

    private native void refreshGrid();

    @Override
    protected native void onDraw(Canvas canvas);

    protected native void layoutImage(ImageView child, int left, int top);


    // --------------------- 数据操作 start-----------------
    public native void setIsShowAll(boolean flag);

    public native void clearImages();

    /**
     * Shows the images, up to nine unless all are to be shown: four in two rows of two, else rows of
     * three.
     */
    public void setUrlList(List<? extends BeeCommonImageModel> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            mUrlList.addAll(mIsShowAll ? urlList : urlList.subList(0, Math.min(MAX_COUNT, urlList.size())));
        }
        int size = mUrlList.size();
        mColumns = size == 4 ? 2 : Math.min(3, size);
        mRows = mColumns > 0 ? (size + mColumns - 1) / mColumns : 0;
        while (getChildCount() > size) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < size) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        for (int i = 0; i < size; i++) {
            displayImage((ImageView) getChildAt(i), mUrlList.get(i), mSingleWidth);
        }
        requestLayout();
    }

    // ------------------- 图片加载 start -------------------

    // 加载图片
    protected void displayImage(ImageView imageView, BeeCommonImageModel image, int size) {
        com.squareup.picasso.Picasso.with(getContext()).load(image.getPath()).into(imageView);
    }

    private native void ensureChildCount(int size);

    private native void loadImage(
            ImageView imageView,
            BeeCommonImageModel image,
            int width,
            int height,
            boolean onlyRetrieveFromCache,
            SizeListener listener
    );

    private native void loadImage(
            ImageView imageView,
            BeeCommonImageModel image,
            int size,
            boolean onlyRetrieveFromCache
    );

    private native void locateCell(float row, float column, GridCell cell);

    private native int toInt(float value);

    private native void setupImageView(ImageView imageView, int size);

    protected native boolean isLongImage(ImageView imageView, BeeCommonImageModel image);

    private native ImageView obtainImageView(int size);

    private native void trimViews(int size);

    private native void loadImage(
            ImageView resultView,
            int size,
            BeeCommonImageModel image,
            boolean onlyRetrieveFromCache
    );

}
