/*
 * Draws four circles in a row and makes them hop upward in turn. A linear ValueAnimator runs from
 * 0 to 5 * segmentLength over 1200 ms and repeats forever. Each onDraw reads the current value,
 * gives each dot a lift inside its own overlapping window, and calls invalidate so the next frame
 * is drawn. The animator has no update listener, so redrawing continues only while onDraw keeps
 * calling invalidate. startAnimation and stopAnimation create and discard the animator; the dot
 * positions are fixed on the first draw.
 */
package co.belvodex.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 四点加载动画
 */
public class FourPointLoadingView extends View{

    private Paint paint;
    private boolean initialized = false;

    private int color = Color.WHITE;

    /**
     * Canvas units are pixels, so the dots are 4 px in radius whatever the screen density.
     */
    private float radius = 4;
    private float startX = 0;
    private float centerY = 0;
    private float spacing = 0;

    private float animatedValue = 0;

    private float offsetDot1 = 0;
    private float offsetDot2 = 0;
    private float offsetDot3 = 0;
    private float offsetDot4 = 0;
    /**
     * Both the peak lift in pixels and the length of a dot's rise. The animator spans five
     * segments (0 to 100), and each dot moves during two of them.
     */
    private float segmentLength = 20;

    private ValueAnimator animator;

    public FourPointLoadingView(Context context) {
        super(context);
        this.initPaint();
    }

    public FourPointLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public FourPointLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The geometry is taken from the size at the first draw. For example, width 300 gives
        // startX 100 and spacing 33.3, so the dots sit at x = 100, 133, 167 and 200, centred on
        // 150.
        if (!initialized) {
            initialized = true;
            startX = getWidth() / 3.0F;
            centerY = getHeight() / 2.0F;
            spacing = startX / 3;
        }

        canvas.drawCircle(startX, centerY + offsetDot1, radius, paint);
        canvas.drawCircle(startX + spacing, centerY + offsetDot2, radius, paint);
        canvas.drawCircle(startX + spacing * 2, centerY + offsetDot3, radius, paint);
        canvas.drawCircle(startX + spacing * 3, centerY + offsetDot4, radius, paint);

        // Each dot's lift is computed only while the animator runs. Without the invalidate call
        // below, nothing would redraw the view after this frame.
        if (animator != null && animator.isRunning()) {
            //获得当前动画的进度值，0-100之间
            animatedValue = (float) animator.getAnimatedValue();
            // Zeroing first returns any dot outside its window to the baseline.
            resetOffsets();
            // The windows are 0–40, 20–60, 40–80 and 60–100, so neighbouring dots overlap. At
            // value 30, dot 1 gets computeOffset(30) = -10 and dot 2 gets computeOffset(10) = -10.
            // The strict bounds leave a dot at 0 exactly at its window's edges.
            if (animatedValue < 2 * segmentLength) {
                offsetDot1 = computeOffset(animatedValue);
            }
            if (animatedValue > segmentLength && animatedValue < 3 * segmentLength) {
                offsetDot2 = computeOffset(animatedValue - segmentLength);
            }
            if (animatedValue > 2 * segmentLength && animatedValue < 4 * segmentLength) {
                offsetDot3 = computeOffset(animatedValue - 2 * segmentLength);
            }
            if (animatedValue > 3 * segmentLength && animatedValue < 5 * segmentLength) {
                offsetDot4 = computeOffset(animatedValue - 3 * segmentLength);
            }
            // 不断绘制 View 更新状态
            invalidate();
        }
    }

    private void resetOffsets() {
        offsetDot1 = 0;
        offsetDot2 = 0;
        offsetDot3 = 0;
        offsetDot4 = 0;
    }

    // Upward offset rising to segmentLength and falling back to 0 over 2 * segmentLength
    private float computeOffset(float x) {
        // The result is negative because canvas y grows downward. For example, x = 15 gives -15
        // (still rising) and x = 25 gives -(40 - 25) = -15 (falling).
        return -((x < segmentLength) ? x : (2 * segmentLength - x));
    }

    /**
     * 启动动画
     */
    public void startAnimation(){
        // A running animator is left alone, so repeated calls don't restart the cycle.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The animator is built lazily. Because stopAnimation sets it back to null, each start
        // after a stop builds a new one.
        if (animator == null ) {
            //生成动画，数值从 0 - 100 之间
            animator = ValueAnimator.ofFloat(0, 5 * segmentLength);
            animator.setInterpolator(new LinearInterpolator());
            //动画周期
            animator.setDuration(1200);
            //动画重复次数
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        } else {
            // Reuses an existing animator that isn't running.
            animator.start();
        }
        //调用onDraw，准备绘图
        invalidate();
    }

    /**
     * 停止动画
     */
    public void stopAnimation(){
        // end() jumps to the final value and stops. Clearing the field then stops onDraw from
        // calling invalidate again.
        if (animator != null) {
            animator.end();
            animator = null;
        }
        // Resetting the offsets and invalidating redraws all four dots flat on the centre line.
        resetOffsets();
        invalidate();
    }
}
