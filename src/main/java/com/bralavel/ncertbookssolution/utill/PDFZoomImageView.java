/*
 * Feeds every touch to a ScaleGestureDetector; each scale step multiplies a matrix that is kept
 * across gestures. On the first pinch the view switches to matrix scaling, so the fitted picture's
 * matrix becomes the starting point.
 */
package com.bralavel.ncertbookssolution.utill;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture a pinch zooms, from its fitted size up to four times that, about the
 * fingers' focus.
 */
public class PDFZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    /**
     * Zoom relative to the fitted picture, held between 1 and 4.
     */
    private float scale = 1f;

    public PDFZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zoom starts from the fitted picture.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the wanted total and scales by the step that reaches it. At scale 3.5 a
                // pinch factor of 1.5 wants 5.25, which is clamped to 4, so the step is 4 / 3.5 ≈
                // 1.14. Pinching in at scale 1 gives a step of 1.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
