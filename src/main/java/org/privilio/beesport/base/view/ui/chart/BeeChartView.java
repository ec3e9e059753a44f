/*
 * Custom view that draws one ChartModel as yellow and blue curves, paired bars, or a row of daily
 * bars with a highlighted peak, chosen by the model's type. On each draw, onDraw first lays out
 * the axis points and the usable bar height from the current size. It then finds the largest value
 * across both series and scales every value into 0..1 against it. The chosen drawing routine turns
 * those fractions into pixels from the origin. The bar and curve routines record the highest and
 * lowest points in maxHPoint and minHPoint, and the marker methods later draw labelled dots at
 * them.
 */
package org.privilio.beesport.base.view.ui.chart;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ColorUtil;

public class BeeChartView extends View {
    /**
     * Data the chart draws. type selects the layout: 0 for paired bars, 1 for curves, 2 for
     * highlight bars. When singleSeries is true, compareValues is left out.
     */
    public static class ChartModel {
        public float[] compareValues;
        public String endLabel;
        public String[] labels;
        public String maxLabel;
        public String minLabel;
        public String originLabel;
        public boolean singleSeries;
        private int type;
        public float[] values;

        public ChartModel() {
            super();
            this.singleSeries = true;
            this.type = 0;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    static class ChartPoint {
        float x;
        float y;

        public ChartPoint(float x, float y) {
            super();
            this.x = x;
            this.y = y;
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }

    /**
     * Must be set before the view draws, because onDraw draws nothing while it is null.
     */
    public ChartModel charModel;
    private static float xAxisMargin;
    /**
     * Seventy percent of the vertical axis height, set in layoutAxes. Bars and curves scale to it,
     * leaving the top of the axis free for markers.
     */
    private float maxCellHeight;
    /**
     * Screen points of the largest and smallest plotted values. They are written during drawing
     * and read afterwards by the marker methods.
     */
    private ChartPoint maxHPoint;
    private ChartPoint minHPoint;
    private ChartPoint origin;
    private static float yAxisMargin;
    private ChartPoint yStart;
    int viewbgColor;
    private ChartPoint xEnd;
    /**
     * Marker radius in pixels that drawCurve passes to the light markers.
     */
    int tagWidth;

    static {
        xAxisMargin = 0.05f;
        yAxisMargin = 0.1f;
    }

    public BeeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewbgColor = Color.argb(0, 0, 0, 0);
        tagWidth = 20;
    }

    private Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        return paint;
    }

    /**
     * Starts at Float.MIN_VALUE, the smallest positive float, not the most negative one. The
     * result is therefore never below that tiny positive number, and null series are skipped.
     */
    private float maxValue(float[]... values) {
        float max = Float.MIN_VALUE;
        if(values != null) {
            for(float[] series : values) {
                if(series != null) {
                    for(float value : series) {
                        if(value > max) {
                            max = value;
                        }
                    }
                }
            }
        }

        return max;
    }

    /**
     * Divides each value by max, giving a fraction of the top of the scale; with max 40, a value
     * of 30 becomes 0.75. A null array is returned as null.
     */
    public float[] scaleValues(float[] values, float max) {
        float[] scaledValues = values;
        if(values != null) {
            scaledValues = new float[values.length];
            int i = 0;
            int j = 0;
            while(i < values.length) {
                scaledValues[j] = values[i] / max;
                ++i;
                ++j;
            }
        }

        return scaledValues;
    }

