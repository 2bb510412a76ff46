/*
 * Builds the rows of a home-screen widget's list from the articles that
 * ArticleModel.getWidgetArticles returns. The constructor copies that list, and onDataSetChanged
 * replaces the copy each time the widget asks for fresh data. getViewAt turns one article into a
 * RemoteViews row with its category, title, time, video badge, image and click intent. The image
 * is fetched with a blocking Glide call on the calling thread.
 */
package org.pritetix.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.pritetix.activity.ArticleDetailActivity;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.DateFormatter;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

public class ArticleWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Local copy of the widget articles; getCount, getViewAt and onDataSetChanged all work on this
     * list.
     */
    private List<Article> articles = new ArrayList<>();
    private Context context;
    private int appWidgetId;

    public ArticleWidgetFactory(Context context, Intent intent) {
        this.context = context;

        // Falls back to AppWidgetManager.INVALID_APPWIDGET_ID when the intent carries no widget
        // id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        List<Article> articles = ArticleModel.getWidgetArticles();
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        List<Article> freshArticles = ArticleModel.getWidgetArticles();
        // Clears before adding, so a null result from the model leaves an empty list and getCount
        // returns 0.
        this.articles.clear();
        if (freshArticles != null) {
            this.articles.addAll(freshArticles);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Article article;
        // A position beyond the list is clamped: with 3 articles, position 5 shows the article at
        // index 2, and an empty list yields a bare widget_row.
        if (position >= articles.size()) {
            if (articles.isEmpty()) {
                return new RemoteViews(context.getPackageName(), R.layout.widget_row);
            } else {
                // position is past the end: show the last article instead
                article = articles.get(articles.size() - 1);
            }
        } else {
            article = articles.get(position);
        }

        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);

        // A null or empty category hides the label instead of showing a blank one.
        if (article.getCategoryTitle() == null || article.getCategoryTitle().isEmpty()) {
            row.setViewVisibility(R.id.item_article_category, View.GONE);
        } else {
            row.setTextViewText(R.id.item_article_category, article.getCategoryTitle());
            row.setViewVisibility(R.id.item_article_category, View.VISIBLE);
        }

        row.setTextViewText(R.id.item_article_title, article.getTitle());

        row.setTextViewText(R.id.item_article_time, DateFormatter.formatTime(article.getPubDate().getTime()));

        if (article.isVideo()) {
            row.setViewVisibility(R.id.item_article_video_image, View.VISIBLE);
        } else {
            row.setViewVisibility(R.id.item_article_video_image, View.GONE);
        }

        // The dimension is rounded to whole pixels so the same square size can be used in the
        // resized image URL.
        int targetSize = Math.round(ResourceUtils.getResources().getDimension(R.dimen.widget_row_article_image_size));

        String imageUrl = BundleUtils.getResizedImageUrl(article.getImage(), targetSize, targetSize);

        try {
            // get() blocks until Glide delivers the bitmap or fails; Integer.MIN_VALUE for both
            // sides asks Glide for the image at its original size, already resized by the URL.
            Bitmap bitmap = Glide.with(ResourceUtils.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            row.setImageViewBitmap(R.id.item_article_image, bitmap);
        } catch (InterruptedException | ExecutionException e) {
            // A failed load is only logged, and the row is still returned without an image.
            Timber.e(e, "Error loading article image");
            e.printStackTrace();
        }

        // The fill-in intent is merged with the widget's pending-intent template when this row is
        // tapped.
        row.setOnClickFillInIntent(R.id.widget_row, ArticleDetailActivity.createWidgetIntent(context, article));

        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
