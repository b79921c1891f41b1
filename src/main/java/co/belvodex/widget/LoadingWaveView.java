/*
 * Draws a translucent white area whose top edge is a sine wave and, while animating, moves that
 * wave sideways. showWaveAnimation starts an endless linear animator from 0 to 2π over two
 * seconds. onDraw copies the animator's current value into phase, rebuilds the path, and calls
 * invalidate again while the animator runs, so the redraws keep themselves going without an update
 * listener. clearWaveAnimation ends and drops the animator and sets phase back to 0, so every
 * later draw shows the same still wave.
 */
package co.belvodex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 波浪加载动画
 */
public class LoadingWaveView extends View {

    private Paint paint;
    private Path path;

    /**
     * Alpha 96 of 255 makes the white about 38 percent opaque.
     */
    private int color = Color.argb(96, 255, 255, 255);

    /**
     * Phase of the wave in radians, from the animator. The wave moves one full period per cycle.
     */
    private float phase = 0;

    private ValueAnimator animator;

    public LoadingWaveView(Context context) {
        super(context);
        this.initPaint();
    }

    public LoadingWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public LoadingWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animator != null && animator.isRunning()) {
            // The animator was built with ofFloat, so its value is a Float that unboxes to the
            // phase.
            phase = (float) animator.getAnimatedValue();
        }

        // One wave period across the width, a quarter of the height high, around the middle.
        float width = getWidth();
        float height = getHeight();
        // For a height of 60 the amplitude is 7.5, so the edge runs between y 22.5 and 37.5.
        float amplitude = height / 8;
        path.reset();
        // Starting at the bottom-left corner and ending at the bottom-right one makes close() run
        // along the bottom, so FILL paints the area under the wave.
        path.moveTo(0, height);
        // Samples every 4 px: for a width of 90 the last sample is x 88, and the lineTo below adds
        // the bottom-right corner.
        for (int x = 0; x <= width; x += 4) {
            // With phase 0, width 90 and height 60, x 22 gives sin(2π·22/90) ≈ sin(1.54) ≈ 1.0, so
            // y ≈ 37.5, the lowest point because y grows downward.
            float y = height / 2 + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase);
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);

        if (animator != null && animator.isRunning()) {
            // 不断绘制 View 更新状态
            invalidate();
        }
    }

    /**
     * 启动动画
     */
    public void showWaveAnimation() {
        // Calling this while running does nothing.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // A fresh animator on each start, so the phase begins at 0 again after a clear.
        animator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        // Each repeat restarts at 0, and 0 and 2π give the same wave, so the motion shows no jump
        // between cycles.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Starts the onDraw loop; nothing else redraws the view when the animator advances.
        invalidate();
    }

    /**
     * 停止动画
     */
    public void clearWaveAnimation() {
        if (animator != null) {
            animator.end();
            // Dropping the reference makes onDraw's running checks false, which ends its
            // invalidate loop.
            animator = null;
        }
        phase = 0;
        invalidate();
    }
}
