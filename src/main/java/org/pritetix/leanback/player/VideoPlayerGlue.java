package org.pritetix.leanback.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.b1;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.x0;
import androidx.leanback.widget.y0;

import com.voanews.voaru.R;

import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.utils.VideoPlaybackGlue;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ToastHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Playback glue that adds a bookmark toggle to the controls and seeks in fixed steps.
 */
public class VideoPlayerGlue extends androidx.leanback.media.d {

    /**
     * 10 000 ms per seekForward or seekBack call.
     */
    private static final long SEEK_STEP_MS = TimeUnit.SECONDS.toMillis(10);
    private Media media;
    private BookmarkAction bookmarkAction;
    /**
     * Holds the bookmark add and remove subscriptions until finalize disposes them.
     */
    private io.reactivex.rxjava3.disposables.a disposables;

    public VideoPlayerGlue(Context context, VideoPlaybackGlue playerAdapter) {
        super(context, playerAdapter);
        bookmarkAction = new BookmarkAction(context);
        disposables = new io.reactivex.rxjava3.disposables.a();
    }

    /**
     * The branch follows the action's current state, not the stored bookmark. The action and toast
     * change only when the model call succeeds, and errors are only logged. The analytics event is
     * sent when the add is subscribed, before it completes.
     */
    private void refreshBookmark() {
        if (!bookmarkAction.isBookmarked()) {
            disposables.b(
                    BookmarkModel.addBookmark(media)
                            .h(RxSchedulers.applySchedulers())
                            .f0(
                                    VideoPlayerGlue.this::onBookmarkLoaded,
                                    VideoPlayerGlue::onAddBookmarkError));
            AnalyticsHelper.trackBookmark(media);
        } else {
            disposables.b(
                    BookmarkModel.removeBookmark(media)
                            .h(RxSchedulers.applySchedulers())
                            .f0(
                                    VideoPlayerGlue.this::onBookmarkToggled,
                                    VideoPlayerGlue::onRemoveBookmarkError));
        }
    }

    /**
     * Sets the icon index, shows the matching description as a toast, then redraws the action in
     * whichever row holds it.
     */
    private void updateBookmarkState(boolean isBookmarked) {
        bookmarkAction.setBookmarked(isBookmarked);
        ToastHelper.show(c(), bookmarkAction.toString());
        refreshAction(bookmarkAction);
    }

    /**
     * Returns null while no controls row exists, so callers must check.
     */
    private androidx.leanback.widget.c getPrimaryActions() {
        if (q() == null) {
            timber.log.a.l("VideoPlayerGlue ControlsRow is null, cannot return PrimaryActionsAdapter");
            return null;
        }

        return (androidx.leanback.widget.c) q().m();
    }

    private androidx.leanback.widget.c getSecondaryActions() {
        if (q() == null) {
            timber.log.a.l("VideoPlayerGlue ControlsRow is null, cannot return SecondaryActionsAdapter");
            return null;
        }

        return (androidx.leanback.widget.c) q().n();
    }

    private void onBookmarkLoaded(Bookmark bookmark) {
        updateBookmarkState(true);
    }

    private static void onAddBookmarkError(Throwable throwable) {
        timber.log.a.h(com.akaita.java.rxjava2debug.b.c(throwable));
    }

    private void onBookmarkToggled(Boolean deleted) {
        updateBookmarkState(false);
    }

    private static void onRemoveBookmarkError(Throwable throwable) {
        timber.log.a.h(com.akaita.java.rxjava2debug.b.c(throwable));
    }

    /**
     * Searches the primary actions first, then the secondary ones. An action found in neither row
     * is ignored.
     */
    private void refreshAction(x0.a action) {
        int index = -1;

        if (getPrimaryActions() != null) {
            index = getPrimaryActions().t(action);
        }

        if (index >= 0) {
            // Refresh the action on the primary controls row.
            getPrimaryActions().u(index, 1);
        } else if (getSecondaryActions() != null) {
            // Refresh the action on the secondary controls row.
            index = getSecondaryActions().t(action);
            if (index >= 0) {
                getSecondaryActions().u(index, 1);
            }
        }
    }

    /**
     * Keeps the bookmark action only while bookmarkable media is set: it is removed when media is
     * null and added when it is missing. Does nothing before a controls row exists.
     */
    private void updateBookmarkAction() {
        if (getSecondaryActions() != null) {
            int index = getSecondaryActions().t(bookmarkAction);

            if (media == null && index >= 0) {
                getSecondaryActions().v(bookmarkAction);
            } else if (media != null && index < 0) {
                getSecondaryActions().q(bookmarkAction);
            }
            refreshAction(bookmarkAction);
        }
    }

