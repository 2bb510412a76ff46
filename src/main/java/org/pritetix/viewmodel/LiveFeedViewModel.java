/*
 * Loads the live data set on creation and shows it through one LiveFeedAdapter, created on the
 * first result and refilled on later ones. A first load shows the progress state, while refreshes
 * drive isRefreshing instead; both share load. When a result reports nothing live, the activity
 * finishes. Widget callbacks for playing, opening articles and the about page are forwarded to the
 * view or started as activities.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.adapter.LiveFeedAdapter;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.fragment.AboutShowPageFragment;
import org.pritetix.model.LiveDataRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * What is live now: live video, live audio and live blogs, with today's schedule. The screen
 * closes once nothing is live any more.
 */
public class LiveFeedViewModel extends BaseViewModel<LiveFeedViewModel.ILiveFeedView> implements LiveWidgetAdapter.Listener {

    public final ObservableField<LiveFeedAdapter> adapter = new ObservableField<>();
    public final ObservableBoolean isRefreshing = new ObservableBoolean(false);

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        loadLiveFeed();
    }

    public void loadLiveFeed() {
        showProgress();
        load();
    }

    public void refreshLiveFeed() {
        refreshLiveFeed(true);
    }

    /**
     * Passing false refreshes the feed without showing the refresh indicator.
     */
    public void refreshLiveFeed(boolean showRefreshing) {
        isRefreshing.set(showRefreshing);
        load();
    }

    private void load() {
        addSubscription(LiveDataRepository.getLiveData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onLiveDataLoaded, this::onError));
    }

    private void onLiveDataLoaded(LiveDataWrapper liveData) {
        isRefreshing.set(false);
        // Nothing live leaves the screen without content, so it closes rather than showing an
        // empty list.
        if (!liveData.hasLive()) {
            getViewOptional().finishActivity();
            return;
        }
        if (adapter.get() == null) {
            adapter.set(new LiveFeedAdapter(liveData, this));
        } else {
            adapter.get().setLiveData(liveData);
        }
        showContent();
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        isRefreshing.set(false);
        // Once a feed is on screen, a failed refresh keeps it visible; the offline state replaces
        // only a screen that never loaded.
        if (adapter.get() == null) {
            showOffline();
        }
    }

    @Override
    public void playMedia(Media media) {
        getViewOptional().playMedia(media);
    }

    @Override
    public void showArticle(Article article) {
        getViewOptional().openArticle(article);
    }

    @Override
    public void showAbout(Category category, boolean isAudioSection) {
        // With no attached activity the about tap is ignored.
        if (getActivity() != null) {
            getActivity().startActivity(AboutShowPageActivity.newBuilder(getActivity(), AboutShowPageFragment.class)
                    .withArguments(AboutShowPageFragment.createArguments(category, isAudioSection))
                    .build());
        }
    }

    @Override
    public void onScheduledChanged(boolean isScheduled) {
        getViewOptional().setupViews();
    }

    public interface ILiveFeedView extends IBaseView {
        void finishActivity();

        void openArticle(Article article);

        void playMedia(Media media);

        void setupViews();
    }
}
