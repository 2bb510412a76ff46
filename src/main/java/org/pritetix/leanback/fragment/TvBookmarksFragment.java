/*
 * Shows a TV screen of rows: saved videos and saved audio from bookmarks, plus continue-watching
 * and continue-listening rows built from media history that appear only while they hold items.
 * onViewCreated builds the root adapter and all four rows but adds only the two saved rows.
 * onResume starts loadBookmarks, whose completion triggers loadContinueItems, and the results land
 * in updateBookmarkRows and updateContinueRows on the adapters built earlier. Clicks go through
 * onItemClicked, which tells saved rows from history rows by row id. Every subscription shares one
 * CompositeDisposable that onDestroy disposes.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.adapter.EmptyBookmarksAdapter;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.model.MediaHistoryModel;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.presenter.CardPresenter;
import org.pritetix.leanback.presenter.ProgressCardPresenter;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ToastHelper;

public class TvBookmarksFragment extends RowsSupportFragment {

  /**
   * Created in onViewCreated, so these are null until then; onItemClicked reads them to build the
   * playback queue.
   */
  private EmptyBookmarksAdapter savedVideosAdapter;
  private EmptyBookmarksAdapter savedAudioAdapter;

  /**
   * Created with the fragment and disposed in onDestroy; RxJava disposes anything added to a
   * disposed container at once, so loads started after that never deliver.
   */
  private io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

  /**
   * Built in onViewCreated but put into rootAdapter only by updateContinueRows, once history holds
   * a matching item.
   */
  private ListRow continueWatchingRow;
  private ArrayObjectAdapter continueWatchingAdapter;

  private ListRow continueListeningRow;
  private ArrayObjectAdapter continueListeningAdapter;

  private ArrayObjectAdapter rootAdapter;

  /**
   * Keeps the input order and casts each item that reports itself as audio; used to split the
   * history list.
   */
  private List<Audio> filterAudio(List<Media> media) {
    List<Audio> filtered = new ArrayList<>();
    for (Media source : media) {
      if (source.isAudio()) {
        filtered.add((Audio) source);
      }
    }

    return filtered;
  }

  private List<Video> filterVideo(List<Media> media) {
    List<Video> filtered = new ArrayList<>();
    for (Media source : media) {
      if (source.isVideo()) {
        filtered.add((Video) source);
      }
    }

    return filtered;
  }

  private void onItemClicked(
      Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    // With no connection nothing opens for any item type; a toast is shown instead.
    if (NetworkUtils.isConnected(requireContext())) {
      if (item instanceof Video) {
        Video video = (Video) item;

        // Bookmark rows, start playback
        if (row.getId() == 0 || row.getId() == 2) {
          // The whole saved-video list goes to the player as the queue around this video, then the
          // detail screen opens.
          PlayerManager.getInstance().play(video,MediaType.SAVED, savedVideosAdapter.unmodifiableList());
          startActivity(new Intent(requireContext(), VideoDetailActivity.class));
        } else { // History rows, open the guided step
          Intent intent = GuidedStepActivity.createIntent(requireContext(), 2);
          intent.putExtra("arg_media", video);
          startActivity(intent);
        }
      }

      if (item instanceof Audio) {
        Audio audio = (Audio) item;

        // Bookmark rows, start playback
        if (row.getId() == 0 || row.getId() == 2) {
          PlayerManager.getInstance().play(audio, MediaType.SAVED, savedAudioAdapter.unmodifiableList());
          startActivity(new Intent(requireContext(), PlaybackActivity.class));
        } else { // History rows, open the guided step
          Intent intent = GuidedStepActivity.createIntent(requireContext(), 2);
          intent.putExtra("arg_media", audio);
          startActivity(intent);
        }
      }
    } else {
      ToastHelper.showToast(requireContext(), R.string.info_panel_no_internet);
    }
  }

  /**
   * Adapts the listener callback to onItemClicked; the cast to Row lets it read the row id.
   */
  private OnItemViewClickedListener itemClickListener =
      (itemViewHolder, item, rowViewHolder, row) ->
          onItemClicked(itemViewHolder, item, rowViewHolder, (Row) row);

  // Ignores the requested value and always passes true.
  @Override
  public void setExpand(boolean value) {
    super.setExpand(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setOnItemViewClickedListener(itemClickListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  /**
   * Results go to updateBookmarkRows and an error is only logged; only normal completion calls
   * reloadItems, so history rows refresh after bookmarks finish loading but not after a bookmark
   * failure.
   */
  public void loadBookmarks() {
    disposables.add(
        BookmarkModel.loadAllBookmarks()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                this::updateBookmarkRows,
                this::logBookmarkError,
                this::reloadItems));
  }

  /**
   * Collections.reverse runs in place on each emitted list before the scheduler switch, so
   * updateContinueRows gets the history in the opposite of the order the model emits it.
   */
  public void loadContinueItems() {
    disposables.add(
        MediaHistoryModel.getHistory()
            .doOnNext(Collections::<Media>reverse)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::updateContinueRows, this::logContinueError));
  }

  public void reloadItems() {
    loadContinueItems();
  }

  public void logBookmarkError(Throwable error) {
    timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
  }

  public void logContinueError(Throwable error) {
    timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(error));
  }

  /**
   * Bookmarks that are neither video nor audio are dropped. For each row, an empty result shows
   * the placeholder unless it is already there, and a non-empty result replaces the contents only
   * when it differs from the current list; otherwise the adapter is left alone, so reloading the
   * same two videos changes nothing.
   */
  public void updateBookmarkRows(List<Bookmark> bookmarks) {
    List<Video> videos = new ArrayList<>();
    List<Audio> podcasts = new ArrayList<>();
    for (Bookmark bookmark : bookmarks) {
      if (bookmark.isVideo()) {
        videos.add(bookmark.getVideo());
      } else if (bookmark.isAudio()) {
        podcasts.add(bookmark.getAudio());
      }
    }

    if (videos.isEmpty() && !savedVideosAdapter.containsEmptyItem()) {
      savedVideosAdapter.resetToEmptyItem();
    } else if (!videos.isEmpty() && !videos.equals(savedVideosAdapter.unmodifiableList())) {
      savedVideosAdapter.clear();
      savedVideosAdapter.addAll(0, videos);
    }

    if (podcasts.isEmpty() && !savedAudioAdapter.containsEmptyItem()) {
      savedAudioAdapter.resetToEmptyItem();
    } else if (!podcasts.isEmpty() && !podcasts.equals(savedAudioAdapter.unmodifiableList())) {
      savedAudioAdapter.clear();
      savedAudioAdapter.addAll(0, podcasts);
    }
  }

  /**
   * Each history row is replaced only when its list changed, then shown or hidden by whether it is
   * empty. Index 1 puts continue watching between the saved rows while continue listening is
   * appended, so [saved videos, saved audio] with both kinds present becomes [saved videos,
   * continue watching, saved audio, continue listening].
   */
  public void updateContinueRows(List<Media> media) {
    List<Video> videos = filterVideo(media);
    if (!videos.equals(continueWatchingAdapter.unmodifiableList())) {
      continueWatchingAdapter.clear();
      continueWatchingAdapter.addAll(0, videos);
    }

    if (videos.isEmpty()) {
      rootAdapter.remove(continueWatchingRow);
    } else if (!rootAdapter.unmodifiableList().contains(continueWatchingRow)) {
      rootAdapter.add(1, continueWatchingRow);
    }

    // Rebinds every card even when the list was equal and not replaced, so changes inside equal
    // items still reach the views.
    continueWatchingAdapter.notifyItemRangeChanged(0, continueWatchingAdapter.size());

    List<Audio> audios = filterAudio(media);
    if (!audios.equals(continueListeningAdapter.unmodifiableList())) {
      continueListeningAdapter.clear();
      continueListeningAdapter.addAll(0, audios);
    }

    if (audios.isEmpty()) {
      rootAdapter.remove(continueListeningRow);
    } else if (!rootAdapter.unmodifiableList().contains(continueListeningRow)) {
      rootAdapter.add(continueListeningRow);
    }

    continueListeningAdapter.notifyItemRangeChanged(0, continueListeningAdapter.size());
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvBookmarks);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, and history follows once bookmarks complete, so returning to the
    // screen refreshes all rows.
    loadBookmarks();

    PlayerManager.getInstance().refresh();

    AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvBookmarks);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    rootAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));

    // Bookmarks
    savedVideosAdapter = new EmptyBookmarksAdapter(requireContext(), new CardPresenter(requireContext()), true);
    HeaderItem bookmarksHeader =
        new HeaderItem(getString(R.string.tv_episodes_saved_videos));
    // Ids 0 and 2 mark the saved rows; onItemClicked relies on them to start playback instead of
    // opening the guided step, so they must stay apart from the history ids 1 and 3.
    rootAdapter.add(new ListRow(0L, bookmarksHeader, savedVideosAdapter));

    savedAudioAdapter = new EmptyBookmarksAdapter(requireContext(), new CardPresenter(requireContext()), false);
    HeaderItem savedAudioHeader =
        new HeaderItem(
            getString(R.string.tv_saved_title)
                + " "
                + getString(R.string.navigation_audio));
    rootAdapter.add(new ListRow(2, savedAudioHeader, savedAudioAdapter));

    // Media history
    continueWatchingAdapter = new ArrayObjectAdapter(new ProgressCardPresenter(requireContext()));
    HeaderItem continueWatchingHeader =
        new HeaderItem(getString(R.string.tv_continue_watching));
    // Not added here; updateContinueRows inserts it when history holds a video.
    continueWatchingRow =
        new ListRow(1L, continueWatchingHeader, continueWatchingAdapter);

    continueListeningAdapter = new ArrayObjectAdapter(new ProgressCardPresenter(requireContext()));
    HeaderItem continueListeningHeader =
        new HeaderItem(getString(R.string.tv_continue_listening));
    continueListeningRow =
        new ListRow(3, continueListeningHeader, continueListeningAdapter);

    setAdapter(rootAdapter);
    AnalyticsHelper.trackTvBookmarksView();
  }
}
