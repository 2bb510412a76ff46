/*
 * Runs a Leanback search screen that looks up videos and then audio for the typed query and shows
 * each set as a card row. Typing schedules a search with a delay, and a newer query cancels the
 * pending one. The video results fill one row, and when that search completes the audio search
 * runs. When the audio search completes, an empty-state row is shown if neither row holds results.
 * The shared searchDisposable always holds the latest chain. Clicking a card hands that row's list
 * to the player as a playlist. The search key is taken from the host activity while the fragment
 * is resumed.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.activity.KeyEventHandler;
import org.pritetix.leanback.activity.KeyEventHost;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.model.ContentRepository;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.NetworkUtils;

import timber.log.Timber;

public class SearchFragment extends SearchSupportFragment
    implements SearchSupportFragment.SearchResultProvider, OnItemViewClickedListener, KeyEventHandler {

  private ArrayObjectAdapter resultsAdapter;

  private ListRow videoHeader;
  private ListRow audioHeader;
  private ListRow emptyHeader;
  private ArrayObjectAdapter videoAdapter;
  private ArrayObjectAdapter audioAdapter;

  private String query;

  private Disposable searchDisposable = null;

  /**
   * Swaps a new SearchFragment into the container with the given id and returns the id that
   * commit() returns for the transaction.
   */
  public static int addSearchFragment(FragmentActivity fragment, int id) {
    View rootView = fragment.getWindow().getDecorView();
    return fragment
            .getSupportFragmentManager()
            .beginTransaction()
            .replace(id, new SearchFragment(), null)
            .commit();
  }

  /**
   * The rows adapter starts empty; the result handlers add and remove the three ListRow objects
   * built here. This also assigns the card adapters and rows as a side effect, so it must run
   * before any search callback.
   */
  private ArrayObjectAdapter createAdapter() {
    ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
    presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
    ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);

    videoAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity(), R.style.RelatedCardStyle));
    audioAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity(), R.style.RelatedCardStyle));

    videoHeader = new ListRow(new HeaderItem(getString(R.string.tv_search_results_video).toUpperCase()), videoAdapter);
    audioHeader = new ListRow(new HeaderItem(getString(R.string.tv_search_results_audio).toUpperCase()), audioAdapter);
    // This row's adapter stays empty, so only its header text is shown as the no-results message.
    emptyHeader = new ListRow(new HeaderItem(getString(R.string.search_empty_description)), new ArrayObjectAdapter());

    return rowsAdapter;
  }

  /**
   * Runs after each audio search completes. If either result row is present, it logs results and
   * removes the empty row. Otherwise it adds the empty row once, since the contains check stops a
   * duplicate, and logs no results.
   */
  private void updateEmptyState() {
    List list = resultsAdapter.unmodifiableList();
    if (list.contains(videoHeader) || list.contains(audioHeader)) {
      AnalyticsHelper.logSearchResults(query);

      AnalyticsHelper.trackSearchResults(query);
      resultsAdapter.remove(emptyHeader);

    } else {
      if (!list.contains(emptyHeader)) {
        resultsAdapter.add(emptyHeader);
      }

      AnalyticsHelper.logSearchNoResults(query);

      AnalyticsHelper.trackSearchNoResults(query);
    }
  }

  private void searchImmediately(String query) {
    startSearch(query);
  }

  private static void logError(Throwable throwable) {
    Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
  }

  private static void logError2(Throwable throwable) {
    Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
  }

  /**
   * Replaces the video cards, then shows or hides the video row. No results with the row shown
   * removes it. Some results with the row hidden appends it. Any other case, such as 3 results
   * with the row already shown, or 0 with it already hidden, redraws every row in place.
   */
  private void onVideoResults(List results) {
    videoAdapter.clear();
    videoAdapter.addAll(0, results);

    if (results.size() == 0 && resultsAdapter.unmodifiableList().contains(videoHeader)) {
      resultsAdapter.remove(videoHeader);
    } else if (results.size() > 0 && !resultsAdapter.unmodifiableList().contains(videoHeader)) {
      resultsAdapter.add(videoHeader);
    } else {
      resultsAdapter.notifyArrayItemRangeChanged(0, resultsAdapter.size());
    }
  }

  /**
   * Same three-way row update as onVideoResults, applied to the audio adapter and row.
   */
  private void onAudioResults(List results) {
    audioAdapter.clear();
    audioAdapter.addAll(0, results);

    if (results.size() == 0 && resultsAdapter.unmodifiableList().contains(audioHeader)) {
      resultsAdapter.remove(audioHeader);
    } else if (results.size() > 0 && !resultsAdapter.unmodifiableList().contains(audioHeader)) {
      resultsAdapter.add(audioHeader);
    } else {
      resultsAdapter.notifyArrayItemRangeChanged(0, resultsAdapter.size());
    }
  }

  private void registerKeyEvents() {
    FragmentActivity parent = getActivity();
    if (parent instanceof KeyEventHost) {
      ((KeyEventHost) parent).addKeyEventHandler(this);
    } else {
      Timber.w("Parent activity is not %s so KeyEvents will not be dispatched",
          KeyEventHost.class.getSimpleName());
    }
  }

  // Debounced video search; the audio search starts once it completes.
  private void scheduleSearch(String query, long delay) {
    // Cancels the previous chain while it is still delayed or running. For example, typing "a" and
    // then "ab" within 1000 ms drops the "a" search before it reaches the repository.
    if (searchDisposable != null && !searchDisposable.isDisposed()) searchDisposable.dispose();
    // Hides the no-results row while the new search is pending; updateEmptyState adds it back if
    // nothing is found.
    resultsAdapter.remove(emptyHeader);
    searchDisposable = Observable.just(query)
        .delay(delay, TimeUnit.MILLISECONDS)
        .flatMapSingle(ContentRepository::searchVideos)
        .compose(RxSchedulers.applySchedulers())
        .doOnComplete(() -> searchImmediately(query))
        .subscribe(this::onVideoResults, SearchFragment::logError);
  }

  private void startSearch(String query) {
    // Overwrites searchDisposable, so a later scheduleSearch or onDestroy cancels this audio
    // chain, not the finished video one.
    searchDisposable = Observable.just(query)
        .flatMapSingle(ContentRepository::searchAudio)
        .compose(RxSchedulers.applySchedulers())
        .doOnComplete(this::updateEmptyState)
        .subscribe(this::onAudioResults, SearchFragment::logError2);
  }

  private void unregisterKeyEvents() {
    FragmentActivity parent = getActivity();
    if (parent instanceof KeyEventHost) {
      ((KeyEventHost) parent).removeKeyEventHandler(this);
    } else {
      Timber.w("Parent activity is not %s so KeyEvents handling was not registered",
          KeyEventHost.class.getSimpleName());
    }
  }

  @Override
  public void startRecognition() {
    super.startRecognition();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // On result code -1, the returned intent goes to setSearchQuery with submit set to true, which
    // runs a search for the recognized text.
    if (requestCode == 1) {
      switch (resultCode) {
        case -1:
          setSearchQuery(data, true);
          break;
        case 2:
          Timber.d("RESULT_CLIENT_ERROR %s", String.valueOf(requestCode));
          break;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resultsAdapter = createAdapter();
    // Registers this fragment as the provider of getResultsAdapter and as the card click listener,
    // so the base class shows resultsAdapter.
    setSearchResultProvider(this);
    setOnItemViewClickedListener(this);

    AnalyticsHelper.trackSearchScreen();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposes any pending search so that result callbacks no longer change the adapters after the
    // fragment is destroyed.
    if (searchDisposable != null && !searchDisposable.isDisposed()) searchDisposable.dispose();
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    Timber.i("Item clicked");
    // Clicks are ignored while there is no network connection. The item is cast to Media because
    // every card comes from the video or audio adapter.
    if (NetworkUtils.isConnected(getActivity())) {
      Media media = (Media) item;
      AnalyticsHelper.logSearchResultClick(query, media.getTitle());

      if (media instanceof Video) {
        // The whole row becomes the playlist, with the clicked item as the current entry; videos
        // open the detail screen and audio opens playback directly.
        PlayerManager.getInstance().setPlaylist(media, MediaType.SEARCH, videoAdapter.unmodifiableList());
        startActivity(new Intent(getActivity(), VideoDetailActivity.class));
      } else if (media instanceof Audio) {
        PlayerManager.getInstance().setPlaylist(media, MediaType.SEARCH, audioAdapter.unmodifiableList());
        startActivity(new Intent(getActivity(), PlaybackActivity.class));
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with registerKeyEvents in onResume, so the host only sends keys while the fragment is
    // visible.
    unregisterKeyEvents();

    AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvSearch);
  }

  @Override
  public void onResume() {
    super.onResume();
    registerKeyEvents();

    // Stops any playback before the search screen is used.
    PlayerManager.getInstance().stopPlayback();
    AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSearch);
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Consumes the search key by starting voice input; any other key returns false and stays
    // unhandled here.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      startRecognition();
      return true;
    }

    return false;
  }

  @Override
  public boolean onQueryTextChange(String newQuery) {
    // Empty text is ignored, so earlier results stay on screen. The query field used by analytics
    // is set only here.
    if (!TextUtils.isEmpty(newQuery)) {
      query = newQuery;
      scheduleSearch(newQuery, 1000L);
    }
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Clears the video cards at once; the submitted text is searched after a shorter 300 ms delay
    // than typing's 1000 ms.
    videoAdapter.clear();
    if (!TextUtils.isEmpty(query)) {
      scheduleSearch(query, 300L);
    }
    return true;
  }

  @Override
  public ObjectAdapter getResultsAdapter() {
    return resultsAdapter;
  }
}
