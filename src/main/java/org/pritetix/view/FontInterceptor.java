package org.pritetix.view;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

/**
 * Applies the current service's fonts to inflated text views.
 */
public class FontInterceptor extends CalligraphyInterceptor {

    public FontInterceptor(CalligraphyConfig config) {
        super(config);
    }
}
