/*
 * Binds the settings layout to a SettingsViewModel. The constructor finds the sixteen id'd views
 * for FragmentSettingsBinding plus five more kept in this class's fields. It also creates six
 * click callbacks: each is the same OnClickListener class, built with this binding and a distinct
 * id that onClick switches on. executeBindings registers the four observable fields as slots 0 to
 * 3. On every pass, whatever the dirty bits, it writes the language, region and proxy texts, the
 * app version and the push switch; the click and checked listeners are attached only on a full
 * invalidate.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the settings screen to the view model: the rows of categories, language, region,
 * languages and proxy with their values, the push switch, the tips reset and the app version.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_top, 1);
        sViewsWithIds.put(R.id.row_language, 2);
        sViewsWithIds.put(R.id.row_audio, 3);
        sViewsWithIds.put(R.id.row_display, 4);
        sViewsWithIds.put(R.id.row_sync, 5);
        sViewsWithIds.put(R.id.row_data, 6);
        sViewsWithIds.put(R.id.row_about, 7);
        sViewsWithIds.put(R.id.row_sign_out, 8);
        sViewsWithIds.put(R.id.settings_push_notification_switch, 9);
        sViewsWithIds.put(R.id.label_push, 10);
        sViewsWithIds.put(R.id.switch_autoplay, 11);
        sViewsWithIds.put(R.id.label_autoplay, 12);
        sViewsWithIds.put(R.id.button_clear, 13);
        sViewsWithIds.put(R.id.label_version, 14);
        sViewsWithIds.put(R.id.label_language, 15);
        sViewsWithIds.put(R.id.label_sync, 16);
    }

    @NonNull
    private final android.widget.LinearLayout regionRow;
    @NonNull
    private final org.pritetix.view.CustomFontTextView regionName;
    @NonNull
    private final android.widget.LinearLayout languagesRow;
    @NonNull
    private final android.widget.LinearLayout proxyRow;
    @NonNull
    private final org.pritetix.view.CustomFontTextView proxyTitle;
    /**
     * Id 1; it is attached to the language row and leads to onLanguageClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Id 2 is on the top row and leads to onCategoriesClicked. Ids 3 to 6 below go to the region
     * row, the languages row, the proxy row and the clear button, in that order, matching the
     * cases in onClick.
     */
    @Nullable
    private final View.OnClickListener categoriesCallback;
    @Nullable
    private final View.OnClickListener regionCallback;
    @Nullable
    private final View.OnClickListener languagesCallback;
    @Nullable
    private final View.OnClickListener proxyCallback;
    @Nullable
    private final View.OnClickListener resetCallback;
    /**
     * Reads the binding's current view model on each toggle, so it keeps working after
     * setViewModel swaps the model, and drops the toggle while none is set.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener pushCheckedListener =
            (buttonView, isChecked) -> {
                org.pritetix.viewmodel.SettingsViewModel viewModel = FragmentSettingsBindingImpl.this.viewModel;
                if (viewModel != null) {
                    viewModel.onNotificationsToggled(isChecked);
                }
            };

    /**
     * Bits 0x1 to 0x8 are field slots 0 to 3, 0x10 is view model set and 0x20 is full invalidate.
     */
    private long mDirtyFlags = -1;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at index 0, the sixteen mapped ids at 1 to 16, and five more views at
        // 17 to 21 that are kept in this class's own fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable slots registered in executeBindings.
        super(bindingComponent, root, 4
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (androidx.appcompat.widget.SwitchCompat) bindings[9]
                , (org.pritetix.view.CustomFontTextView) bindings[10]
                , (androidx.appcompat.widget.SwitchCompat) bindings[11]
                , (org.pritetix.view.CustomFontTextView) bindings[12]
                , (org.pritetix.view.CustomFontButton) bindings[13]
                , (org.pritetix.view.CustomFontTextView) bindings[14]
                , (org.pritetix.view.CustomFontTextView) bindings[15]
                , (org.pritetix.view.CustomFontTextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        this.regionRow = (android.widget.LinearLayout) bindings[17];
        this.regionRow.setTag(null);
        this.regionName = (org.pritetix.view.CustomFontTextView) bindings[18];
        this.regionName.setTag(null);
        this.languagesRow = (android.widget.LinearLayout) bindings[19];
        this.languagesRow.setTag(null);
        this.proxyRow = (android.widget.LinearLayout) bindings[20];
        this.proxyRow.setTag(null);
        this.proxyTitle = (org.pritetix.view.CustomFontTextView) bindings[21];
        this.proxyTitle.setTag(null);
        setRootTag(root);
        // The id passed with this binding is the one onClick receives to pick the view model
        // method.
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        categoriesCallback = new org.pritetix.generated.callback.OnClickListener(this, 2);
        regionCallback = new org.pritetix.generated.callback.OnClickListener(this, 3);
        languagesCallback = new org.pritetix.generated.callback.OnClickListener(this, 4);
        proxyCallback = new org.pritetix.generated.callback.OnClickListener(this, 5);
        resetCallback = new org.pritetix.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x20 is set, which is what attaches the listeners; the texts and switch are
            // written on every pass anyway.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SettingsViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // Bit 0x10 is not tested in executeBindings; the rebind requested here rewrites every
            // value because those writes do not depend on the flags.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 languageName, 1 notificationsEnabled, 2 regionName, 3 proxyTitle.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == 0) {
            synchronized (this) {
                // For example, a change in regionName arrives as slot 2 and sets 1L << 2 = 0x4.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
        // Clicks are dropped while no view model is set, so a tap before binding does nothing.
        if (viewModel == null) {
            return;
        }
        // The ids are the ones given to the callbacks in the constructor; any other id matches no
        // case and does nothing.
        switch (callbackId) {
            case 1:
                viewModel.onLanguageClicked();
                break;
            case 2:
                viewModel.onCategoriesClicked();
                break;
            case 3:
                viewModel.onPrimaryServiceClicked();
                break;
            case 4:
                viewModel.onLanguagesClicked();
                break;
            case 5:
                viewModel.onProxyClicked();
                break;
            case 6:
                viewModel.onResetShowcaseClicked();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change that arrives during this pass
            // schedule a new pass instead of being cleared unseen.
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.SettingsViewModel viewModel = this.viewModel;
        final androidx.databinding.ObservableField<String> languageName = viewModel != null ? viewModel.languageName : null;
        final androidx.databinding.ObservableBoolean notificationsEnabled = viewModel != null ? viewModel.notificationsEnabled : null;
        final androidx.databinding.ObservableField<String> regionName = viewModel != null ? viewModel.regionName : null;
        final androidx.databinding.ObservableField<String> proxyTitle = viewModel != null ? viewModel.proxyTitle : null;
        // Registering again on each pass moves the listeners to the fields of a newly set view
        // model; a null field clears its slot.
        updateRegistration(0, languageName);
        updateRegistration(1, notificationsEnabled);
        updateRegistration(2, regionName);
        updateRegistration(3, proxyTitle);
        // With no view model, each of these texts becomes null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelLanguage, languageName != null ? languageName.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionName, regionName != null ? regionName.get() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.proxyTitle, proxyTitle != null ? proxyTitle.get() : null);
        // getAppVersion is not observed, so it is read once per pass and a change to it only shows
        // on the next rebind.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelVersion, viewModel != null ? viewModel.getAppVersion() : null);
        // A missing view model or field leaves the switch unchecked. On the first pass the switch
        // gets its value before pushCheckedListener is attached below, so that initial value is
        // not passed to onNotificationsToggled.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchPush, notificationsEnabled != null && notificationsEnabled.get());
        // The constructor's invalidateAll guarantees this bit on the first pass, so every row and
        // the switch get their listeners once.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rowLanguage.setOnClickListener(mCallback1);
            this.rowTop.setOnClickListener(categoriesCallback);
            this.regionRow.setOnClickListener(regionCallback);
            this.languagesRow.setOnClickListener(languagesCallback);
            this.proxyRow.setOnClickListener(proxyCallback);
            this.buttonClear.setOnClickListener(resetCallback);
            this.switchPush.setOnCheckedChangeListener(pushCheckedListener);
        }
    }
}