    /**
     * layoutAxes must run before anything else is drawn, because every drawing method reads
     * origin, yStart, xEnd and maxCellHeight from it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(charModel == null) {
            return;
        }

        this.setBackgroundColor(this.viewbgColor);
        this.layoutAxes();
        this.drawAxes(canvas);
        // Both series share one maximum, so bars or curves from the two series are drawn to the
        // same scale.
        float max = this.maxValue(new float[][]{this.charModel.values, this.charModel.compareValues});
        // Highlight bars label their y axis with max and max/2, so max is rounded up to a multiple
        // of five before scaling.
        if(this.charModel.getType() == 2) {
            max = BeeChartView.roundUpToFive(max);
        }

        if(this.charModel.getType() == 1) {
            this.drawYellowCurve(canvas, this.scaleValues(this.charModel.values, max));
            if(!this.charModel.singleSeries) {
                this.drawBlueCurve(canvas, this.scaleValues(this.charModel.compareValues, max));
            }

            this.drawXLabels(canvas);
        }
        else if(this.charModel.getType() == 0) {
            this.drawBars(canvas, this.scaleValues(this.charModel.values, max), this.scaleValues(this.charModel.compareValues, max));
        }
        else if(this.charModel.getType() == 2) {
            this.drawHighlightBars(canvas, this.scaleValues(this.charModel.values, max), max);
        }
    }

    /**
     * Integer values that are multiples of five stay as they are; others go up to the next
     * multiple. For example, 10 stays 10, 12.3 gives (12/5+1)*5 = 15, and 10.5 gives 15.
     */
    private static float roundUpToFive(float v) {
        return v % 5f == 0f ? (float) (int) v : ((int) v / 5 + 1) * 5;
    }

    /**
     * Draws one path running down the y axis from yStart to origin and then right to xEnd. The
     * axis labels follow; the highlight-bar type gets only the origin label, placed at the top
     * left.
     */
    private void drawAxes(Canvas canvas) {
        Paint paint = this.getBasePaint();
        Path path = new Path();
        path.moveTo(this.yStart.x, this.yStart.y);
        path.lineTo(this.origin.x, this.origin.y);
        path.lineTo(this.xEnd.x, this.origin.y);
        canvas.drawPath(path, paint);
        paint.reset();
        Paint textPaint = this.getTextPaint();
        if(this.charModel.getType() != 2) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The end label is right-aligned just past the end of the x axis and one text height
            // below it. The origin label sits centred above the y axis.
            canvas.drawText(this.charModel.endLabel, this.xEnd.x + textPaint.getTextSize(), this.origin.y + textPaint.getTextSize(), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(this.charModel.originLabel, this.origin.x, textPaint.getTextSize(), textPaint);
        }
        else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(this.charModel.originLabel, ((float)this.dpToPx(5)), textPaint.getTextSize(), textPaint);
        }
    }

    /**
     * Each data index gets a block of width 95% of the x axis divided by the block count. A faint
     * background column is drawn for every bar slot. The primary bar is drawn in yellow and, in
     * two-series mode, a blue compare bar sits 2px to its right.
     */
    private void drawBars(Canvas canvas, float[] values, float[] compareValues) {
        if(values == null && compareValues == null) {
            return;
        }

        int columns = 4;
        if(compareValues == null) {
            compareValues = new float[0];
        }

        if(values == null) {
            values = new float[0];
        }

        // The longer series sets the number of groups, and a shorter one just leaves empty slots.
        int dataItemCount = values.length > compareValues.length ? values.length : compareValues.length;
        // The block width is laid out for at least five groups
        int blockCount = dataItemCount <= 5 ? 5 : dataItemCount;

        // For example, a 400px axis with 3 items uses 5 blocks, so each block is 380/5 = 76px
        // wide.
        float blockWidth = ((float)((((double)(this.xEnd.x - this.origin.x)) * 0.95))) / ((float)blockCount);
        float blockHeight = this.origin.y - this.yStart.y;
        // With no compare data, the model is switched to single series here. This change persists
        // in charModel after the draw.
        if(compareValues.length == 0 || (this.charModel.singleSeries)) {
            columns = 2;
            this.charModel.singleSeries = true;
        }

        Paint barPaint = this.getBasePaint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.argb(12, 255, 255, 255));
        float minH = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        // With two columns a 76px block gives 38px bars; with four it gives 19px bars.
        float barWidth = blockWidth / ((float)columns);
        int i = 0;
        float tx = 0f;
        while(i < dataItemCount) {
            // The bar starts a fraction 1/columns into block i. In the 76px, two-column case, bar
            // 0 starts at origin.x + 38.
            float leftPx = tx = this.origin.x + (float) ((i + 1.0 / columns) * blockWidth);
            canvas.drawRect(leftPx, this.origin.y - blockHeight, barWidth + leftPx, this.origin.y, barPaint);
            if (i < values.length) {
                float tmpValue = this.maxCellHeight * values[i];
                float topPx = this.origin.y - tmpValue;
                this.drawGradientBar(Color.argb(255, 252, 184, 0), Color.argb(255, 252, 184, 0), Color.argb(255, 252, 184, 0), canvas, leftPx, topPx, barWidth + leftPx, this.origin.y);
                // The comparisons are >= and <=, so when values tie, the later bar becomes the
                // marked maximum or minimum.
                if(values[i] >= max) {
                    max = values[i];
                    this.maxHPoint = new ChartPoint(leftPx + barWidth / 2f, topPx);
                }

                if(values[i] <= minH) {
                    minH = values[i];
                    this.minHPoint = new ChartPoint(leftPx + barWidth / 2f, topPx);
                }
            }

            // The compare bar, and the label position derived from it, start 2px after the end of
            // the primary bar.
            leftPx = 2f + (tx + barWidth);
            if(!this.charModel.singleSeries) {
                canvas.drawRect(leftPx, this.origin.y - blockHeight, leftPx + barWidth, this.origin.y, barPaint);
                if(i < compareValues.length) {
                    float tmpValue = this.maxCellHeight * compareValues[i];
                    float topPx = this.origin.y - tmpValue;
                    this.drawGradientBar(Color.argb(25, 72, 189, 242), Color.argb(127, 72, 189, 242), Color.argb(255, 72, 189, 242), canvas, leftPx, topPx, leftPx + barWidth, this.origin.y);
                }
            }

            // In single-series mode this moves the label back by half a bar, to 2px right of the
            // primary bar's centre.
            if(this.charModel.singleSeries) {
                leftPx -= barWidth / 2f;
            }

            Paint textPaint = this.getTextPaint();
            // Fixed placeholder used when there are fewer labels than data items.
            String label = "未知";
            if(i < this.charModel.labels.length) {
                label = this.charModel.labels[i];
            }

            canvas.drawText(label, leftPx, this.origin.y + textPaint.getTextSize(), textPaint);
            ++i;
        }

