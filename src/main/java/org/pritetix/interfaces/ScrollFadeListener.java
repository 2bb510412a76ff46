/*
 * Changes the alpha of an optional top view and bottom view after each RecyclerView scroll
 * callback, depending on whether the list can still scroll up or down. Either view may be null and
 * is then skipped.
 */
package org.pritetix.interfaces;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the given views depending on whether the list can still scroll up or down.
 */
public class ScrollFadeListener extends RecyclerView.OnScrollListener
{
    private View topView;
    private View bottomView;
    /**
     * False until the first onScrolled call ends, so the first fade-out is instant and later ones
     * animate over 100 ms.
     */
    private boolean hasScrolled = false;

    public ScrollFadeListener(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    private void fadeOut(View view) {
        if (view == null) {
            return;
        }
        view.animate()
            .alpha(0f)
            .setDuration((hasScrolled) ? 100 : 0)
            .setInterpolator(new AccelerateInterpolator());
    }

    private void fadeIn(View view) {
        if (view == null) {
            return;
        }
        // Fade-in is always instant and sets no interpolator.
        view.animate()
            .alpha(1f)
            .setDuration(0);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only the sign of the argument matters: negative asks about scrolling up, positive about
        // scrolling down. A list that fits on screen fades both views.
        if (!recyclerView.canScrollVertically(-88) && !recyclerView.canScrollVertically(14)) {
            if (this.topView != null) {
                fadeOut(this.topView);
            }
            if (this.bottomView != null) {
                fadeOut(this.bottomView);
            }
        } else if (!recyclerView.canScrollVertically(-88)) {
            if (this.topView != null) {
                fadeOut(this.topView);
            }
        } else if (!recyclerView.canScrollVertically(14)) {
            if (this.bottomView != null) {
                fadeOut(this.bottomView);
            }
        } else {
            if (this.topView != null) {
                fadeIn(this.topView);
            }
            if (this.bottomView != null) {
                fadeIn(this.bottomView);
            }
        }

        hasScrolled = true;
    }
}
