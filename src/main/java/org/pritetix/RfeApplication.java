/*
 * Sets up the app process in onCreate and then acts as a shared holder. onCreate stores itself in
 * a static field, wires crash logging, language and fonts, media and proxy objects, an hourly data
 * sync, analytics, lifecycle tracking, push messaging and a global RxJava error handler, and the
 * getters hand these objects out. applyService changes the chosen service: it saves the choice,
 * resets API clients, makes it current, then reapplies language, push tag, reminders and sync.
 * getInstance and the getters return null until onCreate has run.
 */
package org.pritetix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationWillDisplayEvent;
import com.voanews.voaru.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.pritetix.api.RfeApiFactory;
import org.pritetix.leanback.job.NewsCastCheckJob;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.mediaplayer.tools.MediaTools;
import org.pritetix.misc.AppLifecycleTracker;
import org.pritetix.model.LanguageRepository;
import org.pritetix.model.ServiceManager;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.provider.WidgetProvider;
import org.pritetix.push.NotificationClickListener;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.ReminderStore;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.dataworker.DataWorker;
import org.pritetix.utils.proxy.ProxyManager;
import org.pritetix.view.FontInterceptor;

public class RfeApplication extends MultiDexApplication implements AppLifecycleTracker.Listener {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static RfeApplication instance;
    /**
     * Created in onCreate just before the sync subscription is added, so addDisposable throws
     * NullPointerException if it is called earlier.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private DataWorker dataWorker;
    private MediaTools mediaTools;
    private PlaybackManager mediaManager;
    private NetworkUtils appState;
    private ProxyManager proxy;
    private NotificationClickListener pushListener;

    /**
     * Timber tree that copies every non-verbose log line into the crash log and records selected
     * throwables as reports.
     */
    private static class CrashlyticsLogTree extends timber.log.Timber.Tree {
        private CrashlyticsLogTree() {
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Priority 2 is Android's VERBOSE level, and those lines are dropped entirely.
            if (priority == 2) {
                return;
            }
            // Maps 3, 4, 5 and 7 to D, I, W and A. Anything else, such as 6, falls through to E,
            // which gives a line like "E/Net: failed".
            String level = priority != 3 ? priority != 4 ? priority != 5 ? priority != 7 ? "E" : "A" : "W" : "I" : "D";
            FirebaseCrashlytics.getInstance().log(level + "/" + tag + ": " + message);

            if (priority < 5 || t == null) { // only report throwables at WARNING level and above
                return;
            }
            if (t instanceof SocketTimeoutException) { // skip SocketTimeoutException
                return;
            }
            if (t instanceof UnknownHostException) { // skip UnknownHostException
                return;
            }
            // Reached only for a throwable at priority 5 or higher that is neither a socket
            // timeout nor an unknown host. For example, an IOException passed to Timber.w is
            // recorded here.
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Attaches the context returned by BundleUtils.wrapContext, the same wrapper that
        // onConfigurationChanged uses.
        super.attachBaseContext(BundleUtils.wrapContext(context));
    }

    /**
     * Saves the locale and right-to-left flag, applies the locale, then reinstalls ViewPump with a
     * font interceptor. The font path comes from ServiceManager's current service, not from the
     * argument, so the new service must already be current.
     */
    private void applyLanguage(Language language) {
        AppPreferences.setServiceLocale(language.getServiceIsoLocale());
        AppPreferences.setRtl(language.isRtl());
        BundleUtils.applyLocale(this, language.getServiceIsoLocale());

        // Setup service font
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new FontInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(ServiceManager.getCurrentService().getSecondaryRegularFontPath())
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
    }

    /**
     * Fixed version string, sent as the app_version trigger for in-app messages.
     */
    private String getAppVersion() {
        return "5.9.2.2";
    }

