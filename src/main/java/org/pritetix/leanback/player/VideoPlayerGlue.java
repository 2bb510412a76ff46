/*
 * Extends the Leanback transport-control glue with three additions: a bookmark toggle in the
 * secondary action row, ten-second seek helpers, and a custom description area. setMedia decides
 * whether the bookmark action is shown. Only non-live media that differs from the player manager's
 * live media keeps it. Clicking the action saves or removes the bookmark through BookmarkModel on
 * Rx schedulers. On success, the callbacks switch the action's icon, show a toast and refresh that
 * one button. Every subscription is added to one CompositeDisposable, which is disposed when the
 * object is finalized.
 */
package org.pritetix.leanback.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;

import com.voanews.voaru.R;

import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.utils.VideoPlaybackGlue;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ToastHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class VideoPlayerGlue extends androidx.leanback.media.PlaybackTransportControlGlue {

    /**
     * A 10 000 ms step, used by both seek helpers.
     */
    private static final long SEEK_STEP_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * The media the bookmark action refers to. It is null when nothing is bookmarkable, and
     * updateBookmarkAction then removes the action.
     */
    private Media media;
    private BookmarkAction bookmarkAction;
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public VideoPlayerGlue(Context context, VideoPlaybackGlue playerAdapter) {
        super(context, playerAdapter);
        bookmarkAction = new BookmarkAction(context);
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * The direction comes from the action's current index, not from BookmarkModel: an unbookmarked
     * action saves and a bookmarked one removes. The visible state changes only when the request
     * succeeds. Errors are only logged, so the icon keeps its old state after a failure.
     */
    private void refreshBookmark() {
        if (!bookmarkAction.isBookmarked()) {
            disposables.add(
                    BookmarkModel.saveMediaBookmark(media)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(
                                    VideoPlayerGlue.this::onBookmarkLoaded,
                                    VideoPlayerGlue::onAddBookmarkError));
            // Analytics is recorded when the save is requested, before the save completes.
            AnalyticsHelper.trackBookmark(media);
        } else {
            disposables.add(
                    BookmarkModel.removeMediaBookmark(media)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(
                                    VideoPlayerGlue.this::onBookmarkToggled,
                                    VideoPlayerGlue::onRemoveBookmarkError));
        }
    }

    /**
     * The index is set before the toast and the refresh, so both read the new state.
     */
    private void updateBookmarkState(boolean isBookmarked) {
        bookmarkAction.setBookmarked(isBookmarked);
        ToastHelper.show(getContext(), bookmarkAction.toString());
        refreshAction(bookmarkAction);
    }

    /**
     * Returns null while the controls row is not built yet, so every caller checks for null before
     * use.
     */
    private androidx.leanback.widget.ArrayObjectAdapter getPrimaryActions() {
        if (getControlsRow() == null) {
            timber.log.Timber.w("VideoPlayerGlue ControlsRow is null, cannot return PrimaryActionsAdapter");
            return null;
        }

        return (androidx.leanback.widget.ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    private androidx.leanback.widget.ArrayObjectAdapter getSecondaryActions() {
        if (getControlsRow() == null) {
            timber.log.Timber.w("VideoPlayerGlue ControlsRow is null, cannot return SecondaryActionsAdapter");
            return null;
        }

        return (androidx.leanback.widget.ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter();
    }

    private void onBookmarkLoaded(Bookmark bookmark) {
        updateBookmarkState(true);
    }

    private static void onAddBookmarkError(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * The Boolean result is ignored; any successful removal shows the unbookmarked state.
     */
    private void onBookmarkToggled(Boolean deleted) {
        updateBookmarkState(false);
    }

    private static void onRemoveBookmarkError(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * Searches the primary row first, then the secondary row, and notifies only the one slot
     * holding the action, so only that button is rebound. If neither row contains it, nothing
     * happens.
     */
    private void refreshAction(PlaybackControlsRow.MultiAction action) {
        int index = -1;

        if (getPrimaryActions() != null) {
            index = getPrimaryActions().indexOf(action);
        }

        if (index >= 0) {
            // Refresh the action on the primary controls row.
            getPrimaryActions().notifyArrayItemRangeChanged(index, 1);
        } else if (getSecondaryActions() != null) {
            // Refresh the action on the secondary controls row.
            index = getSecondaryActions().indexOf(action);
            if (index >= 0) {
                getSecondaryActions().notifyArrayItemRangeChanged(index, 1);
            }
        }
    }

    /**
     * Keeps the secondary row in line with media. The action is removed when media is null and
     * added back when media is set but the action is missing. The index check prevents a second
     * copy from being added.
     */
    private void updateBookmarkAction() {
        if (getSecondaryActions() != null) {
            int index = getSecondaryActions().indexOf(bookmarkAction);

            if (media == null && index >= 0) {
                getSecondaryActions().remove(bookmarkAction);
            } else if (media != null && index < 0) {
                getSecondaryActions().add(bookmarkAction);
            }
            refreshAction(bookmarkAction);
        }
    }

    /**
     * The title is padded on three sides. The subtitle is padded on all four, given a background,
     * and made focusable and clickable.
     */
    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        androidx.leanback.widget.AbstractDetailsDescriptionPresenter actionPresenter =
                new androidx.leanback.widget.AbstractDetailsDescriptionPresenter() {

                    // Passes the subtitle's current text to the player adapter's r method.
                    private void onDescriptionClick(TextView toast, View view1) {
                        ((VideoPlaybackGlue) VideoPlayerGlue.this.getPlayerAdapter()).r((String) toast.getText());
                    }

                    @Override
                    protected void onBindDescription(androidx.leanback.widget.AbstractDetailsDescriptionPresenter.ViewHolder vh, Object item) {
                        // The bound item is cast to PlaybackBaseControlGlue, and the title and
                        // subtitle are read from it.
                        androidx.leanback.media.PlaybackBaseControlGlue action = (androidx.leanback.media.PlaybackBaseControlGlue) item;
                        Resources res = VideoPlayerGlue.this.getContext().getResources();
                        int dp = res.getDimensionPixelOffset(R.dimen.global_spacing_xs);

                        final TextView title = vh.getTitle();
                        title.setText(action.getTitle());
                        title.setPadding(dp, dp, dp, 0);

                        final TextView toast = vh.getSubtitle();
                        toast.setText(action.getSubtitle());
                        toast.setBackgroundResource(R.drawable.tv_text_background);
                        // Focusable in both touch and non-touch modes, so D-pad navigation can
                        // land on the subtitle and trigger its click listener.
                        toast.setFocusable(true);
                        toast.setFocusableInTouchMode(true);
                        toast.setPadding(dp, dp, dp, dp);
                        toast.setOnClickListener(view1 -> onDescriptionClick(toast, view1));
                    }
                };

        final PlaybackTransportRowPresenter presenter =
                new PlaybackTransportRowPresenter() {
                    @Override
                    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
                        super.onUnbindRowViewHolder(vh);
                        // Clears the key listener set during bind, so an unbound holder no longer
                        // sends keys to this glue.
                        vh.setOnKeyListener(null);
                    }

                    @Override
                    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
                        super.onBindRowViewHolder(vh, item);
                        // Key events on the row go to this glue as its OnKeyListener.
                        vh.setOnKeyListener(VideoPlayerGlue.this);

                        // After binding, focus moves to the progress bar if the layout contains
                        // one.
                        if (vh instanceof PlaybackRowPresenter.ViewHolder) {
                            final View progress = vh.view.findViewById(R.id.playback_progress);
                            if (progress != null) {
                                progress.requestFocus();
                            }
                        }
                    }
                };
        presenter.setDescriptionPresenter(actionPresenter);
        return presenter;
    }

    @Override
    protected void onCreateSecondaryActions(androidx.leanback.widget.ArrayObjectAdapter controlsRow) {
        super.onCreateSecondaryActions(controlsRow);
        // The bookmark action is appended after the base secondary actions when the row is built.
        // updateBookmarkAction can remove it later.
        controlsRow.add(bookmarkAction);
    }

    @Override
    public void onActionClicked(androidx.leanback.widget.Action action) {
        // Identity comparison: every other action falls through to the default glue handling.
        if (action == bookmarkAction) {
            refreshBookmark();
        } else {
            super.onActionClicked(action);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.finalize();
    }

    /**
     * Does nothing when getDuration() is negative, otherwise clamps to it. Example:
     * getCurrentPosition() = 95 000 and getDuration() = 100 000 seeks to 100 000.
     */
    public void seekForward() {
        VideoPlaybackGlue playbackGlue = (VideoPlaybackGlue) getPlayerAdapter();
        if (getDuration() > -1) {
            long newPosition = getCurrentPosition() + SEEK_STEP_MS;
            newPosition = (newPosition <= getDuration()) ? newPosition : getDuration();
            playbackGlue.seekTo(newPosition);
        }
    }

    /**
     * Clamps at 0. Example: getCurrentPosition() = 4 000 seeks to 0 instead of -6 000.
     */
    public void seekBack() {
        VideoPlaybackGlue playbackGlue = (VideoPlaybackGlue) getPlayerAdapter();
        long newPosition = getCurrentPosition() - SEEK_STEP_MS;
        newPosition = (newPosition >= 0) ? newPosition : 0;
        playbackGlue.seekTo(newPosition);
    }

    public void setMedia(Media media) {
        // Live media, or media equal to the manager's live media, clears the field, which hides
        // the action. For example, a recorded episode keeps the action and gets its saved state
        // read synchronously from BookmarkModel.
        if (media != null && !media.isLive() && !media.equals(PlayerManager.getInstance().getLiveMedia())) {
            this.media = media;
            bookmarkAction.setBookmarked(BookmarkModel.isMediaSaved(media));
        } else {
            this.media = null;
        }
        updateBookmarkAction();
    }

    /**
     * A two-state button. Index 0 means unbookmarked (outline icon) and index 1 means bookmarked
     * (filled icon), and the labels use the same order.
     */
    public static class BookmarkAction extends PlaybackControlsRow.MultiAction {
        public BookmarkAction(Context context) {
            super(R.id.lb_action_button);
            final Drawable[] drawables = new Drawable[2];
            drawables[0] = context.getDrawable(R.drawable.ic_bookmark_border_white_24dp);
            drawables[1] = context.getDrawable(R.drawable.ic_bookmark_white_24dp);
            setDrawables(drawables);
            // Indices 0 and 1 are written, so getActionCount() must be at least 2.
            final String[] descriptions = new String[getActionCount()];
            descriptions[0] = context.getString(R.string.tv_unbookmarked);
            descriptions[1] = context.getString(R.string.tv_bookmarked);
            setLabels(descriptions);
        }

        public boolean isBookmarked() {
            return getIndex() == 1;
        }

        public void setBookmarked(boolean isBookmarked) {
            setIndex(isBookmarked ? 1 : 0);
        }
    }
}