    @Override
    protected y0 D() {
        androidx.leanback.widget.a actionPresenter =
                new androidx.leanback.widget.a() {

                    // Clicking a description passes its text to showError on the player adapter.
                    private void onDescriptionClick(TextView toast, View view1) {
                        ((VideoPlaybackGlue) VideoPlayerGlue.this.u()).showError((String) toast.getText());
                    }

                    @Override
                    protected void j(androidx.leanback.widget.a.a vh, Object item) {
                        androidx.leanback.media.a action = (androidx.leanback.media.a) item;
                        Resources res = VideoPlayerGlue.this.c().getResources();
                        int dp = res.getDimensionPixelOffset(R.dimen.global_spacing_xs);

                        final TextView title = vh.e();
                        title.setText(action.w());
                        title.setPadding(dp, dp, dp, 0);

                        final TextView toast = vh.d();
                        toast.setText(action.v());
                        toast.setBackgroundResource(R.drawable.tv_text_background);
                        toast.setFocusable(true);
                        toast.setFocusableInTouchMode(true);
                        toast.setPadding(dp, dp, dp, dp);
                        toast.setOnClickListener(view1 -> onDescriptionClick(toast, view1));
                    }
                };

        final b1 presenter =
                new b1() {
                    @Override
                    protected void B(k1.b vh) {
                        super.B(vh);
                        vh.m(null);
                    }

                    @Override
                    protected void v(k1.b vh, Object item) {
                        super.v(vh, item);
                        vh.m(VideoPlayerGlue.this);

                        // Moves focus to the progress view on bind when the layout has one.
                        if (vh instanceof y0.a) {
                            final View progress = vh.view.findViewById(R.id.playback_progress);
                            if (progress != null) {
                                progress.requestFocus();
                            }
                        }
                    }
                };
        presenter.R(actionPresenter);
        return presenter;
    }

    @Override
    protected void E(androidx.leanback.widget.c controlsRow) {
        super.E(controlsRow);
        controlsRow.q(bookmarkAction);
    }

    /**
     * Bookmark clicks are handled here; every other action goes to the superclass.
     */
    @Override
    public void a(androidx.leanback.widget.b action) {
        if (action == bookmarkAction) {
            refreshBookmark();
        } else {
            super.a(action);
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
     * Does nothing when s() is negative, otherwise clamps to s(). Example: r() = 95 000 and s() =
     * 100 000 seeks to 100 000.
     */
    public void seekForward() {
        VideoPlaybackGlue playbackGlue = (VideoPlaybackGlue) u();
        if (s() > -1) {
            long newPosition = r() + SEEK_STEP_MS;
            newPosition = (newPosition <= s()) ? newPosition : s();
            playbackGlue.seekTo(newPosition);
        }
    }

    /**
     * Clamps at 0. Example: r() = 4 000 seeks to 0 instead of -6 000.
     */
    public void seekBack() {
        VideoPlaybackGlue playbackGlue = (VideoPlaybackGlue) u();
        long newPosition = r() - SEEK_STEP_MS;
        newPosition = (newPosition >= 0) ? newPosition : 0;
        playbackGlue.seekTo(newPosition);
    }

    /**
     * Live media, and the media PlayerManager reports as live, clear media, so the bookmark action
     * is removed.
     */
    public void setMedia(Media media) {
        if (media != null && !media.isLive() && !media.equals(PlayerManager.getInstance().getLiveMedia())) {
            this.media = media;
            bookmarkAction.setBookmarked(BookmarkModel.isBookmarked(media));
        } else {
            this.media = null;
        }
        updateBookmarkAction();
    }

    /**
     * Two-state action: index 0 is the outline icon marked unbookmarked, index 1 the filled icon
     * marked bookmarked.
     */
    public static class BookmarkAction extends x0.a {
        public BookmarkAction(Context context) {
            super(R.id.lb_action_button);
            final Drawable[] drawables = new Drawable[2];
            drawables[0] = context.getDrawable(R.drawable.ic_bookmark_border_white_24dp);
            drawables[1] = context.getDrawable(R.drawable.ic_bookmark_white_24dp);
            m(drawables);
            // Indices 0 and 1 are written, so k() must be at least 2.
            final String[] descriptions = new String[k()];
            descriptions[0] = context.getString(R.string.tv_unbookmarked);
            descriptions[1] = context.getString(R.string.tv_bookmarked);
            o(descriptions);
        }

        public boolean isBookmarked() {
            return l() == 1;
        }

        public void setBookmarked(boolean isBookmarked) {
            n(isBookmarked ? 1 : 0);
        }
    }
}