    public static RfeApplication getInstance() {
        return instance;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels queued work tagged NewsCastCheckJob, then broadcasts the widget provider's refresh
     * intent.
     */
    @Override
    public void refreshWidgets() {
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("NewsCastCheckJob");
        Intent intent = WidgetProvider.createRefreshIntent(this);
        sendBroadcast(intent);
    }

    public NetworkUtils getAppState() {
        return appState;
    }

    public DataWorker getDataWorker() {
        return dataWorker;
    }

    public MediaTools getMediaTools() {
        return mediaTools;
    }

    public PlaybackManager getMediaManager() {
        return mediaManager;
    }

    public ProxyManager getProxy() {
        return proxy;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig is ignored; the superclass gets the configuration of a freshly wrapped
        // application context instead.
        super.onConfigurationChanged(BundleUtils.wrapContext(getApplicationContext()).getResources().getConfiguration());
    }

    @Override
    public void onCreate() {
        Disposable flow;

        super.onCreate();
        // Stored first, so any getInstance call made later during setup receives this object
        // rather than null.
        instance = this;

        // Set up crash reporting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        timber.log.Timber.plant(new CrashlyticsLogTree());

        ResourceUtils.init(getApplicationContext());
        Paper.init(this);

        applyLanguage(LanguageRepository.getCurrentLanguage());
        ReminderStore.refresh();

        // Media and proxy
        mediaTools = new MediaTools(instance);
        mediaManager = new PlaybackManager(instance, mediaTools);
        appState = new NetworkUtils(this);
        proxy = new ProxyManager(getBaseContext());
        // Connects at launch only when a network is available and the proxy preference is on;
        // scheduleJobs calls connectIfNeeded later.
        if (NetworkUtils.isNetworkAvailable(this) && AppPreferences.isProxyEnabled()) {
            proxy.connect();
        }

        // hourly background data sync
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        dataWorker = new DataWorker(this);
        // The first tick arrives one hour after launch, not at once, and each tick runs one sync.
        // An error reaches logError and, as with any RxJava stream, ends the interval, which stops
        // all later hourly syncs.
        flow = Observable.interval(1L, 1L, TimeUnit.HOURS)
                .flatMap(this::createSyncObservable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RfeApplication::logSync, RfeApplication::logError);
        addDisposable(flow);

        // other modules
        rx_activity_result2.RxActivityResult.register(this);
        AnalyticsHelper.init(this);
        AppLifecycleTracker.getInstance().addListener(this);
        registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance());

        // Non-TV devices schedule the show check here; TV devices enqueue NewsCastCheckJob in
        // scheduleJobs instead.
        if (!BundleUtils.isTvDevice()) {
            WorkScheduler.scheduleShowCheck(getApplicationContext());
        }


        initPushNotifications();


        // rx errors handling
        RxJavaPlugins.setErrorHandler(RfeApplication::handleRxError);
        // Enables the assembly tracking that getEnhancedStackTrace draws on. The handler set just
        // above receives errors RxJava cannot deliver, but only from this point on.
        com.akaita.java.rxjava2debug.RxJava2Debug.enableRxJava2AssemblyTracking();

        AppPreferences.markAppLaunched();

        // This key uses getId, while tagPrimaryService tags with getServiceId.
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", ServiceManager.getCurrentService().getId());

        WorkManager.getInstance(getApplicationContext()).pruneWork();
    }

    /**
     * Runs a full sync synchronously inside flatMap, then re-emits the tick unchanged: tick 3
     * causes one sync and emits 3.
     */
    private ObservableSource<Long> createSyncObservable(Long currentProgress) {
        dataWorker.sync();
        return Observable.just(currentProgress);
    }

    private static void logSync(Long progress) {
        timber.log.Timber.d("Syncing global data");
    }

    private static void logError(Throwable error) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
    }

    /**
     * Unwraps one UndeliverableException layer, only logs interruptions, and forwards everything
     * else to the current thread's uncaught exception handler. SocketTimeoutException extends
     * InterruptedIOException, so an undeliverable timeout is just logged, while an undeliverable
     * IOException is forwarded.
     */
    private static void handleRxError(Throwable e) {
        // unwrap errors that could not be delivered
        if (e instanceof UndeliverableException) {
            e = e.getCause();
        }

        if ((e instanceof InterruptedException) || (e instanceof InterruptedIOException)) {
            // interrupted blocking code: log only
            timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(e));
            return;
        }

