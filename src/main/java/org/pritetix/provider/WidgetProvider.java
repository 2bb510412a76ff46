/*
 * Drives a home-screen widget that shows a list of top stories. onUpdate and a refresh-button
 * broadcast both draw the views for every widget id and then start loadArticles; the refresh path
 * first draws the loading state, with the progress shown and the refresh button hidden. When
 * loading ends, with articles or with an error, refreshWidget tells the list to reload its data
 * and redraws every widget in the idle state. The list is filled through a remote adapter bound to
 * UpdateWidgetService, and row clicks fill in a shared pending intent template that opens article
 * details.
 */
package org.pritetix.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Collections;
import java.util.List;

import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.ArticleModel;
import org.pritetix.service.UpdateWidgetService;
import org.pritetix.utils.RxUtils;

import timber.log.Timber;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Action that onReceive treats as a refresh request; it is set on the intent behind the
     * refresh button.
     */
    protected static final String WIDGET_REFRESH_ACTION = "org.pritetix.provider.WidgetProvider.REFRESH";

    protected static PendingIntent createRefreshPendingIntent(Context pContext) {
        int flags = PendingIntent.FLAG_IMMUTABLE;
        // An explicit broadcast back to this provider; with request code 0 and an identical
        // intent, repeated calls match the same PendingIntent.
        return PendingIntent.getBroadcast(pContext, 0, createRefreshIntent(pContext), flags);
    }

    public static Intent createRefreshIntent(Context pContext) {
        Intent refreshIntent = new Intent(pContext, WidgetProvider.class);
        refreshIntent.setAction(WIDGET_REFRESH_ACTION);
        return refreshIntent;
    }

    private static ObservableSource articlesOrEmpty(NullableWrapper wrapper) {
        // A null wrapper becomes an empty stream, which defaultIfEmpty in loadArticles turns into
        // an empty list.
        return wrapper.isNull() ? Observable.empty() : Observable.just((List) wrapper.get());
    }

    private void onArticlesLoaded(Context context, List articles) {
        onWidgetDataLoaded(articles, context);
    }

    private void onArticlesError(Context context, Throwable throwable) {
        handleLoadError(throwable, context);
    }

    protected void loadArticles(Context pContext) {
        // Work runs on the schedulers from RxUtils.applySchedulers. Success and error both end in
        // refreshWidget, so the loading state set by a refresh is cleared once the stream ends
        // either way.
        ArticleModel.loadWidgetArticles().compose(RxUtils.applySchedulers()).flatMap(w -> articlesOrEmpty((NullableWrapper) w))
                .defaultIfEmpty(Collections.emptyList())
                .subscribe(
                        articles -> {
                            onArticlesLoaded(pContext, (List) articles);
                        },
                        throwable -> {
                            onArticlesError(pContext, (Throwable) throwable);
                        }
                );
    }

    protected void refreshWidget(Context pContext) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(pContext);
        ComponentName thisWidget = new ComponentName(pContext, WidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // Asks each widget's remote adapter to reload widget_list before the views are redrawn
        // with pLoading false.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list);
        updateWidgetViews(pContext, appWidgetManager, appWidgetIds, false);
    }

    public void handleLoadError(Throwable pError, Context pContext) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(pError));        // Log extended stacktrace of Rx2
        Timber.e(pError, "Error loading widget articles");
        // The widget is still refreshed after an error, so the progress indicator is replaced by
        // the refresh button again.
        refreshWidget(pContext);
    }

    public void onWidgetDataLoaded(List pArticles, Context pContext) {
        // The loaded list is not used here; the widget list rereads its data through its adapter
        // after the change notification.
        refreshWidget(pContext);
    }

    protected void updateWidgetViews(Context pContext, AppWidgetManager pAppWidgetManager,
                                     int[] pAppWidgetIds, final boolean pLoading) {
        for (int appWidgetId : pAppWidgetIds) {
            // Create an intent for this widget
            Intent serviceIntent = new Intent(pContext, UpdateWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // Important: adding uri with appWidgetId makes intent unique
            // Otherwise all remoteviews are glued and will have same adapter and content
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // A new RemoteViews is built for each widget, because updateAppWidget replaces the
            // widget's whole view set.
            RemoteViews rv = new RemoteViews(pContext.getPackageName(), R.layout.widget_layout);

            rv.setRemoteAdapter(R.id.widget_list, serviceIntent);
            // widget_empty is shown while the adapter reports no items.
            rv.setEmptyView(R.id.widget_list, R.id.widget_empty);

            Intent headerIntent = new Intent(pContext, HomeActivity.class);

            // Clicknav to Home
            rv.setOnClickPendingIntent(R.id.widget_list_header,
                    PendingIntent.getActivity(pContext, 0, headerIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            // Pressing the Refresh button triggers an Intent Rebroadcast back to this WidgetProvider
            rv.setOnClickPendingIntent(R.id.widget_list_refresh_button,
                    createRefreshPendingIntent(pContext));

            // Exactly one of the progress indicator and the refresh button is visible: loading
            // shows the progress, idle shows the button.
            rv.setViewVisibility(R.id.widget_list_progress, pLoading ? View.VISIBLE : View.GONE);
            rv.setViewVisibility(R.id.widget_list_refresh_button, pLoading ? View.GONE : View.VISIBLE);

            rv.setTextViewText(R.id.widget_text, pContext.getText(R.string.home_top_stories));

            // Article intent, used as the click template for every list item
            Intent articleIntent = ArticleDetailActivity.createIntent(pContext);
            articleIntent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
            // From Android 12 (S) a PendingIntent must state its mutability, and a list template
            // must be mutable so each item's fill-in intent can be merged into it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                rv.setPendingIntentTemplate(R.id.widget_list,
                        PendingIntent.getActivity(pContext, 0, articleIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                rv.setPendingIntentTemplate(R.id.widget_list,
                        PendingIntent.getActivity(pContext, 0, articleIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }

            pAppWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        // Other actions skip this block and go straight to super.onReceive, which dispatches the
        // standard widget callbacks such as onUpdate.
        if (WIDGET_REFRESH_ACTION.equals(pIntent.getAction())) {
            // The code creates a refresh behavior when the widget's refresh button is pressed.
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(pContext);
            // If no AppWidgetManager is available, the refresh is skipped.
            if (widgetManager != null) {
                ComponentName thisWidget = new ComponentName(pContext, WidgetProvider.class);
                int[] appWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
                updateWidgetViews(pContext, widgetManager, appWidgetIds, true);
                loadArticles(pContext);
            }
        }
        super.onReceive(pContext, pIntent);
    }

    @Override
    public void onUpdate(Context pContext, AppWidgetManager pAppWidgetManager,
                         int[] pAppWidgetIds) {
        // The idle state is drawn first so the widget has its views and click intents, and then
        // fresh articles are loaded.
        updateWidgetViews(pContext, pAppWidgetManager, pAppWidgetIds, false);
        loadArticles(pContext);
        super.onUpdate(pContext, pAppWidgetManager, pAppWidgetIds);
    }
}
