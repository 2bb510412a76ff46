/*
 * A TextureView that shrinks one measured side so the view matches the set video aspect ratio,
 * keeping the other side as measured.
 */
package org.pritetix.leanback.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {

    /**
     * Ratio of the width to the height of the video in the TextureView.
     */
    private float videoWidthHeightRatio;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of 0, the initial value, leaves the measured size unchanged.
        if (videoWidthHeightRatio != 0) {
            float viewAspectRatio = (float) width / height;
            // For example, a 16:9 video (ratio 1.78) in a 1000x1000 view gives a deformation of
            // 0.78, so the height becomes 1000 / 1.78 = 561; a negative value narrows the width
            // instead.
            float aspectDeformation = videoWidthHeightRatio / viewAspectRatio - 1;
            // Deformations within one percent either way leave the size as measured.
            if (aspectDeformation > 0.01f) {
                height = (int) (width / videoWidthHeightRatio);
            } else if (aspectDeformation < -0.01f) {
                width = (int) (height * videoWidthHeightRatio);
            }
        }
        setMeasuredDimension(width, height);
    }


    public void setVideoWidthHeightRatio(float videoWidthHeightRatio) {
        // Only a changed ratio triggers a new layout, and requestLayout is skipped while a layout
        // pass is already running.
        if (this.videoWidthHeightRatio != videoWidthHeightRatio) {
            this.videoWidthHeightRatio = videoWidthHeightRatio;
            if (!isInLayout()) {
                requestLayout();
            }
        }
    }
}
