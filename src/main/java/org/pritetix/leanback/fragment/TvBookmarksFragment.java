package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.l;
import androidx.leanback.widget.a0;
import androidx.leanback.widget.c;
import androidx.leanback.widget.c1;
import androidx.leanback.widget.h1;
import androidx.leanback.widget.k0;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.l0;
import androidx.leanback.widget.t0;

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

/**
 * Saved videos (0) and saved audio (2) rows are always present. Continue watching (1) and continue
 * listening (3) rows are added only while history has items of that kind.
 */
public class TvBookmarksFragment extends l {

  private EmptyBookmarksAdapter savedVideosAdapter;
  private EmptyBookmarksAdapter savedAudioAdapter;

  private io.reactivex.rxjava3.disposables.a disposables = new io.reactivex.rxjava3.disposables.a();

  private k0 continueWatchingRow;
  private c continueWatchingAdapter;

  private k0 continueListeningRow;
  private c continueListeningAdapter;

  private c rootAdapter;

  /**
   * Keeps source order. Empty input gives an empty list.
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
      c1.a itemViewHolder, Object item, k1.b rowViewHolder, h1 row) {
    // Without a connection only a toast is shown and nothing opens.
    if (NetworkUtils.isConnected(N1())) {
      if (item instanceof Video) {
        Video video = (Video) item;

        // Bookmark rows, start playback
        if (row.b() == 0 || row.b() == 2) {
          PlayerManager.getInstance().play(video,MediaType.SAVED, savedVideosAdapter.y());
          h2(new Intent(N1(), VideoDetailActivity.class));
        } else { // History rows, open the guided step
          Intent intent = GuidedStepActivity.createIntent(N1(), 2);
          intent.putExtra("arg_media", video);
          h2(intent);
        }
      }

      if (item instanceof Audio) {
        Audio audio = (Audio) item;

        // Bookmark rows, start playback
        if (row.b() == 0 || row.b() == 2) {
          PlayerManager.getInstance().play(audio, MediaType.SAVED, savedAudioAdapter.y());
          h2(new Intent(N1(), PlaybackActivity.class));
        } else { // History rows, open the guided step
          Intent intent = GuidedStepActivity.createIntent(N1(), 2);
          intent.putExtra("arg_media", audio);
          h2(intent);
        }
      }
    } else {
      ToastHelper.showToast(N1(), R.string.info_panel_no_internet);
    }
  }

  private t0 itemClickListener =
      (itemViewHolder, item, rowViewHolder, row) ->
          onItemClicked(itemViewHolder, item, rowViewHolder, (h1) row);

  // Ignores the requested value and always passes true.
  @Override
  public void F2(boolean value) {
    super.F2(true);
  }

  @Override
  public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    H2(itemClickListener);
  }

  @Override
  public void Q0() {
    super.Q0();
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  public void loadBookmarks() {
    // History is not loaded directly here. It is loaded through reloadItems, the third callback of
    // this subscription.
    disposables.b(
        BookmarkModel.getBookmarks()
            .h(RxSchedulers.applySchedulers())
            .g0(
                this::updateBookmarkRows,
                this::logBookmarkError,
                this::reloadItems));
  }

  public void loadContinueItems() {
    disposables.b(
        MediaHistoryModel.getHistory()
            .u(Collections::<Media>reverse)
            .h(RxSchedulers.applySchedulers())
            .f0(this::updateContinueRows, this::logContinueError));
  }

  public void reloadItems() {
    loadContinueItems();
  }

  public void logBookmarkError(Throwable error) {
    timber.log.a.h(com.akaita.java.rxjava2debug.b.c(error));
  }

  public void logContinueError(Throwable error) {
    timber.log.a.h(com.akaita.java.rxjava2debug.b.c(error));
  }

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

    // Bookmark rows are never removed. An empty list switches to the placeholder once, and a
    // non-empty list replaces the contents only when they differ.
    if (videos.isEmpty() && !savedVideosAdapter.containsEmptyItem()) {
      savedVideosAdapter.resetToEmptyItem();
    } else if (!videos.isEmpty() && !videos.equals(savedVideosAdapter.y())) {
      savedVideosAdapter.s();
      savedVideosAdapter.r(0, videos);
    }

    if (podcasts.isEmpty() && !savedAudioAdapter.containsEmptyItem()) {
      savedAudioAdapter.resetToEmptyItem();
    } else if (!podcasts.isEmpty() && !podcasts.equals(savedAudioAdapter.y())) {
      savedAudioAdapter.s();
      savedAudioAdapter.r(0, podcasts);
    }
  }

  public void updateContinueRows(List<Media> media) {
    List<Video> videos = filterVideo(media);
    if (!videos.equals(continueWatchingAdapter.y())) {
      continueWatchingAdapter.s();
      continueWatchingAdapter.r(0, videos);
    }

    // The row is dropped when there is nothing to continue. When it is missing it is inserted at
    // position 1, directly after saved videos.
    if (videos.isEmpty()) {
      rootAdapter.v(continueWatchingRow);
    } else if (!rootAdapter.y().contains(continueWatchingRow)) {
      rootAdapter.p(1, continueWatchingRow);
    }

    // Runs even when the list was unchanged, so existing cards are rebound.
    continueWatchingAdapter.h(0, continueWatchingAdapter.n());

    List<Audio> audios = filterAudio(media);
    if (!audios.equals(continueListeningAdapter.y())) {
      continueListeningAdapter.s();
      continueListeningAdapter.r(0, audios);
    }

    // Unlike continue watching, this row is appended, so it ends up after saved audio.
    if (audios.isEmpty()) {
      rootAdapter.v(continueListeningRow);
    } else if (!rootAdapter.y().contains(continueListeningRow)) {
      rootAdapter.q(continueListeningRow);
    }

    continueListeningAdapter.h(0, continueListeningAdapter.n());
  }

  @Override
  public void b1() {
    super.b1();
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvBookmarks);
  }

  @Override
  public void g1() {
    super.g1();
    // Bookmarks are reloaded on every resume, which also triggers the history reload through
    // reloadItems.
    loadBookmarks();

    PlayerManager.getInstance().refresh();

    AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvBookmarks);
  }

  @Override
  public void k1(View view, Bundle savedInstanceState) {
    super.k1(view, savedInstanceState);

    // All adapters are created here, and updateBookmarkRows and updateContinueRows rely on them.
    rootAdapter = new c(new l0(1));

    // Bookmarks
    savedVideosAdapter = new EmptyBookmarksAdapter(N1(), new CardPresenter(N1()), true);
    a0 bookmarksHeader =
        new a0(j0(R.string.tv_episodes_saved_videos));
    rootAdapter.q(new k0(0L, bookmarksHeader, savedVideosAdapter));

    savedAudioAdapter = new EmptyBookmarksAdapter(N1(), new CardPresenter(N1()), false);
    a0 savedAudioHeader =
        new a0(
            j0(R.string.tv_saved_title)
                + " "
                + j0(R.string.navigation_audio));
    rootAdapter.q(new k0(2, savedAudioHeader, savedAudioAdapter));

    // Media history
    continueWatchingAdapter = new c(new ProgressCardPresenter(N1()));
    a0 continueWatchingHeader =
        new a0(j0(R.string.tv_continue_watching));
    // Built but not added to rootAdapter. updateContinueRows adds or removes it depending on
    // history.
    continueWatchingRow =
        new k0(1L, continueWatchingHeader, continueWatchingAdapter);

    continueListeningAdapter = new c(new ProgressCardPresenter(N1()));
    a0 continueListeningHeader =
        new a0(j0(R.string.tv_continue_listening));
    continueListeningRow =
        new k0(3, continueListeningHeader, continueListeningAdapter);

    v2(rootAdapter);
    AnalyticsHelper.trackTvBookmarksView();
  }
}
