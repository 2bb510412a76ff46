/*
 * Leanback card that shows a thumbnail, title, relative time, live and play badges and a progress
 * bar. The constructor inflates a layout into the card and caches its child views, and each setter
 * then updates one of those children. Subclasses can pass their own layout, which must contain the
 * same ids. Selection colors must be given through setSelectedColors before setSelected, otherwise
 * the -1 defaults are applied.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;

public class MediaCardView extends BaseCardView {

    /**
     * Both colors stay -1 until setSelectedColors is called.
     */
    private int selectedColor = -1;
    private int unselectedColor = -1;

    private ViewGroup infoField;
    private ImageView mainImage;
    private TextView titleText;
    private RelativeTimeTextView timeText;
    private View liveBadge;
    private View playBadge;
    private FrameLayout contentFrame;
    private ProgressBar progressBar;

    public MediaCardView(Context context) {
        this(context, R.layout.tv_media_card_view);
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    /**
     * The layout must provide info_field, content_frame, title_text, content_time and
     * video_progress, since setters use them without null checks.
     */
    public MediaCardView(Context context, int layoutResId) {
        super(context);
        inflateLayout(layoutResId);

    }

    /**
     * Sets a reference timestamp on the relative time view, whereas the String overload writes raw
     * text.
     */
    public void setTime(long time) {
        timeText.setReferenceTime(time);
    }

    private void applyTitle(CharSequence title) {
        titleText.setText(title);
    }

    protected void inflateLayout(int resId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater.from(getContext()).inflate(resId, this);

        infoField = (ViewGroup) findViewById(R.id.info_field);
        // Forced visible regardless of the layout's initial state.
        infoField.setVisibility(View.VISIBLE);

        mainImage = (ImageView) findViewById(R.id.main_image);
        liveBadge = findViewById(R.id.live_badge);
        playBadge = findViewById(R.id.play_badge);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        
        titleText = (TextView) findViewById(R.id.title_text);
        timeText = (RelativeTimeTextView) findViewById(R.id.content_time);
        progressBar = (ProgressBar) findViewById(R.id.video_progress);
    }

    /**
     * A null URL leaves the current image untouched; the bundled placeholder is shown as a
     * thumbnail while the URL loads, and all cache variants are stored on disk.
     */
    public void loadMainImage(String url) {
        if (url != null) {
            Glide.with(getContext())
                    .load(url)
                    .thumbnail(Glide.with(getContext())
                            .load(R.drawable.placeholder_thumb)
                            .centerInside())
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mainImage);
        }
    }

    /**
     * Width is applied to both the content frame and the info field so they line up; height only
     * to the content frame.
     */
    public void setContentSize(int wide, int hight) {
       
        ViewGroup.LayoutParams params = contentFrame.getLayoutParams();
        params.width = wide;
        params.height = hight;
        contentFrame.setLayoutParams(params);

        // set info field size too
        params = infoField.getLayoutParams();
        params.width = wide;
        infoField.setLayoutParams(params);
    }

    public void setDescriptionVisible(boolean visible) {
        timeText.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public void setLive(boolean live) {
        liveBadge.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    public void setMainImage(Drawable drawable) {
        // Tolerates layouts without a main_image view.
        if (mainImage == null) {
            return;
        }
        mainImage.setImageDrawable(drawable);
    }

    public void setPlaying(boolean playing) {
        // Tolerates layouts without a play badge.
        if (playBadge != null) {
            playBadge.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The same color goes to the info field and the card background.
        int bgColor = selected ? selectedColor : unselectedColor;

        infoField.setBackgroundColor(bgColor);
        setBackgroundColor(bgColor);
    }

    public void setTitleText(CharSequence title) {
        // Posted to the title view's queue, so the text is applied on a later main-thread pass
        // rather than immediately.
        titleText.post(() -> applyTitle(title));
    }
    
    public void setProgressValues(int max, int progress) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    /**
     * Order is unselected first, then selected.
     */
    public void setSelectedColors(int unselected, int selected) {
        this.unselectedColor = unselected;
        this.selectedColor = selected;
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
