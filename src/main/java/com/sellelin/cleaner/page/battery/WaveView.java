/*
 * Draws a water level that rises over time, with a scrolling wave on top and a percentage label.
 * On first measure it sets the amplitude and period from the view size and builds a list of
 * points, four per period. A Timer posts a message every 10 ms to refreshHandler, which moves
 * every point right, lowers level (the y of the surface) and invalidates. onDraw joins the points
 * with quadratic curves and fills down to the bottom. When the offset reaches a full period, the
 * points are moved back one period.
 */
package com.sellelin.cleaner.page.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {

    /**
     * 振幅
     */
    private float amplitude = 80;

    private Paint wavePaint;

    private Paint textPaint;

    /**
     * 控件宽度
     */
    private int viewWidth;

    /**
     * 控件高度
     */
    private int viewHeight;

    /**
     * 用于存各种点坐标
     */
    private List<Point> points;


    /**
     * 水面路径
     */
    private Path wavePath;

    /**
     * 波形动画的定时器
     */
    private Timer timer;

    /**
     * 定时器任务
     */
    private TickTask timerTask;

    /**
     * 默认周期
     */
    private float period = 200;

    /**
     * 偏移量
     */
    private float offset;

    /**
     * 控件的左边
     */
    private float leftEdge;

    /**
     * 水位，每次刷新慢慢缩小直至为0
     */
    private float level;

    /**
     * 是否已测量
     */
    private boolean measured = false;

    /**
     * Pixels moved per 10 ms tick, about 170 px per second.
     */
    public static final float WAVE_SPEED = 1.7f;


    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the view.
     * TimerTask only posts here, so point updates and invalidate happen on that thread.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            offset += WAVE_SPEED;
            level -= 0.1f;
            if (level < 0) {
                level = 0;
            }
            leftEdge += WAVE_SPEED;
            // Every point moves by the same step, and Y is recomputed from the new level by the
            // point's place in its group of four. The wave keeps its shape while the surface rises
            // by 0.1 px per tick until level reaches 0.
            for (int i = 0; i < points.size(); i++) {
                points.get(i).setPointX(points.get(i).getPointX() + WAVE_SPEED);
                switch (i % 4) {
                    case 0:
                    case 2:
                        points.get(i).setPointY(level);
                        break;
                    case 1:
                        points.get(i).setPointY(level + amplitude);
                        break;
                    case 3:
                        points.get(i).setPointY(level - amplitude);
                        break;
                    default:
                        break;
                }
            }
            // After one period the shape repeats, so resetPoints puts the x values back. The Y
            // pattern needs no change, since it depends only on i.
            if (offset >= period) {
                offset = 0;
                resetPoints();
            }
            invalidate();
        }
    };

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors. The timer and its thread are created once per view; points stay
     * empty until the first measure.
     */
    private void init() {
        points = new ArrayList<Point>();

        timer = new Timer();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0xff0000ff);

        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);

        wavePath = new Path();
    }


    /**
     * 重置各点的横坐标,每个周期有四个点
     */
    private void resetPoints() {

        // Point i goes back to x = period*i/4 - period, the same layout onMeasure builds. For
        // period 1200, points 0 to 4 sit at -1200, -900, -600, -300 and 0.
        leftEdge = -period;

        for (int i = 0; i < points.size(); i++) {
            points.get(i).setPointX(period * i / 4 - period);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        wavePath.reset();
        // Points are taken as start, control and end in the order 0,1,2 then 2,3,4 and so on. The
        // odd count 4k+5 makes the last curve end on the final point.
        wavePath.moveTo(points.get(0).getPointX(), points.get(0).getPointY());
        int i = 0;
        for (i = 0; i < points.size() - 2; i += 2) {
            wavePath.quadTo(points.get(i + 1).getPointX(), points.get(i + 1).getPointY(), points.get(i + 2).getPointX(), points.get(i + 2).getPointY());

        }
        // i now indexes the last point. The fill drops from there to the bottom and goes back to
        // leftEdge, which moves in step with point 0's x.
        wavePath.lineTo(points.get(i).getPointX(), viewHeight);
        wavePath.lineTo(leftEdge, viewHeight);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // level runs from viewHeight (empty) toward 0; for height 400 and level 300 the label
        // reads 25%. The text is placed midway between the lowest point of the wave and the
        // bottom.
        String text = (int)( (1 - level/viewHeight) * 100) + "%";
        canvas.drawText(text, viewWidth / 2, level + amplitude + (viewHeight - level - amplitude) / 2, textPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once, so later size changes keep the first measured size, level and points.
        if (!measured) {
            measured = true;
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            level = viewHeight;
            // Period is four view widths, so the view shows a quarter of a wave.
            amplitude = viewWidth / 2.5f;
            period = 4 * viewWidth;
            leftEdge = -period;
            // viewWidth / period is 0.25 here, so round(0.75) = 1 and the list has 9 points,
            // spanning x from -period to +period.
            int pointCount = (int) Math.round(0.5 + viewWidth / period) * 4 + 5;
            for (int i = 0; i < pointCount; i++) {
                float pointX = period * i / 4 - period;
                float pointY = 0;
                switch (i % 4) {
                    case 0:
                    case 2:
                        pointY = level;
                        break;
                    case 1:
                        pointY = level + amplitude;
                        break;
                    case 3:
                        pointY = level - amplitude;
                        break;
                    default:
                        break;
                }
                points.add(new Point(pointX, pointY));
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Any focus change, gained or lost, cancels the current tick and schedules a new one.
        startTimer();

    }

    private void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new TickTask(refreshHandler);
        // Fires every 10 ms with no delay, on the Timer's background thread.
        timer.schedule(timerTask, 0, 10);
    }

    /**
     * Stops the tick, which would otherwise post to this view for ever; a window focus change after
     * a new attach starts it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Mutable wave point, changed in place by the handler and by resetPoints.
     */
    public class Point {

        private float pointX;

        private float pointY;

        public Point(float x, float y) {
            pointX = x;
            pointY = y;
        }

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }
    }

    /**
     * Runs on the Timer thread and only sends an empty message, so all state changes happen on the
     * handler's thread.
     */
    public class TickTask extends TimerTask {

        public Handler handler;

        public TickTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }

    }

}
