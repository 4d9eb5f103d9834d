// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which can't be had here: no
// package registry serves it. A plain five-star bar drawn on the canvas: filled stars in amber,
// empty ones white, all with a darker border. A touch sets the rating in steps of 0.5, and the
// listener hears of it when the finger lifts. setRating tells the listener every time it is called.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five stars side by side, sized by starSize to fit the laid-out width and height, and keeps
 * one rating from 0 to 5. onDraw paints each star white, clips its amber fill to the fraction
 * rating minus the star's index, then strokes the border. ratingAt maps a touch's x to a star and
 * a half step within it, so a touch 60% across the third star gives 2 + 0.5 × ceil(1.2) = 3.0.
 * Touch events write rating directly, and only ACTION_UP calls the listener.
 */
public class SimpleRatingBar extends View {

    private static final int NUMBER_OF_STARS = 5;
    private static final float STEP_SIZE = 0.5f;

    private float rating = 0f;
    private float starsSeparation;
    private final float defaultStarSize;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingBarChangeListener listener;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * Reads none of the srb_ XML attributes from attrs, unlike the library, which takes its star
     * count, size, colours and rating from them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        starsSeparation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#E65100"));
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * unit is a TypedValue.COMPLEX_UNIT_* value, e.g. 0 for pixels.
     */
    public void setStarsSeparation(float separation, int unit) {
        starsSeparation = TypedValue.applyDimension(unit, separation, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(NUMBER_OF_STARS * defaultStarSize + (NUMBER_OF_STARS - 1) * starsSeparation)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(defaultStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (NUMBER_OF_STARS - 1) * starsSeparation)
                / NUMBER_OF_STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0f) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starsSeparation);
            makeStarPath(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with the given side.
     */
    private void makeStarPath(float left, float top, float size) {
        float inset = borderPaint.getStrokeWidth();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f - inset;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * The rating a touch at x stands for: up to half a star counts as half, past it as a whole
     * star; a touch left of the first star means 0.
     */
    private float ratingAt(float x) {
        float size = starSize();
        float position = x - getPaddingLeft();
        if (position <= 0f || size <= 0f) {
            return 0f;
        }
        int star = (int) (position / (size + starsSeparation));
        if (star >= NUMBER_OF_STARS) {
            return NUMBER_OF_STARS;
        }
        float within = position - star * (size + starsSeparation);
        if (within >= size) {
            return star + 1;
        }
        float steps = (float) Math.ceil(within / size / STEP_SIZE);
        return Math.min(NUMBER_OF_STARS, star + steps * STEP_SIZE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A scrolling parent would otherwise take the drag away from the bar
                getParent().requestDisallowInterceptTouchEvent(true);
                rating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                rating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                rating = ratingAt(event.getX());
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
                return true;
            default:
                return true;
        }
    }
}
