/*
 * Leanback card with a title and a description, inflated from a default or caller-supplied layout.
 * The constructor inflates the layout and caches the title, content and description views, and the
 * setters update them afterwards.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.voanews.voaru.R;

public class TextCardView extends BaseCardView {

    private TextView titleText;
    private View contentView;
    private TextView descriptionText;

    public TextCardView(Context context) {
        this(context, R.layout.tv_text_card_view);
    }

    public TextCardView(Context context, int layoutRes) {
        super(context);
        inflateLayout(layoutRes);
    }

    private void applyTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The layout must provide title_text, content and description, which the setters use without
     * null checks.
     */
    protected void inflateLayout(int layoutRes) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater.from(getContext()).inflate(layoutRes, this);

        titleText = (TextView) findViewById(R.id.title_text);
        contentView = findViewById(R.id.content);
        descriptionText = (TextView) findViewById(R.id.description);
    }

    /**
     * Only the content view is resized; the text views keep their own sizes.
     */
    public void setContentSize(int wide, int hight) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = wide;
        params.height = hight;
        contentView.setLayoutParams(params);
    }
    
    public void setDescriptionText(CharSequence subtitle) {
        descriptionText.setText(subtitle);
    }
    
    public void setTitleText(CharSequence title) {
        // Posted to the title view's queue, so the text appears on a later main-thread pass.
        titleText.post(() -> applyTitle(title));
    }
    
}
