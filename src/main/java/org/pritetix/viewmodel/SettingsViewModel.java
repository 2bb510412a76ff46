/*
 * Backs the settings screen: onCreate reads the first-start flag from the arguments, and
 * loadSettingsData fills the observable labels for language, region and proxy mode from the
 * repositories and preferences, plus the notifications flag. Most click handlers only forward to
 * the view, which opens the matching picker; setProxy and onNotificationsToggled change state
 * themselves. The notifications value is pushed to the view both when data loads and whenever a
 * view binds, so a view that binds later still gets the current value.
 */
package org.pritetix.viewmodel;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.onesignal.OneSignal;

import org.pritetix.RfeApplication;
import org.pritetix.model.LanguageRepository;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.proxy.ProxyConnection;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * Settings: categories, app language, primary region, languages, proxy mode, push notifications
 * and the reset of the tooltips.
 */
public class SettingsViewModel extends BaseViewModel<SettingsViewModel.ISettingsView> {

    public static final String ARG_FIRST_START = "ARG_FIRST_START";

    public final ObservableBoolean firstStart = new ObservableBoolean(false);
    public final ObservableBoolean notificationsEnabled = new ObservableBoolean(false);
    /**
     * Set by setProxy and by the view through setSettingsChanged; nothing else in this class
     * changes it.
     */
    public final ObservableBoolean settingsChanged = new ObservableBoolean(false);
    public final ObservableField<String> languageName = new ObservableField<>();
    public final ObservableField<String> regionName = new ObservableField<>();
    public final ObservableField<String> proxyTitle = new ObservableField<>();

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null) {
            firstStart.set(arguments.getBoolean(ARG_FIRST_START, false));
        }
        loadSettingsData();
    }

    @Override
    public void onBindView(ISettingsView view) {
        super.onBindView(view);
        // loadSettingsData runs in onCreate, possibly before any view is bound, so the toggle
        // value is pushed again to the newly bound view.
        view.setNotificationsToggle(notificationsEnabled.get());
    }

    public void loadSettingsData() {
        Service service = ServiceRegistry.getCurrentService();
        languageName.set(LanguageRepository.getCurrentLanguage().getLanguageNameLocalized());
        // With no current service the region label is cleared to null.
        regionName.set(service != null ? service.getRegionName() : null);
        // getContext falls back to the application context when no activity is bound, so the title
        // can be built before a view attaches.
        proxyTitle.set(AppPreferences.getProxyConnection().getTitle(getContext()));
        notificationsEnabled.set(ServiceRegistry.areNotificationsEnabled());
        // Pushed here as well as in onBindView, covering a view that is already bound when the
        // data is reloaded.
        getViewOptional().setNotificationsToggle(notificationsEnabled.get());
        showContent();
    }

    public void setSettingsChanged(boolean changed) {
        settingsChanged.set(changed);
    }

    public void setProxy(ProxyConnection connection) {
        // The application's proxy switches mode first, then the label follows and the screen is
        // flagged as changed.
        RfeApplication.getInstance().getProxy().setConnectionMode(connection);
        proxyTitle.set(connection.getTitle(getContext()));
        setSettingsChanged(true);
    }

    public String getAppVersion() {
        try {
            // versionName of this app's own package; if the lookup throws, null is returned, so
            // callers must accept a missing version.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void onCategoriesClicked() {
        getViewOptional().selectCategories();
    }

    public void onLanguageClicked() {
        getViewOptional().selectLanguage();
    }

    public void onPrimaryServiceClicked() {
        getViewOptional().selectPrimaryService();
    }

    public void onLanguagesClicked() {
        getViewOptional().selectLanguages();
    }

    public void onProxyClicked() {
        getViewOptional().selectProxySetting();
    }

    public void onResetShowcaseClicked() {
        // All tooltips are reset before the view confirms it to the user.
        ShowcaseQueue.resetAll();
        getViewOptional().showResetShowcaseInfo();
    }

    public void onNotificationsToggled(boolean enabled) {
        // A toggle event carrying the value already held is ignored, so the registry and the push
        // subscription are only touched on a real change.
        if (enabled == notificationsEnabled.get()) {
            return;
        }
        notificationsEnabled.set(enabled);
        ServiceRegistry.setNotificationsEnabled(enabled);
        // The preference is stored first, then the OneSignal push subscription is opted in or out
        // to match it.
        if (enabled) {
            OneSignal.getUser().getPushSubscription().optIn();
        } else {
            OneSignal.getUser().getPushSubscription().optOut();
        }
    }

    public interface ISettingsView extends IBaseView {
        void selectCategories();

        void selectLanguage();

        void selectPrimaryService();

        void selectLanguages();

        void showResetShowcaseInfo();

        void selectProxySetting();

        void setNotificationsToggle(boolean value);
    }
}
