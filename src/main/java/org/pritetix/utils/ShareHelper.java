/*
 * Opens the system share chooser with a plain-text intent. Its text is a URL and its subject, when
 * known, is the article or media title. A null article or media, a null context, or a URL rejected
 * by BundleUtils.isBlank ends the call without starting anything.
 */
package org.pritetix.utils;

import android.content.Context;
import android.content.Intent;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;

public abstract class ShareHelper {

    public static void shareUrl(Context context, String url) {
        shareText(context, null, url);
    }

    public static void shareArticle(Context context, Article article) {
        if (article == null) return;
        shareText(context, article.getTitle(), article.getUrl());
    }

    public static void shareMedia(Context context, Media media) {
        if (media == null) return;
        shareText(context, media.getTitle(), media.getUrl());
    }

    public static void share(Context context, Media media) {
        shareMedia(context, media);
    }

    private static void shareText(Context context, String subject, String url) {
        if (context == null || BundleUtils.isBlank(url)) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The subject also serves as the chooser title; a null subject is passed through as it is.
        Intent chooser = Intent.createChooser(intent, subject);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