        // forward everything else to the thread's handler
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the proxy and detaches from the lifecycle tracker this object joined in onCreate.
        proxy.stopProxy();
        AppLifecycleTracker.getInstance().removeListener(this);
    }

    /**
     * Does nothing until onCreate has built the worker; after that it resets the worker and syncs
     * at once.
     */
    public void refreshDataWorker() {
        if (this.dataWorker != null) {
            this.dataWorker.reset();
            this.dataWorker.sync();
        }
    }

    /**
     * Returns early on leanback devices. Otherwise it initialises the push SDK, fixes the user
     * language to "en", adds listeners, tags the service, opts out if pushes are disabled, adds
     * the version trigger and silences SDK logging.
     */
    public void initPushNotifications() {
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            timber.log.Timber.d("Running on TV, push notification initialisation not proceeding");
            return;
        }

        // OneSignal Initialization
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        OneSignal.getUser().setLanguage("en");

        // Foreground Notification Handling
        OneSignal.getNotifications().addForegroundLifecycleListener(RfeApplication::preventDisplayIfDisabled);

        // Notification Clicked Handling
        if (pushListener == null) {
            // Reached only while no listener exists, so repeated calls never register a second
            // click listener.
            pushListener = new NotificationClickListener();
            OneSignal.getNotifications().addClickListener(pushListener);
        }

        // Initial service tag
        tagPrimaryService();

        // Pause push notifications if user opted out from options
        if (!ServiceManager.arePushNotificationsEnabled()) {
            OneSignal.getUser().getPushSubscription().optOut();
        }

        // app version trigger for in-app messages
        OneSignal.getInAppMessages().addTrigger("app_version", this.getAppVersion());

        // disable OneSignal debug logging
        OneSignal.getDebug().setLogLevel(LogLevel.NONE);
    }

    /**
     * Blocks the default display of a notification that arrives in the foreground when that
     * preference is off.
     */
    private static void preventDisplayIfDisabled(final INotificationWillDisplayEvent event) {
        if (!AppPreferences.shouldShowForegroundNotifications()) {
            event.preventDefault();
        }
    }

    /**
     * On TV devices, queues one NewsCastCheckJob run. On every device it asks the proxy to connect
     * if needed, which requires onCreate to have built the proxy.
     */
    @Override
    public void scheduleJobs() {
        if (BundleUtils.isTvDevice()) {
            WorkManager.getInstance(this).enqueue(NewsCastCheckJob.createWorkRequest());
        }
        getProxy().connectIfNeeded();
    }

    /**
     * Skipped on leanback devices; otherwise tags the user with getServiceId as text, so 12
     * becomes "12".
     */
    public void tagPrimaryService() {
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            return;
        }

        OneSignal.getUser().addTag("primary_service_id", Integer.toString(ServiceManager.getCurrentService().getServiceId()));
    }

    /**
     * Prefers the service registered for the same language. When there is no match, or the match
     * has an id of 0 or less, the given service is used.
     */
    public void switchToLanguageService(Service service) {
        Service langService = ServiceManager.findByLanguage(service.getLanguage());

        if (langService != null && langService.getId() > 0) {
            applyService(langService);
        } else {
            applyService(service);
        }
    }

    /**
     * Both saves block the calling thread. If an observable completes empty, firstOrError makes
     * blockingGet throw NoSuchElementException, and the later steps are skipped.
     */
    public void applyService(Service service) {
        ServiceManager.saveService(service).firstOrError().blockingGet();
        LanguageRepository.saveLanguage(service.asLanguage()).firstOrError().blockingGet();

        // reset service APIs
        RfeApiFactory.refreshRegularApi();
        RfeApiFactory.resetClients();

        // update current service
        ServiceManager.setCurrentService(service);

        // update analytics
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", service.getId());
        // Runs after setCurrentService, because applyLanguage reads the font path from the current
        // service.
        applyLanguage(service.asLanguage());
        ChartbeatHelper.onServiceChanged(this);

        // push notifications
        tagPrimaryService();

        //reminders
        ReminderStore.refresh();

        // refresh data worker
        refreshDataWorker();

    }
}
