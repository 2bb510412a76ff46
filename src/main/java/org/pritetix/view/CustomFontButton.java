/*
 * Button variant of CustomFontTextView: it decides once, from the typeface set during inflation,
 * whether it is bold, and afterwards swaps any non-bold typeface for the service bold font using
 * that class's helpers.
 */
package org.pritetix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose bold text uses the current service's bold font; regular text gets the
 * service font through {@link FontInterceptor}.
 */
public class CustomFontButton extends AppCompatButton {

    /**
     * Set in the constructor; later setTypeface calls do not change it.
     */
    private boolean bold;

    public CustomFontButton(Context context) {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bold = CustomFontTextView.isBold(getTypeface());
        if (bold) {
            super.setTypeface(CustomFontTextView.serviceBoldFont(getTypeface()));
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Keeps a bold button bold: a regular typeface set later is replaced, falling back to that
        // same typeface when no service font is available.
        if (bold && !CustomFontTextView.isBold(typeface)) {
            super.setTypeface(CustomFontTextView.serviceBoldFont(typeface));
        } else {
            super.setTypeface(typeface);
        }
    }
}
