/*
 * Chart marker that shows the highlighted value with two decimals inside a filled bubble with a
 * pointer notch. refreshContent sets the text, and getOffsetForDrawingAtPoint places the marker
 * relative to the touched point. draw builds the bubble outline from that same offset and then
 * draws the view's own content on top. Near the chart's top the bubble flips below the point, and
 * near the right edge it shifts left, so both methods need matching thresholds.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.syritra.yiban.R;

/**
 * 自定义mark
 */
public class CustomMPLineChartMarkerView extends MarkerView {

    private final TextView contentText;

    public CustomMPLineChartMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        contentText = findViewById(R.id.tv_content);
    }

    //Chart对应的entry，Highlight对应的高亮信息
    @Override
    public void refreshContent(Entry data, Highlight highlight) {
        if (data instanceof CandleEntry) {
            CandleEntry entry = (CandleEntry) data;

            // Candle entries show their high value and other entries show y, formatted with the
            // default locale; for example, 3.14159 becomes 3.14.
            contentText.setText(String.format("%.2f", entry.getHigh()));
        } else {

            contentText.setText(String.format("%.2f", data.getY()));
        }
        // The base call measures and lays out the view, so it comes after the text is set and the
        // bubble is sized to the new text.
        super.refreshContent(data, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        //Chart
        Chart chart = getChartView();
        //得到自定义MarkerView的宽高
        float width = getWidth();
        float height = getHeight();
        // 点靠近顶部时MarkerView向下偏移40px显示在点下方，否则显示在点上方
        if (posY <= height + 40) {
            // Example with height 80: posY 100 is within 120, so the marker starts 40 px below the
            // point. posY 300 gives offset.y = -125, which leaves a 45 px gap above the point for
            // the notch.
            offset.y = 40;
        } else {
            offset.y = -(height + 40) - 5;
        }

        // Example with chart width 1000 and marker width 200: posX 950 is past 800, so offset.x =
        // -200 and the right edge meets the point. posX 500 centres the marker with -100. posX 60
        // is not past 100, so the left edge meets the point.
        if (posX > chart.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Chart chart = getChartView();
        //如果未得到chart，调用super.draw(canvas, posX, posY)，防止未知异常
        if (chart == null) {
            super.draw(canvas, posX, posY);
            return;
        }
        //气泡轮廓的画笔
        Paint strokePaint = new Paint();
        // Both paints use one colour, so the stroke only thickens and rounds the bubble's edge.
        strokePaint.setStrokeWidth(5f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.parseColor("#BF9668"));
        //气泡区域的画笔
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#BF9668"));

        //markerView(TextView)的宽高
        float width = getWidth();
        float height = getHeight();

        // 边角的偏移量，防止MarkerView超过屏幕，找不到对应的Highlight，与getOffsetForDrawingAtPoint()一致
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        //保存canvas当前状态
        int save = canvas.save();

        // Path coordinates are local to the marker, with (0,0) at its top-left corner. They are
        // shifted into chart coordinates by the same offset used for the text.
        Path bubblePath = new Path();
        //Draw the marker bubble,绘制气泡
        if (posY < height + 40) {

            //markerView在点之下 ,线向上画
            bubblePath = new Path();
            //原点左上角
            bubblePath.moveTo(0, 0);

            // 先判断是否靠近屏幕边缘
            if (posX > chart.getWidth() - width) {
                //画向上的三角
                bubblePath.lineTo(width - 40f, 0);
                //画对角线
                bubblePath.lineTo(width, -30);
                // The notch tip sits 30 px above the bubble's top edge, so with offset.y = 40 it
                // lands 10 px below the point.
                bubblePath.lineTo(width, 0);
            } else {

                // 画一个向上的三角指向点
                if (posX > width / 2) {
                    bubblePath.lineTo(width / 2 - 20f, 0);
                    bubblePath.lineTo(width / 2, -30);
                    bubblePath.lineTo(width / 2 + 20f, 0);
                } else {
                    bubblePath.lineTo(0, -30);
                    bubblePath.lineTo(40, 0);
                }
            }
            // 画线至右上角
            bubblePath.lineTo(width + 0, 0);
            // 画线至右下角
            bubblePath.lineTo(width + 0, height + 0);
            // 画线至左下角
            bubblePath.lineTo(0, height + 0);
            // 画线至左上角
            bubblePath.lineTo(0, 0);
            //设置Path对应的起点 实现平移等移动效果
            bubblePath.offset(posX + offset.x, posY + offset.y);

        } else {
            //markerView在点之上 ,线向下画
            bubblePath = new Path();
            //原点，左上角
            bubblePath.moveTo(0, 0);
            // 水平画线至右上角
            bubblePath.lineTo(width + 0, 0);
            // 画线至右下角
            bubblePath.lineTo(width + 0, height + 0);
            // 先判断是否靠近屏幕边缘
            if (posX > chart.getWidth() - width) {
                //画倒三角
                bubblePath.lineTo(width + 0, height + 40 - 10);
                // Here the tip is at height + 30, which with offset.y = -(height + 45) lands 15 px
                // above the point.
                bubblePath.lineTo(width - 40, height + 0);
                bubblePath.lineTo(0, height + 0);
            } else {

                // 画一个倒三角(指向对应点)
                if (posX > width / 2) {
                    bubblePath.lineTo(width / 2 + 20, height + 0);
                    bubblePath.lineTo(width / 2 + 0, height + 40 - 10);
                    bubblePath.lineTo(width / 2 - 20, height + 0);
                    bubblePath.lineTo(0, height + 0);
                } else {
                    bubblePath.lineTo(40, height + 0);
                    bubblePath.lineTo(0 + 0, height + 40 - 10);
                    bubblePath.lineTo(0, height + 0);
                }
            }

            // 画线至左上角
            bubblePath.lineTo(0, 0);
            //设置Path对应的起点 实现平移等移动效果
            bubblePath.offset(posX + offset.x, posY + offset.y);
        }
        //draw
        canvas.drawPath(bubblePath, fillPaint);
        // The stroke is drawn after the fill so the outline stays visible.
        canvas.drawPath(bubblePath, strokePaint);
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        // draw(Canvas) renders the inflated layout itself, so translating first puts the text
        // exactly over the bubble path.
        draw(canvas);
        //canvas恢复之前状态,因为之前进行了偏移等改变
        canvas.restoreToCount(save);


    }

}
