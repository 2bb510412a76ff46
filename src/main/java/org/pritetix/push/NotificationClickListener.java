/*
 * OneSignal click handler that turns a tapped notification's extra data or launch URL into an
 * Intent for HomeActivity and starts it from the app context. It checks article_id first, then
 * show_id, then the launch URL, and falls back to the home screen.
 */
package org.pritetix.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import org.json.JSONObject;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

/**
 * Opens what a tapped push notification points at: an article (by id or by its link) or a show.
 * Anything else opens the home screen.
 */
public class NotificationClickListener implements INotificationClickListener {
    static final String KEY_ARTICLE_ID = "article_id";
    static final String KEY_SERVICE_ID = "service_id";
    static final String KEY_SHOW_ID = "show_id";
    static final String KEY_SHOW_NAME = "show_name";
    static final String KEY_MEDIA_TYPE = "media_type";

    @Override
    public void onClick(@NonNull INotificationClickEvent event) {
        Context context = ResourceUtils.getAppContext();
        Intent intent = createIntent(context, event.getNotification());
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity; CLEAR_TOP drops screens above an existing HomeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context, INotification notification) {
        JSONObject data = notification.getAdditionalData();
        if (data != null) {
            // A missing service_id means the current service, whose id is computed even when the
            // key is present because the default argument is evaluated first.
            int serviceId = data.optInt(KEY_SERVICE_ID, ServiceRegistry.getCurrentService().getServiceId());
            if (data.has(KEY_ARTICLE_ID)) {
                // An article id wins over a show id when both are present, and a non-numeric
                // article_id gives 0 through optInt.
                return HomeActivity.newArticleIntent(context, new Article(data.optInt(KEY_ARTICLE_ID), serviceId));
            }
            if (data.has(KEY_SHOW_ID)) {
                // Without show_name, the notification title names the show.
                Category show = new Category(data.optInt(KEY_SHOW_ID), data.optString(KEY_SHOW_NAME, notification.getTitle()),
                        ServiceRegistry.getService(serviceId));
                // Only the exact text "audio" marks an audio show; a missing or different
                // media_type means video.
                boolean audio = "audio".equals(data.optString(KEY_MEDIA_TYPE));
                return HomeActivity.newShowIntent(context, new ShowWatch(show, audio));
            }
        }
        // Reached when there is no data or the data names neither target; a link that parses to no
        // article falls through to home.
        if (notification.getLaunchURL() != null) {
            Article article = ArticleUtils.parseArticleUri(Uri.parse(notification.getLaunchURL()));
            if (article != null) return HomeActivity.newArticleIntent(context, article);
        }
        Timber.d("Push notification %s carries no target", notification.getNotificationId());
        return HomeActivity.newIntent(context);
    }
}
