/*
 * Draws a spinning arc that fades in after start and fades out after stop. onLayout sizes the
 * stroke from the view width and insets the arc bounds by half the stroke. drawFrame places the
 * arc's ends from the time since start in a 2000 ms cycle, and it calls invalidate for the next
 * frame while the spinner runs or fades. start and stop only record timestamps and flip running.
 * The alpha each frame uses was computed at the end of the previous drawFrame.
 */
package com.syrolin.sidebar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class LoadingView extends View {

    private Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private RectF arcBounds = new RectF();
    private Paint paint = new Paint();

    private float strokeWidth = 4;

    private float ringScale = 1;
    int color = Color.parseColor("#FF39BA41");
    private boolean running = false;
    /**
     * Applied to the paint at the top of drawFrame and recomputed at its end, so each frame draws
     * with the previous frame's value.
     */
    private int alpha = 0; /* 0 - 255 */
    private long startTime;
    private long stopTime;
    private boolean started = false;

    /**
     * Unlike the attribute constructors, this one does not call start, so a spinner built in code
     * draws at alpha 0 and schedules no frames until start is called.
     */
    public LoadingView(Context context) {
        super(context);
        initPaint();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        start();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        start();
    }


    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setInverseColor(String color) {
        this.color = parseColorString(color);
        paint.setColor(this.color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // scale components according to view's size
        strokeWidth = strokeWidthFor(right - left);
        ringScale = arcScaleFor(right - left);

        // The half-stroke inset keeps the stroked ring inside the view: at width 100 the stroke is
        // about 4.71, so the arc spans about 2.36 to 97.64.
        float halfStrokeWidth = strokeWidth / 2;
        arcBounds.set(halfStrokeWidth, halfStrokeWidth, right - left
                - halfStrokeWidth, bottom - top - halfStrokeWidth);
        paint.setStrokeWidth(strokeWidth);
    }

    private float strokeWidthFor(int w) {
        // Linear in width: w = 100 gives 330 / 42 * 0.6 ≈ 4.71, and w = 0 still gives about 3.29.
        return (w + 230) / 42.0f * .6f;
    }

    private float arcScaleFor(int w) {
        return (w * 4 + 342) / 21.0f / (w * .4f) * .9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    private void drawFrame(Canvas canvas) {
        paint.setAlpha(alpha);
        // Elapsed time folded into a 2000 ms cycle, from 0 to just under 1; 3000 ms after start
        // gives 1000 / 2000 = 0.5.
        float timeScale = (System.currentTimeMillis() - startTime)
                % 2000 / 2000.0f;
        float progress = timeScale * timeScale;
        // Each end turns 720 degrees per cycle, one third linear and two thirds eased, and start
        // is eased on squared time so it lags end. At timeScale 0.5, progress 0.25 eases to about
        // 0.146, giving start ≈ 190 degrees, end = 480 degrees and a sweep of about 290 degrees.
        float start = 720f
                * (accelerateInterpolator.getInterpolation(progress) * 2.0f / 3.0f + timeScale / 3.0f);
        float end = (timeScale / 3.0f
                + decelerateInterpolator.getInterpolation(timeScale) * 2.0f / 3.0f) * 720f;
        canvas.drawArc(arcBounds, start, end - start, false, paint);

        // While running, each frame requests the next one; alpha ramps from 0 to 255 over the
        // first 300 ms, so 150 ms gives 127.
        if (running) {
            long renderTime = System.currentTimeMillis();
            long timeSpan = renderTime - startTime;
            if (timeSpan < 300) {
                alpha = (int) (255 * timeSpan / 300);
            } else {
                alpha = 255;
            }
            invalidate();
        } else {
            long renderTime = System.currentTimeMillis();
            long timeSpan = renderTime - stopTime;
            if (timeSpan < 300) {
                alpha = (int) (255 * (300 - timeSpan) / 300);
                invalidate();
            } else if (alpha != 0) {
                alpha = 0;
                invalidate();
            }
        }
    }

    /**
     * Resetting startTime also restarts the 2000 ms arc cycle and the 300 ms fade-in; calling this
     * while running has no effect.
     */
    public void start() {
        if (!running) {
            startTime = System.currentTimeMillis();
            running = true;
            started = true;
            invalidate();
        }
    }

    /**
     * Starts the fade-out; once it has run, drawing stops invalidating.
     */
    public void stop() {
        if (running) {
            stopTime = System.currentTimeMillis();
            running = false;
            invalidate();
        }
    }


    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    /**
     * An empty string throws at charAt(0). A nine-character "#AARRGGBB" is parsed as hex and cut
     * to its int ARGB bits. A seven-character "#RRGGBB" gets full alpha ORed in and is subtracted
     * from ffffff before the alpha bits are forced on. Any other length after '#' throws
     * IllegalArgumentException, and strings without '#' go to Color.parseColor.
     */
    private int parseColorString(String colorString) {
        if (colorString.charAt(0) == '#') {
            Long color = Long.parseLong(colorString.substring(1), 16);

            if (colorString.length() == 7) {
                // Set the alpha value
                color |= 0x00000000ff000000;
                long inverse = Long.parseLong("ffffff", 16) - color;
                return (int) (inverse | 0xff000000);
            } else if (colorString.length() != 9) {
                throw new IllegalArgumentException("Unknown color");
            }
            return color.intValue();
        } else {
            return Color.parseColor(colorString);
        }
    }

}
