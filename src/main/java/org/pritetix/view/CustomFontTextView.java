/*
 * Text view that keeps its inflated bold style in the current service's bold font, and holds the
 * static helpers CustomFontButton shares. Boldness is read once after inflation and then enforced
 * by the setTypeface override.
 */
package org.pritetix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;

import timber.log.Timber;

/**
 * A text view whose bold text uses the current service's bold font; regular text gets the
 * service font through {@link FontInterceptor}.
 */
public class CustomFontTextView extends AppCompatTextView {

    private boolean bold;

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bold = isBold(getTypeface());
        if (bold) {
            super.setTypeface(serviceBoldFont(getTypeface()));
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // A bold view given a non-bold typeface receives the service bold font instead; bold
        // typefaces and non-bold views pass through unchanged.
        if (bold && !isBold(typeface)) {
            super.setTypeface(serviceBoldFont(typeface));
        } else {
            super.setTypeface(typeface);
        }
    }

    /**
     * Returns the given fallback when there is no current service, or when looking it up throws a
     * RuntimeException, which is logged.
     */
    static Typeface serviceBoldFont(Typeface fallback) {
        try {
            Service service = ServiceRegistry.getCurrentService();
            if (service != null) {
                return service.getSecondaryBoldFont();
            }
        } catch (RuntimeException error) {
            Timber.w(error, "No service bold font");
        }
        return fallback;
    }

    static boolean isBold(Typeface typeface) {
        // A null typeface counts as not bold.
        return typeface != null && typeface.isBold();
    }
}
