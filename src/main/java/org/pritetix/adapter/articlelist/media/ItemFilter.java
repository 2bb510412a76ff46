/*
 * Each filter carries two analytics views: one for the bookmark list and one for the
 * continue-watching list. NONE reports Bookmarks for both lists. AUDIO and VIDEO report their
 * favorite view for bookmarks and their plain media view for continue watching. The constructor
 * only stores the pair, and the getters return it unchanged.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.utils.analytics.ChartbeatHelper;

/**
 * Which media a bookmark or continue-watching list shows, with the analytics views of those
 * lists.
 */
public enum ItemFilter {
    NONE(ChartbeatHelper.ChartbeatView.Bookmarks, ChartbeatHelper.ChartbeatView.Bookmarks),
    AUDIO(ChartbeatHelper.ChartbeatView.FavoriteAudio, ChartbeatHelper.ChartbeatView.Audio),
    VIDEO(ChartbeatHelper.ChartbeatView.FavoriteVideo, ChartbeatHelper.ChartbeatView.Video);

    private final ChartbeatHelper.ChartbeatView chartbeatViewBookmarks;
    private final ChartbeatHelper.ChartbeatView chartbeatViewContinue;

    ItemFilter(ChartbeatHelper.ChartbeatView chartbeatViewBookmarks, ChartbeatHelper.ChartbeatView chartbeatViewContinue) {
        this.chartbeatViewBookmarks = chartbeatViewBookmarks;
        this.chartbeatViewContinue = chartbeatViewContinue;
    }

    public ChartbeatHelper.ChartbeatView getChartbeatViewBookmarks() {
        return chartbeatViewBookmarks;
    }

    public ChartbeatHelper.ChartbeatView getChartbeatViewContinue() {
        return chartbeatViewContinue;
    }
}
