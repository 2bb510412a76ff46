/*
 * Static setters that bind model values to views: visibility, enabled and activated state, images
 * loaded through Glide, HTML, dates, and a SeekBar that tracks a live broadcast. Every setter does
 * nothing when given a null view. Many public methods are aliases that forward to one
 * implementation, e.g. showIf, setGone, setHidden and setExpanded all end in setVisible.
 */
package org.pritetix.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import cz.kinst.jakub.view.StatefulLayout;

import java.util.Date;

/**
 * The view setters the binding classes call.
 */
public abstract class BindingUtils {
    /**
     * Line cap for a collapsed TextView; expanding raises the cap to Integer.MAX_VALUE.
     */
    private static final int COLLAPSED_MAX_LINES = 3;

    // Visibility

    public static void setVisible(View view, boolean visible) {
        // false maps to GONE, which also frees the view's space in the layout, unlike
        // setInvisible.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showIf(View view, boolean show) {
        setVisible(view, show);
    }

    public static void setGone(View view, boolean gone) {
        // Inverts the flag: setGone(v, true) hides the view and setGone(v, false) shows it.
        setVisible(view, !gone);
    }

    public static void setHidden(View view, boolean hidden) {
        setVisible(view, !hidden);
    }

    public static void setInvisible(View view, boolean invisible) {
        // Hides with INVISIBLE, so the view keeps its space in the layout.
        if (view != null) view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public static void setTextHidden(TextView view, boolean hidden) {
        setVisible(view, !hidden);
    }

    /**
     * Shown only on the last row of a list.
     */
    public static void applyLastItem(View view, boolean lastItem) {
        setVisible(view, lastItem);
    }

    public static void setExpanded(View view, boolean expanded) {
        setVisible(view, expanded);
    }

    public static void setCollapsed(TextView view, boolean collapsed) {
        if (view == null) return;
        // Collapsing sets both the line cap and an end ellipsis; expanding clears both so the full
        // text shows again.
        view.setMaxLines(collapsed ? COLLAPSED_MAX_LINES : Integer.MAX_VALUE);
        view.setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
    }

    // State

    public static void setActivated(View view, boolean activated) {
        if (view != null) view.setActivated(activated);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) view.setEnabled(enabled);
    }

    /**
     * The icon's drawable shows the set-reminder state as its activated state.
     */
    public static void setReminderIcon(ImageView view, boolean reminderSet) {
        if (view != null) view.setActivated(reminderSet);
    }

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing) {
        if (layout != null) layout.setRefreshing(refreshing);
    }

    public static void setProgressLayout(StatefulLayout layout, int layoutRes) {
        // A zero layout id or a null layout leaves the current progress view in place.
        if (layout == null || layoutRes == 0) return;
        // Inflated with the layout as parent so it gets matching layout params, but with
        // attachToRoot false, which leaves adding it to setStateView.
        View progress = LayoutInflater.from(layout.getContext()).inflate(layoutRes, layout, false);
        layout.setStateView(StatefulLayout.State.PROGRESS, progress);
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Skips the call when the same adapter is already set, since setting it again would reset
        // the list and rebind every row.
        if (recyclerView != null && recyclerView.getAdapter() != adapter) recyclerView.setAdapter(adapter);
    }

    // Images

    public static void loadImage(ImageView view, String url) {
        if (view == null) return;
        // For a null or empty url, first cancels any Glide request still bound to the view, so a
        // late image from an earlier url cannot land on a recycled row, then clears the drawable.
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        // Glide ties the request to the view and replaces any earlier request on the same view.
        Glide.with(view).load(url).into(view);
    }

    public static void loadIcon(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImageUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImage(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view == null) return;
        // 0 is never a valid resource id, so it clears the image instead.
        if (resId == 0) view.setImageDrawable(null);
        else view.setImageResource(resId);
    }

    public static void setImageRes(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    // Text

    public static void loadHtml(WebView webView, String html) {
        if (webView == null || html == null) return;
        // Relative links in the HTML resolve against the app's assets folder; the null last
        // argument is the history URL.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public static void setDate(TextView view, Date date) {
        // A null date shows as empty text, because formatDate returns an empty string for null.
        if (view != null) view.setText(DateFormatter.formatDate(date));
    }

    public static void setRelativeTime(TextView view, long timestamp) {
        if (view == null) return;
        // A timestamp of 0 or less shows empty text. Otherwise a time five minutes ago reads like
        // "5 minutes ago", with minutes as the smallest unit.
        view.setText(timestamp <= 0 ? "" : DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }

    public static void setTimestamp(TextView view, long timestamp) {
        setRelativeTime(view, timestamp);
    }

    // Live progress

    /**
     * The bar spans the broadcast, in seconds.
     */
    public static void setDuration(SeekBar seekBar, int durationSeconds) {
        // A negative duration is clamped to 0.
        if (seekBar != null) seekBar.setMax(Math.max(0, durationSeconds));
    }

    /**
     * The bar shows how far the broadcast that started at the timestamp has got.
     */
    public static void setPubDateTimestamp(SeekBar seekBar, long startTimestamp) {
        if (seekBar == null || startTimestamp <= 0) return;
        // Whole seconds since the start, e.g. a start 90,500 ms ago gives 90.
        long elapsedSeconds = (System.currentTimeMillis() - startTimestamp) / 1000;
        // Clamped between 0 and the bar's max, so a start in the future shows 0 and a finished
        // broadcast shows a full bar. The max comes from setDuration, so that should be set first,
        // or the progress is capped at the old max.
        seekBar.setProgress((int) Math.max(0, Math.min(seekBar.getMax(), elapsedSeconds)));
    }

    public static void setPlayed(SeekBar seekBar, boolean played) {
        // false leaves the progress as it is instead of resetting it.
        if (seekBar != null && played) seekBar.setProgress(seekBar.getMax());
    }
}
