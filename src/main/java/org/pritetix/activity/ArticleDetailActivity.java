/*
 * Opens one article from either a deep-link VIEW intent, whose URI is parsed and then loaded
 * asynchronously, or a widget intent carrying the Article as a parcelable extra. Both paths route
 * the article by type. Videos go to the media player and the activity finishes, photo galleries
 * open in a dark-themed SimpleFragmentActivity, and the rest appear in an ArticleDetailFragment or
 * a live blog. Any other intent, or one without a usable article, finishes at once. The night-mode
 * preference read at creation is written back on back press.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.voanews.voaru.R;

import org.pritetix.RfeApplication;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.fragment.ArticleDetailFragment;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.PhotoGalleryFragment;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;

public class ArticleDetailActivity extends RfeBaseActivity implements ToggleListener, ArticleDetailFragment.MiniPlayerManipulator {

    private Article article;
    /**
     * Night-mode preference captured in onCreate and written back to preferences by onBackPressed.
     */
    boolean nightMode;


    /**
     * Once setHiddenMiniPlayer sets it, nothing here clears it, so showMiniPlayer returns false
     * for the rest of this instance's life.
     */
    private boolean miniPlayerHidden = false;

    private static void logError(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return true;
    }

    @Override
    public void setChecked(boolean isChecked) {

    }

    @Override
    public void setToggleVisible(boolean isChecked) {

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleDetailActivity.class);
    }

    /**
     * The action string and the arg_article key must match those checked in onCreate, or the
     * widget intent falls through to finish.
     */
    public static Intent createWidgetIntent(Context context, Article article) {

        Intent i = new Intent(context, ArticleDetailActivity.class);

        i.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
        i.putExtra("arg_article", article);

        return i;
    }

    @Override
    public boolean showMiniPlayer() {

        return !miniPlayerHidden ? super.showMiniPlayer() : false;
    }

    @Override
    public boolean isHiddenMiniPlayer() {
        return miniPlayerHidden;
    }

    @Override
    public void setHiddenMiniPlayer() {
        miniPlayerHidden = true;
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();

        String action = intent.getAction();

        toolbarConfig = ToolbarConfig.Screens.ARTICLE_DETAIL;

        if(AppPreferences.isNightMode()) nightMode = true;
        else nightMode = false;


        // The widget article is read before super.onCreate because the dark theme for a photo
        // gallery only takes effect when set before the views are created.
        if ("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action) && intent.getExtras() != null) {
            Article article = (Article) BundleUtils.getParcelable(intent.getExtras(), "arg_article", Article.class);

            if (article != null && article.isPhotoGallery()) {
                setTheme(R.style.AppTheme_DarkTheme);
                toolbarConfig = ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_detail);

        setupToolbar();

        if (Intent.ACTION_VIEW.equals(action)) {

            Uri data = intent.getData();

            if (data != null) {

                Article article = ArticleUtils.parseArticleUri(data);

                if (article != null) {

                    // The load is skipped when a fragment already fills the container, as after
                    // recreation. The subscription is registered through addDisposable, and a load
                    // error is only logged, so no fragment is added.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) == null) addDisposable(
                            ArticleModel.loadArticle(article)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(article1 -> showArticle((Article) article1), throwable -> logError((Throwable) throwable))
                    );

                } else {

                    finish();
                }

            } else {

                finish();
            }

        } else if ("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action)) {

            // Widget extras are handled only on first creation; on recreation the fragment manager
            // restores any fragment added earlier.
            if (savedInstanceState == null && intent.getExtras() != null) {

                article = (Article) BundleUtils.getParcelable(intent.getExtras(), "arg_article", Article.class);

                if (article != null) {

                    if (article.isVideo()) {

                        playMediaItem(article.getArticleVideo());

                        finish();

                    } else if (article.isPhotoGallery()) {

                        startActivity(
                                SimpleFragmentActivity.createBuilder(this, PhotoGalleryFragment.class)
                                        .setArguments(PhotoGalleryFragment.createArticleArguments(article))
                                        .setTheme2(R.style.AppTheme_DarkTheme)
                                        .build()
                        );

                        finish();

                    } else if (article.isNativeArticle()) {

                        // The deep-link path tests ArticleUtils.isNativeReadable and opens
                        // non-native articles in a separate activity. The widget path tests
                        // isNativeArticle instead and shows a LiveBlogFragment here.
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.content, ArticleDetailFragment.newInstance(article))
                                .commit();

                    } else {

                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.content, LiveBlogFragment.newInstance(article))
                                .commit();
                    }

                } else {

                    finish();
                }
            }

        } else {

            finish();
        }
    }

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        // The side effects run only while no progress layout is showing. A native article fragment
        // refreshes, the night-mode preference reverts to the value captured at creation, and the
        // mini player is made visible. super.onBackPressed runs in every case.
        if((findViewById(R.id.activity_main_progress_layout) == null
                || findViewById(R.id.activity_main_progress_layout).getVisibility() != View.VISIBLE) ){
            if(fragment instanceof ArticleDetailFragment){
                ((ArticleDetailFragment) fragment).refreshDetailContent();
            }
            AppPreferences.setNightMode(nightMode);
            RfeApplication.getInstance().getMediaManager().setMiniPlayerVisible(true);
        }
        super.onBackPressed();
    }

    // private methods

    private void setupToolbar() {
        // The layout must provide a toolbar, or an IllegalStateException stops creation. The title
        // is blanked and the up button is always shown.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("");

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            initToolbarListeners();

        } else {

            throw new IllegalStateException("You have to define toolbar in this activity.");
        }
    }

    /**
     * Routes the loaded deep-link article. Videos and galleries leave this activity,
     * native-readable articles are added as a fragment here, and anything else opens as a
     * LiveBlogFragment in a dark-themed SimpleFragmentActivity before this one finishes.
     */
    private void showArticle(Article article) {

        if (article.isVideo()) {

            playMediaItem(article.getArticleVideo());

            finish();

        } else if (article.isPhotoGallery()) {

            startActivity(
                    SimpleFragmentActivity.createBuilder(this, PhotoGalleryFragment.class)
                            .setArguments(PhotoGalleryFragment.createArticleArguments(article))
                            .setTheme2(R.style.AppTheme_DarkTheme)
                            .setDisplayHomeAsUp(true)
                            .build()
            );

            finish();

        } else if (ArticleUtils.isNativeReadable(article)) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, ArticleDetailFragment.newInstance(article))
                    .commit();

        } else {

            startActivity(
                    SimpleFragmentActivity.createBuilder(this, LiveBlogFragment.class)
                            .setArguments(LiveBlogFragment.createArguments(article))
                            .setTheme2(R.style.AppTheme_DarkTheme)
                            .setDisplayHomeAsUp(true)
                            .build()
            );

            finish();
        }
    }
}
