/*
 * Binding base for the settings screen: it keeps final references to every row, switch and label
 * and to the clear button, so code can wire listeners and set text without searching the view
 * tree. It also holds a protected slot for the settings view model.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {


    // views
    @NonNull
    public final RelativeLayout rowTop;
    @NonNull
    public final LinearLayout rowLanguage;
    @NonNull
    public final LinearLayout rowAudio;
    @NonNull
    public final LinearLayout rowDisplay;
    @NonNull
    public final LinearLayout rowSync;
    @NonNull
    public final RelativeLayout rowData;
    @NonNull
    public final LinearLayout rowAbout;
    @NonNull
    public final RelativeLayout rowSignOut;
    /**
     * The push switch and its label are separate fields, so the label text and the switch state
     * can be changed independently.
     */
    @NonNull
    public final SwitchCompat switchPush;
    @NonNull
    public final CustomFontTextView labelPush;
    @NonNull
    public final SwitchCompat switchAutoplay;
    @NonNull
    public final CustomFontTextView labelAutoplay;
    @NonNull
    public final CustomFontButton buttonClear;
    @NonNull
    public final CustomFontTextView labelVersion;
    @NonNull
    public final CustomFontTextView labelLanguage;
    @NonNull
    public final CustomFontTextView labelSync;

    // variables
    protected SettingsViewModel viewModel;

    /**
     * Arguments are positional and many share a type: five LinearLayout rows, three RelativeLayout
     * rows, five CustomFontTextView labels and two SwitchCompat switches. Type checking cannot
     * catch two swapped views of the same type, so callers must pass them in exactly this order.
     */
    protected FragmentSettingsBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RelativeLayout rowTop,
                                    @NonNull LinearLayout rowLanguage, @NonNull LinearLayout rowAudio,
                                    @NonNull LinearLayout rowDisplay, @NonNull LinearLayout rowSync, @NonNull RelativeLayout rowData,
                                    @NonNull LinearLayout rowAbout, @NonNull RelativeLayout rowSignOut, @NonNull SwitchCompat switchPush, @NonNull CustomFontTextView labelPush,
                                    @NonNull SwitchCompat switchAutoplay, @NonNull CustomFontTextView labelAutoplay, @NonNull CustomFontButton buttonClear, @NonNull CustomFontTextView labelVersion,
                                    @NonNull CustomFontTextView labelLanguage, @NonNull CustomFontTextView labelSync) {
        // super runs first, as Java requires, and then each of the sixteen views is stored in its
        // final field.
        super(bindingComponent, root, localFieldCount);
        this.rowTop = rowTop;
        this.rowLanguage = rowLanguage;
        this.rowAudio = rowAudio;
        this.rowDisplay = rowDisplay;
        this.rowSync = rowSync;
        this.rowData = rowData;
        this.rowAbout = rowAbout;
        this.rowSignOut = rowSignOut;
        this.switchPush = switchPush;
        this.labelPush = labelPush;
        this.switchAutoplay = switchAutoplay;
        this.labelAutoplay = labelAutoplay;
        this.buttonClear = buttonClear;
        this.labelVersion = labelVersion;
        this.labelLanguage = labelLanguage;
        this.labelSync = labelSync;
    }

}
