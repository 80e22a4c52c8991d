// Stand-in for the SmileRating view (com.hsalf.smilerating): five plain faces in a row, from
// TERRIBLE on the left to GREAT on the right, the selected one drawn in a highlight colour.
// A touch selects the face under it and tells the listener; setSelectedSmile does not.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {
    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;
    private static final int COUNT = 5;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int selectedSmile = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        featurePaint.setColor(Color.DKGRAY);
        featurePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    /** Selects a face without calling the listener; a value outside TERRIBLE..GREAT clears it. */
    public void setSelectedSmile(int smile) {
        selectedSmile = smile >= TERRIBLE && smile <= GREAT ? smile : NONE;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int face = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(face * COUNT, widthMeasureSpec), resolveSize(face, heightMeasureSpec));
    }

    /**
     * Only the faces are drawn; the SmileRating library also draws a name under each face, which
     * this stub leaves out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COUNT;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f;
            facePaint.setColor(i == selectedSmile ? Color.rgb(255, 193, 7) : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, facePaint);
            featurePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - radius / 3f, cy - radius / 4f, radius / 10f, featurePaint);
            canvas.drawCircle(cx + radius / 3f, cy - radius / 4f, radius / 10f, featurePaint);
            // The mouth bends from a frown (TERRIBLE) to a smile (GREAT).
            float mouthY = cy + radius / 3f;
            mouth.reset();
            mouth.moveTo(cx - radius / 2f, mouthY);
            mouth.quadTo(cx, mouthY + (i - OKAY) * radius / 5f, cx + radius / 2f, mouthY);
            featurePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mouth, featurePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int smile = (int) (event.getX() * COUNT / getWidth());
            smile = Math.max(TERRIBLE, Math.min(GREAT, smile));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            performClick();
            if (listener != null) {
                listener.onSmileySelected(smile, reselected);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
