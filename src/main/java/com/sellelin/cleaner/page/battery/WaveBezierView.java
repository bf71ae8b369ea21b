/*
 * Draws a filled wave that scrolls sideways. onSizeChanged sets the wave count and midline. An
 * endless animator, started on a window focus change, moves waveOffset across one wavelength every
 * 2 seconds and asks for a redraw. onDraw rebuilds a path of quadratic curves and fills the area
 * down to the bottom edge. Detaching cancels the animator, so a later focus change can start it
 * again.
 */
package com.sellelin.cleaner.page.battery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.sellelin.cleaner.R;

public class WaveBezierView extends View {

    /**
     * Width in pixels of one full wave, drawn as two quadratic curves whose control points sit 60
     * px off the midline. The curves therefore reach 30 px from it.
     */
    private int waveLength = 1000;

    private Paint paint;
    private Path wavePath;
    private int waveCount;
    private int waveOffset; // [0, waveLength]
    private int height, width;
    private int centerY;
    public WaveBezierView(Context context) {
        this(context, null);
    }

    public WaveBezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Resources.getColor with a theme needs API level 23 or later.
        paint.setColor(getResources().getColor(R.color.colorPrimary, context.getTheme()));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public WaveBezierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean animating = false;
    private ValueAnimator valueAnimator;
    /**
     * The animating flag keeps repeated focus changes from stacking animators. The linear sweep
     * from 0 to waveLength moves the wave one wavelength per 2 s cycle, and each restart from 0
     * shows the same shape, since the pattern repeats every waveLength.
     */
    private void startAnimation() {
        if (animating) {
            return;
        }
        valueAnimator = ValueAnimator.ofInt(0, waveLength);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveOffset = (int)animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();
        animating = true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        wavePath.reset();
        // Starts one wavelength left of the view, so a shift right by up to waveLength still
        // covers the left edge.
        wavePath.moveTo(-waveLength + waveOffset, centerY);
        // Iteration i ends at x = i*waveLength + waveOffset, so the last wave ends at
        // (waveCount-1)*waveLength + waveOffset.
        for (int i = 0; i < waveCount; i++) {
            wavePath.quadTo(i * waveLength - 3 * waveLength / 4 + waveOffset, centerY + 60,
                    i * waveLength - waveLength / 2 + waveOffset, centerY);

            wavePath.quadTo(i * waveLength - waveLength / 4 + waveOffset, centerY - 60,
                    i * waveLength + waveOffset, centerY);
        }
        // Closes the shape along the right and bottom edges, so the area under the wave is filled.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // w / waveLength is integer division. For example, w = 1080 gives 1, and 1 + 1.5 rounds to
        // 3 waves; the path then ends at 2000 + offset, past the right edge.
        waveCount = (int) Math.round(1.5 + w / waveLength);
        centerY = height / 2;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs on any focus change, gained or lost; once the animator is running, later calls do
        // nothing.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever; a window focus change after a new attach starts it again.
        if (valueAnimator != null) valueAnimator.cancel();
        animating = false;
    }
}
