package com.selnoria.foodplus.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Transparent overlay over the activity content that plays the "like" burst around a tapped view:
 * a filled circle grows over the view and opens into a thinning ring, then coloured dots fly
 * outwards and fade, while the view itself grows back from a tenth of its size. One overlay serves
 * the whole window, and it does not take touches.
 */
public class SmallBang extends View {

    private static final String TAG = "com.selnoria.foodplus.view.SmallBang";
    private static final long DURATION = 1000;
    private static final int DOT_COUNT = 16;
    private static final int CIRCLE_COLOR = 0xFFE91E63;
    private static final int[] DOT_COLORS = {0xFFE91E63, 0xFFFF9800, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecelerateInterpolator dotInterpolator = new DecelerateInterpolator();
    private SmallBangListener mListener;
    private ValueAnimator animator;
    /**
     * Centre of the burst in this overlay's coordinates, and the radius of the circle, which just
     * covers the tapped view.
     */
    private float centerX, centerY, radius;
    /**
     * 0 to 1 while a burst plays; below 0 nothing is drawn.
     */
    private float progress = -1;

    public SmallBang(Context context) {
        super(context);
        circlePaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the overlay of the activity's window, adding it to the content view the first time.
     */
    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View existing = root.findViewWithTag(TAG);
        if (existing instanceof SmallBang) {
            return (SmallBang) existing;
        }
        SmallBang smallBang = new SmallBang(activity);
        smallBang.setTag(TAG);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void setmListener(SmallBangListener listener) {
        this.mListener = listener;
    }

    /**
     * Plays the burst centred on the view. A burst still playing is ended first.
     */
    public void bang(final View view) {
        if (animator != null) {
            animator.cancel();
        }

        int[] viewLocation = new int[2];
        int[] ownLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(ownLocation);
        centerX = viewLocation[0] - ownLocation[0] + view.getWidth() / 2f;
        centerY = viewLocation[1] - ownLocation[1] + view.getHeight() / 2f;
        radius = Math.max(view.getWidth(), view.getHeight()) / 2f * 1.2f;

        view.setScaleX(0.1f);
        view.setScaleY(0.1f);
        view.animate().scaleX(1f).scaleY(1f)
                .setStartDelay(DURATION * 3 / 10)
                .setDuration(DURATION * 7 / 10)
                .setInterpolator(new OvershootInterpolator(4f))
                .start();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1;
                invalidate();
                // The listener is read here, so one set just after bang() is the one called.
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0 || radius <= 0) {
            return;
        }

        // 0 to 0.25: the filled circle grows to full size. 0.25 to 0.45: its centre opens until
        // the ring is gone. Drawn as a stroke whose width is the ring's thickness.
        if (progress < 0.45f) {
            float outer = radius * Math.min(1f, progress / 0.25f);
            float inner = progress < 0.25f ? 0f : radius * (progress - 0.25f) / 0.2f;
            float width = outer - inner;
            if (width > 0) {
                circlePaint.setColor(CIRCLE_COLOR);
                circlePaint.setStrokeWidth(width);
                canvas.drawCircle(centerX, centerY, inner + width / 2f, circlePaint);
            }
        }

        // 0.3 to 1: the dots move out from the ring's edge to twice its radius, shrinking and
        // fading. Every other dot is smaller and trails slightly behind.
        if (progress >= 0.3f) {
            float t = dotInterpolator.getInterpolation((progress - 0.3f) / 0.7f);
            float distance = radius * (1f + t);
            float dotRadius = radius * 0.12f * (1f - t);
            int alpha = (int) (255 * (1f - t));
            for (int i = 0; i < DOT_COUNT; i++) {
                double angle = Math.toRadians(i * 360.0 / DOT_COUNT - 90);
                boolean small = i % 2 == 1;
                float d = small ? distance * 0.85f : distance;
                float x = centerX + (float) (d * Math.cos(angle));
                float y = centerY + (float) (d * Math.sin(angle));
                int color = DOT_COLORS[i % DOT_COLORS.length];
                dotPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawCircle(x, y, small ? dotRadius * 0.6f : dotRadius, dotPaint);
            }
        }
    }
}
