/*
 * Gives each screen its toolbar and tab-bar look. Each enum constant carries a dark flag for the
 * toolbar and one for the tab bar, plus two optional background resource ids where 0 means none.
 * Callers read them through the has and get pairs.
 */
package org.pritetix.misc;

import com.voanews.voaru.R;

/**
 * How the toolbar (and the tab bar under it) looks on each screen.
 */
public class ToolbarConfig {

    /**
     * In every constant here, the toolbar and tab-bar flags have equal values.
     */
    public enum Screens {
        HOME(false, false),
        MY_NEWS(false, false),
        AUDIO(true, true),
        VIDEO(true, true),
        VIDEO_LATEST(true, true),
        BOOKMARKS_HOME(false, false),
        BOOKMARKS_MEDIA(true, true),
        CONTINUE_WATCHING_LIST(true, true),
        SEARCH(false, false),
        CATEGORY_FEED(false, false),
        LIVE_FEED(false, false),
        ARTICLE_DETAIL(false, false),
        ARTICLE_DETAIL_GALLERY(true, true),
        PHOTO_GALLERY(true, true),
        PHOTO_DETAIL(true, true),
        AUDIO_SHOWS(true, true),
        VIDEO_SHOWS(true, true),
        AUDIO_SHOW_DETAIL(true, true),
        VIDEO_SHOW_DETAIL(true, true),
        AUDIO_SCHEDULE(true, true),
        VIDEO_SCHEDULE(true, true),
        AUDIO_DETAIL(true, true),
        /**
         * Only the two player screens pass a background colour, the transparent one. Every
         * constant passes 0 for the background resource.
         */
        MEDIA_PLAYER(true, true, 0, R.color.transparent),
        FULL_SCREEN_VIDEO_PLAYER(true, true, 0, R.color.transparent),
        UNAVAILABLE_EPISODE_DETAIL(true, true),
        EDIT_MY_NEWS(false, false),
        CATEGORIES_ORDER(false, false),
        CATEGORIES_SELECT(false, false),
        CATEGORIES_SELECT_FIRST_START(false, false),
        SELECT_LANGUAGES(false, false),
        SELECT_PRIMARY_LANGUAGE(false, false),
        SELECT_PRIMARY_REGION(false, false),
        FIRST_LAUNCH(false, false),
        NOTIFICATIONS(false, false),
        SETTINGS(false, false),
        ABOUT(false, false);

        private final boolean darkToolbar;
        private final boolean darkTabBar;
        private final int backgroundResourceId;
        private final int backgroundColorId;

        Screens(boolean darkToolbar, boolean darkTabBar) {
            // Both ids default to 0, which the has checks read as absent.
            this(darkToolbar, darkTabBar, 0, 0);
        }

        Screens(boolean darkToolbar, boolean darkTabBar, int backgroundResourceId, int backgroundColorId) {
            this.darkToolbar = darkToolbar;
            this.darkTabBar = darkTabBar;
            this.backgroundResourceId = backgroundResourceId;
            this.backgroundColorId = backgroundColorId;
        }

        public boolean isDarkToolbar() {
            return darkToolbar;
        }

        public boolean isDarkTabBar() {
            return darkTabBar;
        }

        public boolean hasBackgroundResource() {
            // 0 is never a valid Android resource id, so it marks no resource.
            return backgroundResourceId != 0;
        }

        public int getBackgroundResourceId() {
            return backgroundResourceId;
        }

        public boolean hasExtraBackgroundColor() {
            // True only for the two player screens among the constants as declared.
            return backgroundColorId != 0;
        }

        public int getBackgroundColorId() {
            return backgroundColorId;
        }
    }
}