        // The markers use a radius of a third of the bar width, placed at the points recorded
        // while the bars were drawn.
        this.drawMarkers(canvas, barWidth / 3f);
    }

    /**
     * Returns -1 for null or empty input. Like maxValue it starts at Float.MIN_VALUE, so
     * all-non-positive input returns that value.
     */
    private float maxOf(float[] values) {
        if(values == null || values.length == 0) {
            return -1f;
        }

        float max = Float.MIN_VALUE;
        int j = 0;
        while(j < values.length) {
            if(values[j] >= max) {
                max = values[j];
            }

            ++j;
        }

        return max;
    }

    /**
     * Lays out one bar per value across the x axis. Bars equal to the series maximum are filled
     * with the dark yellow colour and all other bars green. Day numbers go under the first bar and
     * every fifth bar, and the y axis is labelled 0, max/2 and max.
     */
    private void drawHighlightBars(Canvas canvas, float[] values, float max) {
        if(values == null) {
            return;
        }

        float maxValue = this.maxOf(values);
        float totalWidth = (this.xEnd.x - this.origin.x) * 3;
        int dateCount = values.length;
        // Each bar takes three units and each gap one, with one extra gap at the start. The bars
        // and gaps then span exactly one axis length: for n bars, n*(4/3)*blockWidth +
        // blockWidth/3 = blockWidth*(4n+1)/3 = totalWidth/3.
        float blockWidth = totalWidth / (((float)((dateCount * 4) + 1)));
        float linePixX = blockWidth / 3f;
        Paint barPaint = this.getBasePaint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.argb(12, 0, 0, 0));
        Paint blockPaint = this.getBasePaint();
        blockPaint.setStyle(Paint.Style.FILL);
        blockPaint.setColor(Color.argb(255, 104, 159, 56));
        Paint extremePaint = this.getBasePaint();
        extremePaint.setStyle(Paint.Style.FILL);
        extremePaint.setColor(ColorUtil.getColorCompat(R.color.colorDarkYellow));
        float blockHeight = this.origin.y - this.yStart.y;
        int i = 0;
        while(i < dateCount) {
            float barLeft = this.origin.x + ((blockWidth + linePixX) * ((float)i) + linePixX);
            canvas.drawRect(barLeft, this.origin.y - blockHeight, barLeft + blockWidth, this.origin.y, barPaint);
            // Here a value of 1 reaches the full axis height, not maxCellHeight, because max was
            // rounded up and the y labels mark the top of the axis.
            float tmpValue = values[i] * blockHeight;
            float t = this.origin.y - tmpValue;
            // Every bar whose value equals the maximum is highlighted, so ties highlight several
            // bars.
            if (values[i] == maxValue) {
                canvas.drawRect(barLeft, t, barLeft + blockWidth, this.origin.y, extremePaint);
            } else {
                canvas.drawRect(barLeft, t, barLeft + blockWidth, this.origin.y, blockPaint);
            }

            int tmpDateCount = i + 1;
            // Labels are shown for days 1, 5, 10, 15 and so on.
            if(tmpDateCount == 1 || (tmpDateCount % 5 == 0)) {
                Paint textPaint = this.getTextPaint();
                canvas.drawText(String.valueOf(tmpDateCount), barLeft + blockWidth / 2f, this.origin.y + textPaint.getTextSize(), textPaint);
            }

            ++i;
        }

        Paint labelPaint = this.getTextPaint();
        // The y labels are centred halfway between the view's left edge and the y axis.
        canvas.drawText("0", this.origin.x / 2f, this.origin.y + labelPaint.getTextSize() / 2f, labelPaint);
        canvas.drawText(this.formatValue(max / 2f), this.origin.x / 2f, this.yStart.y + (((this.origin.y - this.yStart.y)) / 2f) + labelPaint.getTextSize() / 2f, labelPaint);
        canvas.drawText(this.formatValue(max), this.origin.x / 2f, this.yStart.y + labelPaint.getTextSize(), labelPaint);
    }

    /**
     * Fills the rectangle with a gradient from topColor at (startX, startY) to bottomColor at
     * (endX, endY). It then draws a 4px cap band in capColor directly above the top edge.
     */
    private void drawGradientBar(int bottomColor, int topColor, int capColor, Canvas canvas, float startX, float startY, float endX, float endY) {
        Paint paint = this.getBasePaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(startX, startY, endX, endY, new int[]{topColor, bottomColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(startX, startY, endX, endY, paint);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(capColor);
        canvas.drawRect(startX, startY - 4f, endX, startY, paint);
    }

    private int dpToPx(int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The cast to int drops any fractional pixel.
        return ((int)TypedValue.applyDimension(1, ((float)dp), this.getResources().getDisplayMetrics()));
    }

    /**
     * Places the origin 20dp in from the left and bottom edges, the top of the y axis 20dp below
     * the top edge, and the end of the x axis 20dp in from the right edge. For type 2, the x axis
     * is extended to half that margin on the right.
     */
    private void layoutAxes() {
        int padding = this.dpToPx(20);
        this.origin = new ChartPoint(((float)padding), ((float)(this.getHeight() - padding)));
        this.yStart = new ChartPoint(this.origin.x, ((float)padding));
        this.xEnd = new ChartPoint(((float)(this.getWidth() - padding)), this.origin.y);
        if(this.charModel.getType() == 2) {
            this.yStart = new ChartPoint(this.origin.x, ((float)padding));
            // padding / 2 is integer division, so an odd pixel padding loses half a pixel.
            this.xEnd = new ChartPoint(((float)(this.getWidth() - padding / 2)), this.origin.y);
        }

        this.maxCellHeight = (float) ((this.origin.y - this.yStart.y) * 0.7);
    }

    private Paint getTextPaint() {
        Paint paint = new Paint();
        paint.setColor(ColorUtil.getColorCompat(R.color.colorCommonText));
        paint.setStrokeWidth(5f);
        paint.setAntiAlias(true);
        paint.setTextSize(((float)this.dpToPx(12)));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * Spreads the labels evenly from the origin to 90% of xEnd's x coordinate and puts a 2px tick
     * under each one. For example, with 3 labels, origin.x 50 and xEnd.x 550, the spacing is (495
     * - 50) / 2 = 222.5.
     */
    private void drawXLabels(Canvas canvas) {
        int adjust = 1;
        // A single label would divide by zero, so the divisor falls back to 1 in that case.
        if(this.charModel.labels.length - 1 != 0) {
            adjust = this.charModel.labels.length - 1;
        }

        float sp = ((float) (this.xEnd.x * 0.9) - this.origin.x) / ((float)adjust);
        Paint textPaint = this.getTextPaint();
        Paint gradientPaint = this.getTextPaint();
        int i = 0;
        while(i < this.charModel.labels.length) {
            float leftPx = this.origin.x + ((float)i) * sp;
            canvas.drawText(this.charModel.labels[i], leftPx, this.origin.y + textPaint.getTextSize(), textPaint);
            Rect rect = new Rect();
            rect.left = ((int)leftPx) - 1;
            // Each tick rises 10% of maxCellHeight above the axis and fades from transparent at
            // the top to solid grey at the axis.
            rect.top = ((int)this.origin.y) - (((int)((((double)this.maxCellHeight) * 0.10000))));
            rect.right = ((int)leftPx) + 1;
            rect.bottom = ((int)this.origin.y);
            gradientPaint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{Color.argb(0, 136, 136, 136), Color.argb(255, 136, 136, 136)}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(rect, gradientPaint);
            ++i;
        }
    }

    /**
     * The primary series is drawn with a filled area under it and light markers at its extremes.
     */
    private void drawYellowCurve(Canvas canvas, float[] yellowValues) {
        if (yellowValues != null) {
            Paint linePaint = this.getBasePaint();
            linePaint.setColor(Color.rgb(252, 184, 0));
            this.drawCurve(canvas, linePaint, yellowValues, true, true);
        }
    }

    /**
     * The compare series is drawn as a bare line, with no fill and no markers.
     */
    private void drawBlueCurve(Canvas canvas, float[] blueCureves) {
        if(blueCureves != null) {
            Paint linePaint = this.getBasePaint();
            linePaint.setColor(Color.rgb(72, 189, 255));
            this.drawCurve(canvas, linePaint, blueCureves, false, false);
        }
    }

    /**
     * Two different fixed colours tell the minimum marker from the maximum marker. dot=true lifts
     * each point above its bar top.
     */
    private void drawMarkers(Canvas canvas, float radius) {
        this.drawMarker(canvas, -65536, this.minHPoint, radius, this.charModel.minLabel, false, true);
        this.drawMarker(canvas, -16711936, this.maxHPoint, radius, this.charModel.maxLabel, false, true);
    }

    /**
     * Marker pair for curves. Only the minimum label may move below its point, and neither point
     * is shifted.
     */
    private void drawMarkersLight(Canvas canvas, float radius) {
        this.drawMarker(canvas, ColorUtil.getColorCompat(R.color.colorCommonYellow), this.minHPoint, radius, this.charModel.minLabel, true, false);
        this.drawMarker(canvas, ColorUtil.getColorCompat(R.color.colorCommonYellow), this.maxHPoint, radius, this.charModel.maxLabel, false, false);
    }

    /**
     * Returns without drawing when the point is missing or the label is null or empty. It draws
     * three concentric circles of falling radius and rising opacity, then the label above the
     * point.
     */
    private void drawMarker(Canvas canvas, int color, ChartPoint p, float radius, String label, boolean up, boolean dot) {
        if(p == null || label == null || label.length() <= 0) {
            return;
        }

        if (dot) {
            // This changes the shared ChartPoint itself, moving it up by radius + 4 so the marker
            // clears the 4px bar cap.
            p.y = p.y - radius - 4f;
        }

        Paint stroke = new Paint();
        stroke.setColor(color);
        stroke.setStrokeWidth(5f);
        stroke.setAntiAlias(true);
        stroke.setStyle(Paint.Style.FILL);
        stroke.setAlpha(51);
        canvas.drawCircle(p.x, p.y, radius, stroke);
        stroke.setAlpha(127);
        canvas.drawCircle(p.x, p.y, (float) (radius * 0.6), stroke);
        stroke.setAlpha(255);
        canvas.drawCircle(p.x, p.y, (float) (radius * 0.3), stroke);
        Paint textPaint = this.getTextPaint();
        textPaint.setTextSize(((float)this.dpToPx(12)));
        // The default baseline is radius + 10 above the centre. With radius 20 and 36px text, the
        // label sits 30px above the point, or 66px below it when moved down.
        float labelDistance = 10f + radius;
        // Put the label below the point when there is room above the x axis
        if (up && p.y + labelDistance + textPaint.getTextSize() + 10f < this.origin.y) {
            labelDistance = -labelDistance - textPaint.getTextSize();
        }

        textPaint.setColor(ColorUtil.getColorCompat(R.color.colorBoldText));
        canvas.drawText(label, p.x, p.y - labelDistance, textPaint);
    }

    /**
     * Whole numbers print without a decimal part, so 15.0 gives "15" while 7.5 stays "7.5".
     */
    private String formatValue(float v) {
        String value = String.valueOf(v);
        if(((float)(((int)v))) == v) {
            value = String.valueOf(((int)v));
        }

        return value;
    }

    /**
     * Draws scaled values as a smooth line from the y axis to the end of the x axis. It also
     * records the highest and lowest points on screen and, when isSolid is true, fills the area
     * under the line with a fading yellow.
     */
    private void drawCurve(Canvas canvas, Paint linePaint, float[] cureves, boolean isSolid, boolean drawSubTags) {
        if(cureves == null || cureves.length <= 0) {
            return;
        }

        // A single value is doubled so that there are two points to join. This also keeps length -
        // 1 from being zero when computing the spacing below.
        if(cureves.length == 1) {
            cureves = new float[]{cureves[0], cureves[0]};
        }

        float dpBlockWidth = 0f;
        float tmpValue = 0f;
        float[] yPoints = new float[cureves.length];
        int i = 0;
        while(i < cureves.length) {
            yPoints[i] = this.origin.y - (cureves[i] * this.maxCellHeight);
            ++i;
        }

        dpBlockWidth = (this.xEnd.x - this.origin.x) / (cureves.length - 1f);
        // The first point is 1px right of the y axis so the line does not sit on the axis stroke.
        ChartPoint first = new ChartPoint(this.origin.x + 1f, yPoints[0]);
        this.maxHPoint = first;
        this.minHPoint = first;
        Path path = new Path();
        path.moveTo(first.x, first.y);
        int j = 1;
        while(j < yPoints.length) {
            ChartPoint yCurrent = new ChartPoint(((float)j) * dpBlockWidth + this.origin.x, yPoints[j]);
            ChartPoint yPrev = new ChartPoint(((float)(j - 1)) * dpBlockWidth + this.origin.x, yPoints[j - 1]);
            tmpValue = (yCurrent.x + yPrev.x) / 2f;
            // Both control points share the mid x and keep the previous and current y. Each
            // segment therefore leaves and enters its points flat, giving an S-shaped join.
            path.cubicTo(tmpValue, yPrev.y, tmpValue, yCurrent.y, yCurrent.x, yCurrent.y);
            // Screen y grows downward, so a larger y is a lower value and sets minHPoint. Because
            // of the else, a single point updates at most one of the two.
            if(yPoints[j] > this.minHPoint.y) {
                this.minHPoint = yCurrent;
            }
            else if(yPoints[j] < this.maxHPoint.y) {
                this.maxHPoint = yCurrent;
            }

            ++j;
        }

        if(drawSubTags) {
            // The markers are drawn before the line so the line paints over them.
            this.drawMarkersLight(canvas, this.tagWidth);
        }

        // The outline is stroked before the path is closed, so the closing edges along the axis
        // are never stroked.
        canvas.drawPath(path, linePaint);
        if(isSolid) {
            path.lineTo(this.xEnd.x, this.xEnd.y);
            path.lineTo(this.origin.x, this.origin.y);
            path.lineTo(first.x, first.y);
            linePaint.setStyle(Paint.Style.FILL);
            // The fill runs from transparent at the x axis to 40% opacity at the height of the
            // highest point.
            linePaint.setShader(new LinearGradient(this.origin.x, this.origin.y, this.origin.x, this.maxHPoint.y, new int[]{Color.argb(0, 252, 184, 0), Color.argb(102, 252, 184, 0)}, null, Shader.TileMode.CLAMP));
            canvas.drawPath(path, linePaint);
        }
    }
}
