/*
 * Measures as the parent allows, then shrinks one side so the box has the video's width-to-height
 * ratio. A new ratio triggers a fresh layout.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface for video frames that keeps the video's aspect ratio inside the space it is given.
 */
public class VideoSurfaceView extends SurfaceView {

    private float aspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoWidthHeightRatio(float aspectRatio) {
        // requestLayout only runs when the ratio actually changes.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio that is zero, negative, NaN or infinite keeps the plain measurement.
        if (aspectRatio <= 0 || Float.isNaN(aspectRatio) || Float.isInfinite(aspectRatio)) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The box is shrunk on one side to match the ratio. At 1080 × 1080 with a ratio of 1.778,
        // the width already fits, so the height becomes round(1080 / 1.778) = 607. At 2000 × 900,
        // the width shrinks to round(900 × 1.778) = 1600.
        if (width > height * aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else {
            height = Math.round(width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
