/*
 * Turns an inflated layout's root view into its binding object and answers the reverse lookups the
 * binding runtime asks for. getDataBinder takes a layout value and maps it through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local key. It then compares the root view's tag with the
 * one string expected for that layout and, on a match, constructs that layout's binding class.
 * getLayoutId goes the other way, from a tag string back to the layout value, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. The key
 * constants, the two tables and the switch cases are parallel lists that must be edited together
 * whenever a layout is added or removed.
 */
package com.voanews.voaru;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's binder mapper: maps each bound layout to its binding class. A view inflated from a
 * bound layout carries the tag "layout/&lt;name&gt;_0" on its root, which is checked before the
 * binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local keys run from 1 to 141 with no gaps, one per bound layout, and each has one put in the
     * static block and one case in getDataBinder. Zero is never assigned, because
     * SparseIntArray.get returns 0 for an absent key and getDataBinder reads 0 as "not a layout of
     * this mapper". A new key must be positive and unique; reusing a value would not compile,
     * since Java rejects duplicate case labels.
     */
    private static final int LAYOUT_FRAGMENT_ABOUT = 1;
    private static final int LAYOUT_FRAGMENT_ABOUT_SHOW_PAGE = 2;
    private static final int LAYOUT_FRAGMENT_ARTICLE_DETAIL = 3;
    private static final int LAYOUT_FRAGMENT_AUDIO = 4;
    private static final int LAYOUT_FRAGMENT_AUDIO_SCHEDULE = 5;
    private static final int LAYOUT_FRAGMENT_AUDIO_SHOW_DETAIL = 6;
    private static final int LAYOUT_FRAGMENT_AUDIO_SHOWS = 7;
    private static final int LAYOUT_FRAGMENT_BOOKMARKS = 8;
    private static final int LAYOUT_FRAGMENT_CATEGORIES_ORDER = 9;
    private static final int LAYOUT_FRAGMENT_CATEGORIES_SELECT = 10;
    private static final int LAYOUT_FRAGMENT_CATEGORY_FEED = 11;
    private static final int LAYOUT_FRAGMENT_CONTINUE_WATCHING_LIST = 12;
    private static final int LAYOUT_FRAGMENT_EDIT_MY_NEWS = 13;
    private static final int LAYOUT_FRAGMENT_FIRST_LAUNCH = 14;
    /**
     * Key 15 belongs to fragment_home2; the digit in a layout name has no bearing on its key,
     * which only reflects the layout's place in this list.
     */
    private static final int LAYOUT_FRAGMENT_HOME2 = 15;
    private static final int LAYOUT_FRAGMENT_LIVE_BLOG = 16;
    private static final int LAYOUT_FRAGMENT_LIVE_FEED = 17;
    private static final int LAYOUT_FRAGMENT_MEDIA_AUDIO_PLAYER = 18;
    private static final int LAYOUT_FRAGMENT_MEDIA_PLAYER = 19;
    private static final int LAYOUT_FRAGMENT_MY_NEWS = 20;
    private static final int LAYOUT_FRAGMENT_MY_NEWS_DATE = 21;
    private static final int LAYOUT_FRAGMENT_MY_NEWS_TOPIC = 22;
    private static final int LAYOUT_FRAGMENT_NOTIFICATIONS = 23;
    private static final int LAYOUT_FRAGMENT_PHOTO_DETAIL = 24;
    private static final int LAYOUT_FRAGMENT_PHOTO_GALLERY = 25;
    private static final int LAYOUT_FRAGMENT_SEARCH = 26;
    private static final int LAYOUT_FRAGMENT_SELECT_CATEGORIES_FIRST_START = 27;
    private static final int LAYOUT_FRAGMENT_SELECT_LANGUAGES = 28;
    private static final int LAYOUT_FRAGMENT_SELECT_LANGUAGES_LIST = 29;
    private static final int LAYOUT_FRAGMENT_SELECT_PRIMARY_LANGUAGE = 30;
    private static final int LAYOUT_FRAGMENT_SELECT_PRIMARY_REGION = 31;
    private static final int LAYOUT_FRAGMENT_SETTINGS = 32;
    private static final int LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE = 33;
    private static final int LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE_LIST = 34;
    private static final int LAYOUT_FRAGMENT_VIDEO = 35;
    private static final int LAYOUT_FRAGMENT_VIDEO_FULLSCREEN_PLAYER = 36;
    private static final int LAYOUT_FRAGMENT_VIDEO_LATEST = 37;
    private static final int LAYOUT_FRAGMENT_VIDEO_SCHEDULE = 38;
    private static final int LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL = 39;
    private static final int LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL_COMPACT = 40;
    private static final int LAYOUT_FRAGMENT_VIDEO_SHOWS = 41;
    /**
     * Keys 42 to 44 cover the three layouts whose names lack a fragment_ or item_ prefix. They are
     * handled exactly like the others; nothing in the code treats these containers as a group.
     */
    private static final int LAYOUT_FRAME_CONTAINER = 42;
    private static final int LAYOUT_FRAME_LAYOUT = 43;
    private static final int LAYOUT_GENERIC_LAYOUT = 44;
    /**
     * The item_ layouts hold keys 45 to 130. Their numeric order has no effect at runtime, because
     * the switch matches by value and SparseIntArray keeps its own order by layout value, so only
     * uniqueness and positivity matter.
     */
    private static final int LAYOUT_ITEM_ADD_CATEGORY = 45;
    private static final int LAYOUT_ITEM_ARTICLE = 46;
    private static final int LAYOUT_ITEM_ARTICLE_BASE = 47;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_DIVIDER_DASHED = 48;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_EMBED = 49;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_HEADER = 50;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_ARTICLE = 51;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_AUDIO = 52;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_GALLERY = 53;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_VIDEO = 54;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_AUDIO = 55;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_GALLERY = 56;
    private static final int LAYOUT_ITEM_ARTICLE_DETAIL_RELATED_STORIES_HEADER = 57;
    private static final int LAYOUT_ITEM_ARTICLE_EMBED = 58;
    private static final int LAYOUT_ITEM_ARTICLE_ROW = 59;
    private static final int LAYOUT_ITEM_AUDIO_PLAYER = 60;
    private static final int LAYOUT_ITEM_AUTHOR = 61;
    private static final int LAYOUT_ITEM_BASE = 62;
    private static final int LAYOUT_ITEM_BOOKMARK = 63;
    private static final int LAYOUT_ITEM_BOOKMARK_AUDIO_DARK = 64;
    private static final int LAYOUT_ITEM_BOOKMARK_DARK = 65;
    private static final int LAYOUT_ITEM_BOOKMARK_EMPTY = 66;
    private static final int LAYOUT_ITEM_CATEGORIES_REGION = 67;
    private static final int LAYOUT_ITEM_CONTINUE_WATCHING = 68;
    private static final int LAYOUT_ITEM_CONTINUE_WATCHING_AUDIO_DARK = 69;
    private static final int LAYOUT_ITEM_CONTINUE_WATCHING_DARK = 70;
    private static final int LAYOUT_ITEM_CONTINUE_WATCHING_PAGER_VIDEO = 71;
    private static final int LAYOUT_ITEM_EMPTY = 72;
    /**
     * Keys 73 to 75 are three episode layouts that getDataBinder binds with one shared class.
     * Sharing a class does not let them share a key, because each layout still needs its own tag
     * literal and its own error text.
     */
    private static final int LAYOUT_ITEM_EPISODE_AUDIO = 73;
    private static final int LAYOUT_ITEM_EPISODE_VIDEO = 74;
    private static final int LAYOUT_ITEM_EPISODE_VIDEO_CARD = 75;
    private static final int LAYOUT_ITEM_FIRST_START_CATEGORY = 76;
    private static final int LAYOUT_ITEM_LANGUAGE_SECTION_HEADER = 77;
    private static final int LAYOUT_ITEM_LIVE_FEED_ARTICLE = 78;
    private static final int LAYOUT_ITEM_LIVE_FEED_AUDIO = 79;
    private static final int LAYOUT_ITEM_LIVE_FEED_AUDIO_SINGLE = 80;
    private static final int LAYOUT_ITEM_LIVE_FEED_CARD = 81;
    private static final int LAYOUT_ITEM_LIVE_FEED_PHOTOS = 82;
    private static final int LAYOUT_ITEM_LIVE_FEED_VIDEO = 83;
    private static final int LAYOUT_ITEM_LIVE_FEED_VIDEO_SINGLE = 84;
    private static final int LAYOUT_ITEM_LIVE_HEADER = 85;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_ARTICLE_LIST = 86;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_BANNER = 87;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_LIVE_AUDIO = 88;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO = 89;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO_SINGLE = 90;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_AUDIO = 91;
    private static final int LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_VIDEO = 92;
    private static final int LAYOUT_ITEM_MAIN_ARTICLE = 93;
    private static final int LAYOUT_ITEM_MEDIA = 94;
    private static final int LAYOUT_ITEM_MEDIA_GALLERY = 95;
    private static final int LAYOUT_ITEM_MEDIA_PLAYER_AUDIO_SHOW_INFO = 96;
    private static final int LAYOUT_ITEM_MEDIA_PLAYER_AUTOPLAY_HEADER = 97;
    private static final int LAYOUT_ITEM_MEDIA_PLAYER_HEADER = 98;
    private static final int LAYOUT_ITEM_MEDIA_PLAYER_SHOW_INFO = 99;
    private static final int LAYOUT_ITEM_MEDIA_PLAYLIST = 100;
    private static final int LAYOUT_ITEM_MEDIA_SCHEDULE = 101;
    private static final int LAYOUT_ITEM_MEDIA_SCHEDULE_AUDIO = 102;
    private static final int LAYOUT_ITEM_MEDIA_VIDEO = 103;
    private static final int LAYOUT_ITEM_MY_NEWS = 104;
    private static final int LAYOUT_ITEM_MY_NEWS_SECTION_HEADER_VIEW = 105;
    private static final int LAYOUT_ITEM_ORDER_CATEGORY = 106;
    private static final int LAYOUT_ITEM_PLAYER_CONTROLS = 107;
    private static final int LAYOUT_ITEM_SEARCH = 108;
    private static final int LAYOUT_ITEM_SECTION_HEADER = 109;
    private static final int LAYOUT_ITEM_SECTION_HEADER_DARK = 110;
    private static final int LAYOUT_ITEM_SECTION_HEADER_LIVE = 111;
    private static final int LAYOUT_ITEM_SECTION_HEADER_VIEW = 112;
    private static final int LAYOUT_ITEM_SELECT_CATEGORIES_CATEGORY = 113;
    private static final int LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER = 114;
    private static final int LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER_VIEW = 115;
    private static final int LAYOUT_ITEM_SELECT_LANGUAGES = 116;
    private static final int LAYOUT_ITEM_SELECTABLE_TWO_ROWS = 117;
    private static final int LAYOUT_ITEM_SHOW = 118;
    private static final int LAYOUT_ITEM_SHOW_CARD = 119;
    private static final int LAYOUT_ITEM_SHOW_DETAIL_EPISODES_HEADER = 120;
    private static final int LAYOUT_ITEM_SHOW_DETAIL_HEADER = 121;
    private static final int LAYOUT_ITEM_SHOW_DETAIL_HEADER_AUDIO = 122;
    private static final int LAYOUT_ITEM_SHOW_DETAIL_INFO = 123;
    private static final int LAYOUT_ITEM_SHOW_PAGER = 124;
    private static final int LAYOUT_ITEM_SHOW_PAGER_AUDIO = 125;
    private static final int LAYOUT_ITEM_SHOW_ROW = 126;
    private static final int LAYOUT_ITEM_UNAVAILABLE_EPISODE_EPISODES_HEADER = 127;
    private static final int LAYOUT_ITEM_UNAVAILABLE_EPISODE_HEADER = 128;
    private static final int LAYOUT_ITEM_VIDEO = 129;
    private static final int LAYOUT_ITEM_VIDEO_LATEST = 130;
    /**
     * Keys 131 to 136 finish the sorted run with the plain_, tv_ and view_ layouts.
     */
    private static final int LAYOUT_PLAIN_LAYOUT = 131;
    private static final int LAYOUT_TV_FRAGMENT_AUDIO_DETAIL = 132;
    private static final int LAYOUT_TV_FRAGMENT_NEXT = 133;
    private static final int LAYOUT_TV_FRAGMENT_VIDEO_DETAIL = 134;
    private static final int LAYOUT_TV_ITEM_EPISODE = 135;
    private static final int LAYOUT_VIEW_MINI_MEDIA_PLAYER = 136;
    /**
     * Keys 137 to 141 break the alphabetical order of the names above, which does no harm because
     * every lookup goes by value. A further layout would take 142 and needs a put here, a case in
     * getDataBinder and an entry in InnerLayoutIdLookup. The capacity hints only presize storage
     * and do not cap the count.
     */
    private static final int LAYOUT_EMPTY_LAYOUT_BOOKMARKS_CONTINUE_WATCHING = 137;
    private static final int LAYOUT_ITEM_BOOKMARK_CONTINUE_WATCHING = 138;
    private static final int LAYOUT_ITEM_MEDIA_SHOW_AUDIO = 139;
    private static final int LAYOUT_ITEM_MEDIA_SHOW_VIDEO = 140;
    private static final int LAYOUT_ITEM_MY_NEWS_SECTION_HEADER = 141;

    /**
     * Maps each layout value to its local key. The 141 passed in presizes the backing arrays for
     * the 141 puts below; more puts would only make it grow. Being static and filled in the static
     * initializer, it is complete before getDataBinder can run on any thread, and the code here
     * only reads it afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(141);

    static {
        // Each put pairs a layout value with its local key. If two puts used the same layout
        // value, the later one would replace the earlier and leave one case unreachable. If two
        // layouts shared a key, both would enter the same case and one of them would always fail
        // its tag check.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENT_ABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_show_page, LAYOUT_FRAGMENT_ABOUT_SHOW_PAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_detail, LAYOUT_FRAGMENT_ARTICLE_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio, LAYOUT_FRAGMENT_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_schedule, LAYOUT_FRAGMENT_AUDIO_SCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_show_detail, LAYOUT_FRAGMENT_AUDIO_SHOW_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_shows, LAYOUT_FRAGMENT_AUDIO_SHOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmarks, LAYOUT_FRAGMENT_BOOKMARKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories_order, LAYOUT_FRAGMENT_CATEGORIES_ORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories_select, LAYOUT_FRAGMENT_CATEGORIES_SELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_feed, LAYOUT_FRAGMENT_CATEGORY_FEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_continue_watching_list, LAYOUT_FRAGMENT_CONTINUE_WATCHING_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_my_news, LAYOUT_FRAGMENT_EDIT_MY_NEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_launch, LAYOUT_FRAGMENT_FIRST_LAUNCH);
        // The puts follow the ascending keys, but SparseIntArray stores entries sorted by layout
        // value for binary search, so the order of these calls carries no meaning for lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home2, LAYOUT_FRAGMENT_HOME2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_blog, LAYOUT_FRAGMENT_LIVE_BLOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_feed, LAYOUT_FRAGMENT_LIVE_FEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_audio_player, LAYOUT_FRAGMENT_MEDIA_AUDIO_PLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_player, LAYOUT_FRAGMENT_MEDIA_PLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news, LAYOUT_FRAGMENT_MY_NEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_date, LAYOUT_FRAGMENT_MY_NEWS_DATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_topic, LAYOUT_FRAGMENT_MY_NEWS_TOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENT_NOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_detail, LAYOUT_FRAGMENT_PHOTO_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_gallery, LAYOUT_FRAGMENT_PHOTO_GALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENT_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_categories_first_start, LAYOUT_FRAGMENT_SELECT_CATEGORIES_FIRST_START);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_languages, LAYOUT_FRAGMENT_SELECT_LANGUAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_languages_list, LAYOUT_FRAGMENT_SELECT_LANGUAGES_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_primary_language, LAYOUT_FRAGMENT_SELECT_PRIMARY_LANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_primary_region, LAYOUT_FRAGMENT_SELECT_PRIMARY_REGION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENT_SETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unavailable_episode, LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unavailable_episode_list, LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENT_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_fullscreen_player, LAYOUT_FRAGMENT_VIDEO_FULLSCREEN_PLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_latest, LAYOUT_FRAGMENT_VIDEO_LATEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_schedule, LAYOUT_FRAGMENT_VIDEO_SCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_show_detail, LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_show_detail_compact, LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL_COMPACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_shows, LAYOUT_FRAGMENT_VIDEO_SHOWS);
        // The frame_ and generic_ layouts go into the table the same way as the fragments, so
        // inflating them through this mapper needs the same tagged root.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_container, LAYOUT_FRAME_CONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout, LAYOUT_FRAME_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.generic_layout, LAYOUT_GENERIC_LAYOUT);
        // From here the item_ layouts are added; the lookup draws no distinction between screens
        // and list rows.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_category, LAYOUT_ITEM_ADD_CATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article, LAYOUT_ITEM_ARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_base, LAYOUT_ITEM_ARTICLE_BASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_divider_dashed, LAYOUT_ITEM_ARTICLE_DETAIL_DIVIDER_DASHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_embed, LAYOUT_ITEM_ARTICLE_DETAIL_EMBED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_header, LAYOUT_ITEM_ARTICLE_DETAIL_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_header_article, LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_ARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_header_audio, LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_header_gallery, LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_GALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_header_video, LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_media_audio, LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_media_gallery, LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_GALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_related_stories_header, LAYOUT_ITEM_ARTICLE_DETAIL_RELATED_STORIES_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_embed, LAYOUT_ITEM_ARTICLE_EMBED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_row, LAYOUT_ITEM_ARTICLE_ROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_player, LAYOUT_ITEM_AUDIO_PLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_author, LAYOUT_ITEM_AUTHOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_base, LAYOUT_ITEM_BASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark, LAYOUT_ITEM_BOOKMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_audio_dark, LAYOUT_ITEM_BOOKMARK_AUDIO_DARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_dark, LAYOUT_ITEM_BOOKMARK_DARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_empty, LAYOUT_ITEM_BOOKMARK_EMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_categories_region, LAYOUT_ITEM_CATEGORIES_REGION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_continue_watching, LAYOUT_ITEM_CONTINUE_WATCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_continue_watching_audio_dark, LAYOUT_ITEM_CONTINUE_WATCHING_AUDIO_DARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_continue_watching_dark, LAYOUT_ITEM_CONTINUE_WATCHING_DARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_continue_watching_pager_video, LAYOUT_ITEM_CONTINUE_WATCHING_PAGER_VIDEO);
        // Even item_empty has a key, so binding it through this mapper still requires a tag on its
        // root. No layout in the table is exempt from the tag check.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty, LAYOUT_ITEM_EMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_audio, LAYOUT_ITEM_EPISODE_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_video, LAYOUT_ITEM_EPISODE_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode_video_card, LAYOUT_ITEM_EPISODE_VIDEO_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_first_start_category, LAYOUT_ITEM_FIRST_START_CATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_section_header, LAYOUT_ITEM_LANGUAGE_SECTION_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_article, LAYOUT_ITEM_LIVE_FEED_ARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_audio, LAYOUT_ITEM_LIVE_FEED_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_audio_single, LAYOUT_ITEM_LIVE_FEED_AUDIO_SINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_card, LAYOUT_ITEM_LIVE_FEED_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_photos, LAYOUT_ITEM_LIVE_FEED_PHOTOS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_video, LAYOUT_ITEM_LIVE_FEED_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_feed_video_single, LAYOUT_ITEM_LIVE_FEED_VIDEO_SINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_header, LAYOUT_ITEM_LIVE_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_article_list, LAYOUT_ITEM_LIVE_WIDGET_ARTICLE_LIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_banner, LAYOUT_ITEM_LIVE_WIDGET_BANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_live_audio, LAYOUT_ITEM_LIVE_WIDGET_LIVE_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_live_video, LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_live_video_single, LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO_SINGLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_scheduled_audio, LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_widget_scheduled_video, LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_article, LAYOUT_ITEM_MAIN_ARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media, LAYOUT_ITEM_MEDIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_gallery, LAYOUT_ITEM_MEDIA_GALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_player_audio_show_info, LAYOUT_ITEM_MEDIA_PLAYER_AUDIO_SHOW_INFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_player_autoplay_header, LAYOUT_ITEM_MEDIA_PLAYER_AUTOPLAY_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_player_header, LAYOUT_ITEM_MEDIA_PLAYER_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_player_show_info, LAYOUT_ITEM_MEDIA_PLAYER_SHOW_INFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_playlist, LAYOUT_ITEM_MEDIA_PLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_schedule, LAYOUT_ITEM_MEDIA_SCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_schedule_audio, LAYOUT_ITEM_MEDIA_SCHEDULE_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_video, LAYOUT_ITEM_MEDIA_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_news, LAYOUT_ITEM_MY_NEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_news_section_header_view, LAYOUT_ITEM_MY_NEWS_SECTION_HEADER_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_category, LAYOUT_ITEM_ORDER_CATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_controls, LAYOUT_ITEM_PLAYER_CONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEM_SEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_header, LAYOUT_ITEM_SECTION_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_header_dark, LAYOUT_ITEM_SECTION_HEADER_DARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_header_live, LAYOUT_ITEM_SECTION_HEADER_LIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section_header_view, LAYOUT_ITEM_SECTION_HEADER_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_categories_category, LAYOUT_ITEM_SELECT_CATEGORIES_CATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_categories_section_header, LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_categories_section_header_view, LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER_VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_languages, LAYOUT_ITEM_SELECT_LANGUAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_two_rows, LAYOUT_ITEM_SELECTABLE_TWO_ROWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show, LAYOUT_ITEM_SHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_card, LAYOUT_ITEM_SHOW_CARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_episodes_header, LAYOUT_ITEM_SHOW_DETAIL_EPISODES_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_header, LAYOUT_ITEM_SHOW_DETAIL_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_header_audio, LAYOUT_ITEM_SHOW_DETAIL_HEADER_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_detail_info, LAYOUT_ITEM_SHOW_DETAIL_INFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_pager, LAYOUT_ITEM_SHOW_PAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_pager_audio, LAYOUT_ITEM_SHOW_PAGER_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_row, LAYOUT_ITEM_SHOW_ROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unavailable_episode_episodes_header, LAYOUT_ITEM_UNAVAILABLE_EPISODE_EPISODES_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unavailable_episode_header, LAYOUT_ITEM_UNAVAILABLE_EPISODE_HEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEM_VIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_latest, LAYOUT_ITEM_VIDEO_LATEST);
        // plain_layout and the tv_ layouts follow. Each of them also needs a case in
        // getDataBinder, because a key with no case falls out of the switch and the method returns
        // null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plain_layout, LAYOUT_PLAIN_LAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_fragment_audio_detail, LAYOUT_TV_FRAGMENT_AUDIO_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_fragment_next, LAYOUT_TV_FRAGMENT_NEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_fragment_video_detail, LAYOUT_TV_FRAGMENT_VIDEO_DETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_item_episode, LAYOUT_TV_ITEM_EPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mini_media_player, LAYOUT_VIEW_MINI_MEDIA_PLAYER);
        // The last five puts use keys 137 to 141. Placing them after view_mini_media_player
        // mirrors the constants and has no effect on lookup results.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_layout_bookmarks_continue_watching, LAYOUT_EMPTY_LAYOUT_BOOKMARKS_CONTINUE_WATCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_continue_watching, LAYOUT_ITEM_BOOKMARK_CONTINUE_WATCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_show_audio, LAYOUT_ITEM_MEDIA_SHOW_AUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_media_show_video, LAYOUT_ITEM_MEDIA_SHOW_VIDEO);
        // After this put the table holds 141 entries; get returns 0 for any other layout value,
        // which getDataBinder leaves to other mappers.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_news_section_header, LAYOUT_ITEM_MY_NEWS_SECTION_HEADER);
    }

    /**
     * Builds the binding for a single inflated root view. It maps layoutId to a local key and
     * rejects a view with no tag. In the key's case it compares the tag with that layout's one
     * expected literal: a match builds a new binding from component and view, and a mismatch
     * throws IllegalArgumentException. An unknown layoutId yields null. Example:
     * R.layout.item_search maps to key 108, the tag "layout/item_search_0" matches, and an
     * ItemSearchBindingImpl is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layoutId that was never put, so 0 here means the
        // layout is not one of this mapper's 141.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only known layouts reach the tag checks. For an unknown one the view is never read, not
        // even for its tag, and control goes straight to the final return null.
        if (localizedLayoutId > 0) {
            // The tag is read once and reused by whichever case runs. View.getTag returns whatever
            // object was set last, so any code that replaces the root's tag before binding would
            // make the match fail.
            final Object tag = view.getTag();
            // A missing tag fails here with a plain RuntimeException, before any case runs. A tag
            // that is present but wrong gets the IllegalArgumentException from its case instead,
            // so the two exception types tell these failures apart.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns or throws, so control never falls from one case into the
            // next and no break is needed. A key that had a put but no case would leave the switch
            // and reach return null instead of failing.
            switch (localizedLayoutId) {
                // Case labels are the named constants, so a case and its put are tied by name. The
                // tag literal and error text inside each case are plain strings that nothing
                // checks against the label.
                case LAYOUT_FRAGMENT_ABOUT:
                    // Calling equals on the literal makes any tag that is not a String, or that
                    // differs in any character including the trailing _0, a mismatch that falls
                    // through to the throw.
                    if ("layout/fragment_about_0".equals(tag)) {
                        // The component is handed unchanged to the binding's constructor; this
                        // method never reads it.
                        return new org.pritetix.databinding.AboutBindingImpl(component, view);
                    }
                    // The message names the expected layout and appends the received tag through
                    // string concatenation. A tag of "layout/item_article_0" in this case would
                    // read "The tag for fragment_about is invalid. Received:
                    // layout/item_article_0".
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_ABOUT_SHOW_PAGE:
                    if ("layout/fragment_about_show_page_0".equals(tag)) {
                        // The class built is fixed per case and is not derived from the layout
                        // name. fragment_about_show_page builds FragmentAboutShowPageBinding here,
                        // while the case above builds AboutBindingImpl for fragment_about.
                        return new org.pritetix.databinding.FragmentAboutShowPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about_show_page is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_ARTICLE_DETAIL:
                    if ("layout/fragment_article_detail_0".equals(tag)) {
                        // A binding is constructed only after its tag matched, so through this
                        // method a constructor never receives a root inflated from a different
                        // layout.
                        return new org.pritetix.databinding.ArticleDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_AUDIO:
                    if ("layout/fragment_audio_0".equals(tag)) {
                        // fragment_audio builds MediaListBinding. Renaming the layout means
                        // editing the tag literal, the error text, the constant, the put and the
                        // InnerLayoutIdLookup entry by hand, because only the constant and the
                        // class name are checked at compile time.
                        return new org.pritetix.databinding.MediaListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_AUDIO_SCHEDULE:
                    if ("layout/fragment_audio_schedule_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentAudioScheduleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_schedule is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_AUDIO_SHOW_DETAIL:
                    if ("layout/fragment_audio_show_detail_0".equals(tag)) {
                        return new org.pritetix.databinding.AudioShowDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_show_detail is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_AUDIO_SHOWS:
                    if ("layout/fragment_audio_shows_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentAudioShowsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_shows is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_BOOKMARKS:
                    if ("layout/fragment_bookmarks_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentBookmarksBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_CATEGORIES_ORDER:
                    if ("layout/fragment_categories_order_0".equals(tag)) {
                        // Classes with numeric suffixes, such as CategoriesOrderBinding2, are
                        // separate classes from any unsuffixed name. Each case must name exactly
                        // the class meant for its layout, because the compiler cannot check that a
                        // class fits a layout.
                        return new org.pritetix.databinding.CategoriesOrderBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_categories_order is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_CATEGORIES_SELECT:
                    if ("layout/fragment_categories_select_0".equals(tag)) {
                        return new org.pritetix.databinding.CategoriesSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_categories_select is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_CATEGORY_FEED:
                    if ("layout/fragment_category_feed_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentCategoryFeedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_category_feed is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_CONTINUE_WATCHING_LIST:
                    if ("layout/fragment_continue_watching_list_0".equals(tag)) {
                        return new org.pritetix.databinding.ContinueWatchingListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_continue_watching_list is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_EDIT_MY_NEWS:
                    if ("layout/fragment_edit_my_news_0".equals(tag)) {
                        // fragment_edit_my_news builds SettingsBindingImpl, and fragment_settings
                        // further down builds FragmentSettingsBindingImpl. A class name alone does
                        // not show which layout it belongs to, so this switch is where that
                        // pairing is defined.
                        return new org.pritetix.databinding.SettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_my_news is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_FIRST_LAUNCH:
                    if ("layout/fragment_first_launch_0".equals(tag)) {
                        return new org.pritetix.databinding.FirstLaunchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_first_launch is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_HOME2:
                    // A check like this catches a root inflated from another layout but passed
                    // with this layoutId. The tag would name the other layout, and the exception
                    // message reports it.
                    if ("layout/fragment_home2_0".equals(tag)) {
                        return new org.pritetix.databinding.Home2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home2 is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_LIVE_BLOG:
                    if ("layout/fragment_live_blog_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentLiveBlogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_live_blog is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_LIVE_FEED:
                    if ("layout/fragment_live_feed_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveFeedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_live_feed is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_MEDIA_AUDIO_PLAYER:
                    if ("layout/fragment_media_audio_player_0".equals(tag)) {
                        return new org.pritetix.databinding.MediaPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_audio_player is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_MEDIA_PLAYER:
                    if ("layout/fragment_media_player_0".equals(tag)) {
                        // fragment_media_player builds VideoPlayerBinding, while
                        // fragment_media_audio_player above builds MediaPlayerBindingImpl; as
                        // everywhere here, the case decides the class.
                        return new org.pritetix.databinding.VideoPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_MY_NEWS:
                    if ("layout/fragment_my_news_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentMyNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_news is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_MY_NEWS_DATE:
                    if ("layout/fragment_my_news_date_0".equals(tag)) {
                        return new org.pritetix.databinding.MyNewsDateBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_news_date is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_MY_NEWS_TOPIC:
                    if ("layout/fragment_my_news_topic_0".equals(tag)) {
                        return new org.pritetix.databinding.MyNewsTopicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_news_topic is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_NOTIFICATIONS:
                    if ("layout/fragment_notifications_0".equals(tag)) {
                        // Each successful call allocates a new binding, and the mapper keeps no
                        // reference to it. Two calls with the same view therefore return two
                        // distinct objects, and the caller owns whichever it keeps.
                        return new org.pritetix.databinding.NotificationsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_PHOTO_DETAIL:
                    if ("layout/fragment_photo_detail_0".equals(tag)) {
                        return new org.pritetix.databinding.PhotoDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo_detail is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_PHOTO_GALLERY:
                    if ("layout/fragment_photo_gallery_0".equals(tag)) {
                        return new org.pritetix.databinding.PhotoGalleryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photo_gallery is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SEARCH:
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new org.pritetix.databinding.SearchFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SELECT_CATEGORIES_FIRST_START:
                    if ("layout/fragment_select_categories_first_start_0".equals(tag)) {
                        return new org.pritetix.databinding.CategoriesSelectFirstStartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_categories_first_start is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SELECT_LANGUAGES:
                    if ("layout/fragment_select_languages_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentSelectLanguagesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_languages is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SELECT_LANGUAGES_LIST:
                    if ("layout/fragment_select_languages_list_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectLanguagesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_languages_list is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SELECT_PRIMARY_LANGUAGE:
                    if ("layout/fragment_select_primary_language_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectPrimaryLanguageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_primary_language is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SELECT_PRIMARY_REGION:
                    if ("layout/fragment_select_primary_region_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectRegionBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_primary_region is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_SETTINGS:
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new org.pritetix.databinding.FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE:
                    if ("layout/fragment_unavailable_episode_0".equals(tag)) {
                        // UnavailableEpisodeBinding3 serves fragment_unavailable_episode, and
                        // UnavailableEpisodeBinding2 serves the _list variant in the next case.
                        // The suffix numbers do not follow the order of the layouts.
                        return new org.pritetix.databinding.UnavailableEpisodeBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_unavailable_episode is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_UNAVAILABLE_EPISODE_LIST:
                    if ("layout/fragment_unavailable_episode_list_0".equals(tag)) {
                        return new org.pritetix.databinding.UnavailableEpisodeBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_unavailable_episode_list is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO:
                    if ("layout/fragment_video_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_FULLSCREEN_PLAYER:
                    if ("layout/fragment_video_fullscreen_player_0".equals(tag)) {
                        return new org.pritetix.databinding.FullScreenVideoPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_fullscreen_player is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_LATEST:
                    if ("layout/fragment_video_latest_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoLatestBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_latest is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_SCHEDULE:
                    if ("layout/fragment_video_schedule_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoScheduleBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_schedule is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL:
                    if ("layout/fragment_video_show_detail_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoShowDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_show_detail is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_SHOW_DETAIL_COMPACT:
                    if ("layout/fragment_video_show_detail_compact_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoShowDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_show_detail_compact is invalid. Received: " + tag);
                case LAYOUT_FRAGMENT_VIDEO_SHOWS:
                    if ("layout/fragment_video_shows_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoShowsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_shows is invalid. Received: " + tag);
                case LAYOUT_FRAME_CONTAINER:
                    if ("layout/frame_container_0".equals(tag)) {
                        // frame_container, frame_layout and generic_layout pass the same kind of
                        // exact tag check as the screens, so a root shared between screens still
                        // has to carry the tag of the layout it was inflated from.
                        return new org.pritetix.databinding.FrameContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frame_container is invalid. Received: " + tag);
                case LAYOUT_FRAME_LAYOUT:
                    if ("layout/frame_layout_0".equals(tag)) {
                        return new org.pritetix.databinding.FrameLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for frame_layout is invalid. Received: " + tag);
                case LAYOUT_GENERIC_LAYOUT:
                    if ("layout/generic_layout_0".equals(tag)) {
                        return new org.pritetix.databinding.GenericBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for generic_layout is invalid. Received: " + tag);
                case LAYOUT_ITEM_ADD_CATEGORY:
                    if ("layout/item_add_category_0".equals(tag)) {
                        // From this case on the keys come from item_ layouts. The check is
                        // identical in shape and only the literal, message and class change, so a
                        // new item layout copies this pattern.
                        return new org.pritetix.databinding.ItemAddCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_add_category is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE:
                    if ("layout/item_article_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_BASE:
                    if ("layout/item_article_base_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_base is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_DIVIDER_DASHED:
                    if ("layout/item_article_detail_divider_dashed_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleDetailDividerDashedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_divider_dashed is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_EMBED:
                    if ("layout/item_article_detail_embed_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleDetailEmbedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_embed is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_HEADER:
                    if ("layout/item_article_detail_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleDetailHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_ARTICLE:
                    if ("layout/item_article_detail_header_article_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_header_article is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_AUDIO:
                    if ("layout/item_article_detail_header_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleMediaPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_header_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_GALLERY:
                    if ("layout/item_article_detail_header_gallery_0".equals(tag)) {
                        // item_article_detail_header_gallery builds GalleryItemBinding. As with
                        // every case, the declared result is only ViewDataBinding, so a caller
                        // that needs the specific subclass must cast it.
                        return new org.pritetix.databinding.GalleryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_header_gallery is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_HEADER_VIDEO:
                    if ("layout/item_article_detail_header_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleDetailHeaderVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_header_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_AUDIO:
                    if ("layout/item_article_detail_media_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleDetailMediaAudioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_media_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_MEDIA_GALLERY:
                    if ("layout/item_article_detail_media_gallery_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleDetailMediaGalleryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_media_gallery is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_DETAIL_RELATED_STORIES_HEADER:
                    if ("layout/item_article_detail_related_stories_header_0".equals(tag)) {
                        return new org.pritetix.databinding.RelatedStoriesHeaderBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_detail_related_stories_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_EMBED:
                    if ("layout/item_article_embed_0".equals(tag)) {
                        return new org.pritetix.databinding.AdapterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_embed is invalid. Received: " + tag);
                case LAYOUT_ITEM_ARTICLE_ROW:
                    if ("layout/item_article_row_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article_row is invalid. Received: " + tag);
                case LAYOUT_ITEM_AUDIO_PLAYER:
                    if ("layout/item_audio_player_0".equals(tag)) {
                        return new org.pritetix.databinding.AudioPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_audio_player is invalid. Received: " + tag);
                case LAYOUT_ITEM_AUTHOR:
                    if ("layout/item_author_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemAuthorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_author is invalid. Received: " + tag);
                case LAYOUT_ITEM_BASE:
                    if ("layout/item_base_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_base is invalid. Received: " + tag);
                case LAYOUT_ITEM_BOOKMARK:
                    if ("layout/item_bookmark_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemBookmarkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
                case LAYOUT_ITEM_BOOKMARK_AUDIO_DARK:
                    if ("layout/item_bookmark_audio_dark_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemArticleMediaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_audio_dark is invalid. Received: " + tag);
                case LAYOUT_ITEM_BOOKMARK_DARK:
                    if ("layout/item_bookmark_dark_0".equals(tag)) {
                        return new org.pritetix.databinding.BookmarkItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_dark is invalid. Received: " + tag);
                case LAYOUT_ITEM_BOOKMARK_EMPTY:
                    if ("layout/item_bookmark_empty_0".equals(tag)) {
                        return new org.pritetix.databinding.BookmarkItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_empty is invalid. Received: " + tag);
                case LAYOUT_ITEM_CATEGORIES_REGION:
                    if ("layout/item_categories_region_0".equals(tag)) {
                        return new org.pritetix.databinding.ListSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_categories_region is invalid. Received: " + tag);
                case LAYOUT_ITEM_CONTINUE_WATCHING:
                    if ("layout/item_continue_watching_0".equals(tag)) {
                        return new org.pritetix.databinding.ContinueWatchingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_continue_watching is invalid. Received: " + tag);
                case LAYOUT_ITEM_CONTINUE_WATCHING_AUDIO_DARK:
                    if ("layout/item_continue_watching_audio_dark_0".equals(tag)) {
                        // ContinueWatchingItemBinding3 is built here and in the next case for
                        // item_continue_watching_dark. A change to that class therefore affects
                        // how both layouts are bound, while each keeps its own tag.
                        return new org.pritetix.databinding.ContinueWatchingItemBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_continue_watching_audio_dark is invalid. Received: " + tag);
                case LAYOUT_ITEM_CONTINUE_WATCHING_DARK:
                    if ("layout/item_continue_watching_dark_0".equals(tag)) {
                        // Second layout bound with ContinueWatchingItemBinding3. Only the tag
                        // literal separates the two cases, so swapping the literals would make
                        // each case reject its own layout.
                        return new org.pritetix.databinding.ContinueWatchingItemBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_continue_watching_dark is invalid. Received: " + tag);
                case LAYOUT_ITEM_CONTINUE_WATCHING_PAGER_VIDEO:
                    if ("layout/item_continue_watching_pager_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemContinueWatchingPagerVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_continue_watching_pager_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_EMPTY:
                    if ("layout/item_empty_0".equals(tag)) {
                        return new org.pritetix.databinding.SimpleLinearBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
                case LAYOUT_ITEM_EPISODE_AUDIO:
                    if ("layout/item_episode_audio_0".equals(tag)) {
                        // ItemEpisodeVideoBinding is built for item_episode_audio here and for
                        // item_episode_video and item_episode_video_card in the next two cases.
                        // All three layouts feed the same class, so their root tags, not the
                        // class, tell them apart.
                        return new org.pritetix.databinding.ItemEpisodeVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_episode_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_EPISODE_VIDEO:
                    if ("layout/item_episode_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemEpisodeVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_episode_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_EPISODE_VIDEO_CARD:
                    if ("layout/item_episode_video_card_0".equals(tag)) {
                        // Third layout bound with ItemEpisodeVideoBinding; the card variant has
                        // its own key and tag, so it is checked separately from the other two.
                        return new org.pritetix.databinding.ItemEpisodeVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_episode_video_card is invalid. Received: " + tag);
                case LAYOUT_ITEM_FIRST_START_CATEGORY:
                    if ("layout/item_first_start_category_0".equals(tag)) {
                        return new org.pritetix.databinding.FirstStartCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_first_start_category is invalid. Received: " + tag);
                case LAYOUT_ITEM_LANGUAGE_SECTION_HEADER:
                    if ("layout/item_language_section_header_0".equals(tag)) {
                        return new org.pritetix.databinding.SingleTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language_section_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_ARTICLE:
                    if ("layout/item_live_feed_article_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleFeedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_article is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_AUDIO:
                    if ("layout/item_live_feed_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveNewsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_AUDIO_SINGLE:
                    if ("layout/item_live_feed_audio_single_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveFeedAudioSingleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_audio_single is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_CARD:
                    if ("layout/item_live_feed_card_0".equals(tag)) {
                        return new org.pritetix.databinding.MediaItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_card is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_PHOTOS:
                    if ("layout/item_live_feed_photos_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveFeedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_photos is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_VIDEO:
                    if ("layout/item_live_feed_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemLiveFeedVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_FEED_VIDEO_SINGLE:
                    if ("layout/item_live_feed_video_single_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemLiveFeedVideoSingleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_feed_video_single is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_HEADER:
                    if ("layout/item_live_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemLiveHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_ARTICLE_LIST:
                    if ("layout/item_live_widget_article_list_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleListWidgetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_article_list is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_BANNER:
                    if ("layout/item_live_widget_banner_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemLiveWidgetBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_banner is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_LIVE_AUDIO:
                    if ("layout/item_live_widget_live_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemLiveWidgetLiveAudioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_live_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO:
                    if ("layout/item_live_widget_live_video_0".equals(tag)) {
                        // item_live_widget_live_video builds ItemLiveWidgetEmbedBindingImpl, while
                        // its _single variant in the next case builds LiveItemBinding. The
                        // variants are not interchangeable, because each tag literal must match
                        // exactly.
                        return new org.pritetix.databinding.ItemLiveWidgetEmbedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_live_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_LIVE_VIDEO_SINGLE:
                    if ("layout/item_live_widget_live_video_single_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_live_video_single is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_AUDIO:
                    if ("layout/item_live_widget_scheduled_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveWidgetItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_scheduled_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_LIVE_WIDGET_SCHEDULED_VIDEO:
                    if ("layout/item_live_widget_scheduled_video_0".equals(tag)) {
                        return new org.pritetix.databinding.LiveWidgetScheduledVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_widget_scheduled_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_MAIN_ARTICLE:
                    if ("layout/item_main_article_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_article is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA:
                    if ("layout/item_media_0".equals(tag)) {
                        return new org.pritetix.databinding.MediaItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_GALLERY:
                    if ("layout/item_media_gallery_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaGalleryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_gallery is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_PLAYER_AUDIO_SHOW_INFO:
                    if ("layout/item_media_player_audio_show_info_0".equals(tag)) {
                        // The two show-info layouts build different classes: CategoryIconBinding
                        // for the audio variant here, and ItemCategoryBinding for
                        // item_media_player_show_info a few cases below.
                        return new org.pritetix.databinding.CategoryIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_player_audio_show_info is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_PLAYER_AUTOPLAY_HEADER:
                    if ("layout/item_media_player_autoplay_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaPlayerAutoplayHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_player_autoplay_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_PLAYER_HEADER:
                    if ("layout/item_media_player_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaPlayerHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_player_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_PLAYER_SHOW_INFO:
                    if ("layout/item_media_player_show_info_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_player_show_info is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_PLAYLIST:
                    if ("layout/item_media_playlist_0".equals(tag)) {
                        return new org.pritetix.databinding.MediaListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_playlist is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_SCHEDULE:
                    if ("layout/item_media_schedule_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaScheduleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_schedule is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_SCHEDULE_AUDIO:
                    if ("layout/item_media_schedule_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaScheduleAudioBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_schedule_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_VIDEO:
                    if ("layout/item_media_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaVideoBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_MY_NEWS:
                    if ("layout/item_my_news_0".equals(tag)) {
                        return new org.pritetix.databinding.MyNewsItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_news is invalid. Received: " + tag);
                case LAYOUT_ITEM_MY_NEWS_SECTION_HEADER_VIEW:
                    if ("layout/item_my_news_section_header_view_0".equals(tag)) {
                        // item_my_news_section_header_view builds CaptionItemBaseBindingImpl. It
                        // has a separate key from item_my_news_section_header at the end of the
                        // switch, and the _view suffix is part of its tag literal.
                        return new org.pritetix.databinding.CaptionItemBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_my_news_section_header_view is invalid. Received: " + tag);
                case LAYOUT_ITEM_ORDER_CATEGORY:
                    if ("layout/item_order_category_0".equals(tag)) {
                        return new org.pritetix.databinding.OrderCategoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_category is invalid. Received: " + tag);
                case LAYOUT_ITEM_PLAYER_CONTROLS:
                    if ("layout/item_player_controls_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemPlayerControlsBindingBaseImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_player_controls is invalid. Received: " + tag);
                case LAYOUT_ITEM_SEARCH:
                    if ("layout/item_search_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                case LAYOUT_ITEM_SECTION_HEADER:
                    if ("layout/item_section_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemSectionHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_SECTION_HEADER_DARK:
                    if ("layout/item_section_header_dark_0".equals(tag)) {
                        // ItemSectionHeaderBinding serves three layouts: the previous case, this
                        // dark variant and the live variant that follows. Any change to that class
                        // reaches all three.
                        return new org.pritetix.databinding.ItemSectionHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_header_dark is invalid. Received: " + tag);
                case LAYOUT_ITEM_SECTION_HEADER_LIVE:
                    if ("layout/item_section_header_live_0".equals(tag)) {
                        // Third layout bound with ItemSectionHeaderBinding. A root tagged
                        // "layout/item_section_header_dark_0" and passed with the live layout's
                        // value still throws, because each case accepts only its own literal.
                        return new org.pritetix.databinding.ItemSectionHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_header_live is invalid. Received: " + tag);
                case LAYOUT_ITEM_SECTION_HEADER_VIEW:
                    if ("layout/item_section_header_view_0".equals(tag)) {
                        return new org.pritetix.databinding.SectionHeaderLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_section_header_view is invalid. Received: " + tag);
                case LAYOUT_ITEM_SELECT_CATEGORIES_CATEGORY:
                    if ("layout/item_select_categories_category_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemSelectCategoriesCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_categories_category is invalid. Received: " + tag);
                case LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER:
                    if ("layout/item_select_categories_section_header_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectCategoriesSectionHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_categories_section_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_SELECT_CATEGORIES_SECTION_HEADER_VIEW:
                    if ("layout/item_select_categories_section_header_view_0".equals(tag)) {
                        return new org.pritetix.databinding.StickyHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_categories_section_header_view is invalid. Received: " + tag);
                case LAYOUT_ITEM_SELECT_LANGUAGES:
                    if ("layout/item_select_languages_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectLanguageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_select_languages is invalid. Received: " + tag);
                case LAYOUT_ITEM_SELECTABLE_TWO_ROWS:
                    if ("layout/item_selectable_two_rows_0".equals(tag)) {
                        return new org.pritetix.databinding.SelectableTwoRowsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selectable_two_rows is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW:
                    if ("layout/item_show_0".equals(tag)) {
                        return new org.pritetix.databinding.ShowItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_CARD:
                    if ("layout/item_show_card_0".equals(tag)) {
                        return new org.pritetix.databinding.ShowItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_card is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_DETAIL_EPISODES_HEADER:
                    if ("layout/item_show_detail_episodes_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ShowDetailEpisodesHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_detail_episodes_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_DETAIL_HEADER:
                    if ("layout/item_show_detail_header_0".equals(tag)) {
                        // item_show_detail_header builds DetailDataSource. Because this method
                        // returns ViewDataBinding, that class must extend ViewDataBinding for this
                        // line to compile, whatever its name suggests.
                        return new org.pritetix.databinding.DetailDataSource(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_detail_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_DETAIL_HEADER_AUDIO:
                    if ("layout/item_show_detail_header_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemShowDetailHeaderAudioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_detail_header_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_DETAIL_INFO:
                    if ("layout/item_show_detail_info_0".equals(tag)) {
                        return new org.pritetix.databinding.ShowDetailHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_detail_info is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_PAGER:
                    if ("layout/item_show_pager_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemShowPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_pager is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_PAGER_AUDIO:
                    if ("layout/item_show_pager_audio_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMediaBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_pager_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_SHOW_ROW:
                    if ("layout/item_show_row_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemShowBindingBaseImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_show_row is invalid. Received: " + tag);
                case LAYOUT_ITEM_UNAVAILABLE_EPISODE_EPISODES_HEADER:
                    if ("layout/item_unavailable_episode_episodes_header_0".equals(tag)) {
                        return new org.pritetix.databinding.UnavailableEpisodeEpisodesHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_unavailable_episode_episodes_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_UNAVAILABLE_EPISODE_HEADER:
                    if ("layout/item_unavailable_episode_header_0".equals(tag)) {
                        return new org.pritetix.databinding.UnavailableEpisodeHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_unavailable_episode_header is invalid. Received: " + tag);
                case LAYOUT_ITEM_VIDEO:
                    if ("layout/item_video_0".equals(tag)) {
                        return new org.pritetix.databinding.ArticleMediaItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_VIDEO_LATEST:
                    if ("layout/item_video_latest_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoLatestItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_video_latest is invalid. Received: " + tag);
                case LAYOUT_PLAIN_LAYOUT:
                    if ("layout/plain_layout_0".equals(tag)) {
                        return new org.pritetix.databinding.PlainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for plain_layout is invalid. Received: " + tag);
                case LAYOUT_TV_FRAGMENT_AUDIO_DETAIL:
                    if ("layout/tv_fragment_audio_detail_0".equals(tag)) {
                        return new org.pritetix.databinding.AudioDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_fragment_audio_detail is invalid. Received: " + tag);
                case LAYOUT_TV_FRAGMENT_NEXT:
                    if ("layout/tv_fragment_next_0".equals(tag)) {
                        return new org.pritetix.databinding.TvNextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_fragment_next is invalid. Received: " + tag);
                case LAYOUT_TV_FRAGMENT_VIDEO_DETAIL:
                    if ("layout/tv_fragment_video_detail_0".equals(tag)) {
                        return new org.pritetix.databinding.VideoDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_fragment_video_detail is invalid. Received: " + tag);
                case LAYOUT_TV_ITEM_EPISODE:
                    if ("layout/tv_item_episode_0".equals(tag)) {
                        return new org.pritetix.databinding.TvItemEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tv_item_episode is invalid. Received: " + tag);
                case LAYOUT_VIEW_MINI_MEDIA_PLAYER:
                    if ("layout/view_mini_media_player_0".equals(tag)) {
                        return new org.pritetix.databinding.MiniMediaPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_mini_media_player is invalid. Received: " + tag);
                case LAYOUT_EMPTY_LAYOUT_BOOKMARKS_CONTINUE_WATCHING:
                    if ("layout/empty_layout_bookmarks_continue_watching_0".equals(tag)) {
                        // Cases for keys 137 to 141 come last, matching the constant order. Moving
                        // them would change nothing, since the position of a case in a switch does
                        // not affect which case matches.
                        return new org.pritetix.databinding.EmptyLayoutBookmarksContinueWatchingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_layout_bookmarks_continue_watching is invalid. Received: " + tag);
                case LAYOUT_ITEM_BOOKMARK_CONTINUE_WATCHING:
                    if ("layout/item_bookmark_continue_watching_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemBookmarkContinueWatchingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark_continue_watching is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_SHOW_AUDIO:
                    if ("layout/item_media_show_audio_0".equals(tag)) {
                        // ItemMediaShowBinding is built for item_media_show_audio here and for
                        // item_media_show_video in the next case; only the tag literal differs
                        // between the two.
                        return new org.pritetix.databinding.ItemMediaShowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_show_audio is invalid. Received: " + tag);
                case LAYOUT_ITEM_MEDIA_SHOW_VIDEO:
                    if ("layout/item_media_show_video_0".equals(tag)) {
                        // Second layout bound with ItemMediaShowBinding; its video tag is checked
                        // independently of the audio case above.
                        return new org.pritetix.databinding.ItemMediaShowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_media_show_video is invalid. Received: " + tag);
                case LAYOUT_ITEM_MY_NEWS_SECTION_HEADER:
                    if ("layout/item_my_news_section_header_0".equals(tag)) {
                        return new org.pritetix.databinding.ItemMyNewsSectionHeaderBinding(component, view);
                    }
                    // Last case. Any key with a put but no case would pass beyond this point and
                    // end at return null.
                    throw new IllegalArgumentException("The tag for item_my_news_section_header is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId has no key, or has a key without a case. Every known layout
        // with a case ends inside the switch by returning or throwing.
        return null;
    }

    /**
     * Variant that receives several root views at once. After guarding its input, it checks only
     * that the first view carries a tag for a known layout and then returns null. No layout in
     * this mapper gets a binding through this path, whether known or not.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw
        // NullPointerException or ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same lookup and same 0-means-unknown rule as the single-view method.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected, and tags on the other views are never read. A null
            // element at index 0 throws NullPointerException on this call.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // The missing-tag error is the same RuntimeException as on the single-view path,
                // so a known layout without a tag fails here instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so callers of this overload always receive
        // null from this mapper.
        return null;
    }

    /**
     * Reverse lookup from a root tag string to the layout value. It returns 0 both for a null tag
     * and for a tag not in the table, so 0 is the single "unknown" answer. For example,
     * "layout/item_search_0" returns the same value that getDataBinder maps to key 108.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early for null also skips the first touch of InnerLayoutIdLookup, so a null
        // tag never causes its table to be built.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup here runs its static block. The 141-entry map is
        // built on the first getLayoutId call with a non-null tag and not before. Class
        // initialization runs that block once, even with concurrent callers.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null test, since unboxing a null would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name stored for a variable id. The table holds only ids 0 and 6, so
     * SparseArray.get gives null for any other id rather than throwing.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call also loads InnerBrLookup, whose static block fills the two entries just
        // before this read.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Lists the mappers this one depends on: the base-adapters mapper and two from the binding
     * collection adapter library, one of them for RecyclerView. Each call builds a new list of new
     * instances, so a caller may keep or modify it without affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three adds below; adding a fourth mapper would only make the list
        // grow.
        List<DataBinderMapper> result = new ArrayList<>(3);
        // The order of the adds is the order of the returned list, so anything that walks it from
        // the front meets the base-adapters mapper first.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        // The RecyclerView mapper is added after the general one from the same library, and its
        // position in the list follows only from this order of adds.
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the variable-name table. As a nested class, it is loaded only when convertBrIdToString
     * first reads sKeys, not when the outer mapper is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Sized for its two entries. In the code shown, only the static block below writes to it.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            // Ids are looked up by exact value, so ids 1 to 5, which sit between the two entries,
            // map to null.
            sKeys.put(0, "_all");
            // The second and last entry; an id added to the binding variables without an entry
            // here makes convertBrIdToString return null for it.
            sKeys.put(6, "viewModel");
        }
    }

    /**
     * Holds the tag-to-layout table that getLayoutId reads. Being a separate nested class, its 141
     * string keys are built only if a tag lookup is ever made, unlike INTERNAL_LAYOUT_ID_LOOKUP,
     * which is filled when the outer class loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds the requested 141 up to a 256-slot table, with a resize threshold of 192
         * at the default 0.75 load factor, so all 141 puts fit without rehashing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(141);

        static {
            // Each key is the exact literal that the matching case in getDataBinder compares
            // against. A tag changed in one place but not the other would make getLayoutId and
            // getDataBinder disagree about the same view.
            sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
            sKeys.put("layout/fragment_about_show_page_0", R.layout.fragment_about_show_page);
            sKeys.put("layout/fragment_article_detail_0", R.layout.fragment_article_detail);
            sKeys.put("layout/fragment_audio_0", R.layout.fragment_audio);
            sKeys.put("layout/fragment_audio_schedule_0", R.layout.fragment_audio_schedule);
            sKeys.put("layout/fragment_audio_show_detail_0", R.layout.fragment_audio_show_detail);
            sKeys.put("layout/fragment_audio_shows_0", R.layout.fragment_audio_shows);
            sKeys.put("layout/fragment_bookmarks_0", R.layout.fragment_bookmarks);
            sKeys.put("layout/fragment_categories_order_0", R.layout.fragment_categories_order);
            sKeys.put("layout/fragment_categories_select_0", R.layout.fragment_categories_select);
            sKeys.put("layout/fragment_category_feed_0", R.layout.fragment_category_feed);
            sKeys.put("layout/fragment_continue_watching_list_0", R.layout.fragment_continue_watching_list);
            sKeys.put("layout/fragment_edit_my_news_0", R.layout.fragment_edit_my_news);
            sKeys.put("layout/fragment_first_launch_0", R.layout.fragment_first_launch);
            sKeys.put("layout/fragment_home2_0", R.layout.fragment_home2);
            sKeys.put("layout/fragment_live_blog_0", R.layout.fragment_live_blog);
            sKeys.put("layout/fragment_live_feed_0", R.layout.fragment_live_feed);
            sKeys.put("layout/fragment_media_audio_player_0", R.layout.fragment_media_audio_player);
            sKeys.put("layout/fragment_media_player_0", R.layout.fragment_media_player);
            sKeys.put("layout/fragment_my_news_0", R.layout.fragment_my_news);
            sKeys.put("layout/fragment_my_news_date_0", R.layout.fragment_my_news_date);
            sKeys.put("layout/fragment_my_news_topic_0", R.layout.fragment_my_news_topic);
            sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
            sKeys.put("layout/fragment_photo_detail_0", R.layout.fragment_photo_detail);
            sKeys.put("layout/fragment_photo_gallery_0", R.layout.fragment_photo_gallery);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_select_categories_first_start_0", R.layout.fragment_select_categories_first_start);
            sKeys.put("layout/fragment_select_languages_0", R.layout.fragment_select_languages);
            sKeys.put("layout/fragment_select_languages_list_0", R.layout.fragment_select_languages_list);
            sKeys.put("layout/fragment_select_primary_language_0", R.layout.fragment_select_primary_language);
            sKeys.put("layout/fragment_select_primary_region_0", R.layout.fragment_select_primary_region);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_unavailable_episode_0", R.layout.fragment_unavailable_episode);
            sKeys.put("layout/fragment_unavailable_episode_list_0", R.layout.fragment_unavailable_episode_list);
            sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
            sKeys.put("layout/fragment_video_fullscreen_player_0", R.layout.fragment_video_fullscreen_player);
            sKeys.put("layout/fragment_video_latest_0", R.layout.fragment_video_latest);
            sKeys.put("layout/fragment_video_schedule_0", R.layout.fragment_video_schedule);
            sKeys.put("layout/fragment_video_show_detail_0", R.layout.fragment_video_show_detail);
            sKeys.put("layout/fragment_video_show_detail_compact_0", R.layout.fragment_video_show_detail_compact);
            sKeys.put("layout/fragment_video_shows_0", R.layout.fragment_video_shows);
            // Container layouts map back to their layout values just like the fragments, so a tag
            // read from any bound root resolves here regardless of its role.
            sKeys.put("layout/frame_container_0", R.layout.frame_container);
            sKeys.put("layout/frame_layout_0", R.layout.frame_layout);
            sKeys.put("layout/generic_layout_0", R.layout.generic_layout);
            sKeys.put("layout/item_add_category_0", R.layout.item_add_category);
            sKeys.put("layout/item_article_0", R.layout.item_article);
            sKeys.put("layout/item_article_base_0", R.layout.item_article_base);
            sKeys.put("layout/item_article_detail_divider_dashed_0", R.layout.item_article_detail_divider_dashed);
            sKeys.put("layout/item_article_detail_embed_0", R.layout.item_article_detail_embed);
            sKeys.put("layout/item_article_detail_header_0", R.layout.item_article_detail_header);
            sKeys.put("layout/item_article_detail_header_article_0", R.layout.item_article_detail_header_article);
            sKeys.put("layout/item_article_detail_header_audio_0", R.layout.item_article_detail_header_audio);
            sKeys.put("layout/item_article_detail_header_gallery_0", R.layout.item_article_detail_header_gallery);
            sKeys.put("layout/item_article_detail_header_video_0", R.layout.item_article_detail_header_video);
            sKeys.put("layout/item_article_detail_media_audio_0", R.layout.item_article_detail_media_audio);
            sKeys.put("layout/item_article_detail_media_gallery_0", R.layout.item_article_detail_media_gallery);
            sKeys.put("layout/item_article_detail_related_stories_header_0", R.layout.item_article_detail_related_stories_header);
            sKeys.put("layout/item_article_embed_0", R.layout.item_article_embed);
            sKeys.put("layout/item_article_row_0", R.layout.item_article_row);
            sKeys.put("layout/item_audio_player_0", R.layout.item_audio_player);
            sKeys.put("layout/item_author_0", R.layout.item_author);
            sKeys.put("layout/item_base_0", R.layout.item_base);
            sKeys.put("layout/item_bookmark_0", R.layout.item_bookmark);
            sKeys.put("layout/item_bookmark_audio_dark_0", R.layout.item_bookmark_audio_dark);
            sKeys.put("layout/item_bookmark_dark_0", R.layout.item_bookmark_dark);
            sKeys.put("layout/item_bookmark_empty_0", R.layout.item_bookmark_empty);
            sKeys.put("layout/item_categories_region_0", R.layout.item_categories_region);
            sKeys.put("layout/item_continue_watching_0", R.layout.item_continue_watching);
            sKeys.put("layout/item_continue_watching_audio_dark_0", R.layout.item_continue_watching_audio_dark);
            sKeys.put("layout/item_continue_watching_dark_0", R.layout.item_continue_watching_dark);
            sKeys.put("layout/item_continue_watching_pager_video_0", R.layout.item_continue_watching_pager_video);
            // Layouts that getDataBinder binds with the same class, like the three episode layouts
            // near this one, still map to distinct layout values, because each tag names its own
            // layout.
            sKeys.put("layout/item_empty_0", R.layout.item_empty);
            sKeys.put("layout/item_episode_audio_0", R.layout.item_episode_audio);
            sKeys.put("layout/item_episode_video_0", R.layout.item_episode_video);
            sKeys.put("layout/item_episode_video_card_0", R.layout.item_episode_video_card);
            sKeys.put("layout/item_first_start_category_0", R.layout.item_first_start_category);
            sKeys.put("layout/item_language_section_header_0", R.layout.item_language_section_header);
            sKeys.put("layout/item_live_feed_article_0", R.layout.item_live_feed_article);
            sKeys.put("layout/item_live_feed_audio_0", R.layout.item_live_feed_audio);
            sKeys.put("layout/item_live_feed_audio_single_0", R.layout.item_live_feed_audio_single);
            sKeys.put("layout/item_live_feed_card_0", R.layout.item_live_feed_card);
            sKeys.put("layout/item_live_feed_photos_0", R.layout.item_live_feed_photos);
            sKeys.put("layout/item_live_feed_video_0", R.layout.item_live_feed_video);
            sKeys.put("layout/item_live_feed_video_single_0", R.layout.item_live_feed_video_single);
            sKeys.put("layout/item_live_header_0", R.layout.item_live_header);
            sKeys.put("layout/item_live_widget_article_list_0", R.layout.item_live_widget_article_list);
            sKeys.put("layout/item_live_widget_banner_0", R.layout.item_live_widget_banner);
            sKeys.put("layout/item_live_widget_live_audio_0", R.layout.item_live_widget_live_audio);
            sKeys.put("layout/item_live_widget_live_video_0", R.layout.item_live_widget_live_video);
            sKeys.put("layout/item_live_widget_live_video_single_0", R.layout.item_live_widget_live_video_single);
            sKeys.put("layout/item_live_widget_scheduled_audio_0", R.layout.item_live_widget_scheduled_audio);
            sKeys.put("layout/item_live_widget_scheduled_video_0", R.layout.item_live_widget_scheduled_video);
            sKeys.put("layout/item_main_article_0", R.layout.item_main_article);
            sKeys.put("layout/item_media_0", R.layout.item_media);
            sKeys.put("layout/item_media_gallery_0", R.layout.item_media_gallery);
            sKeys.put("layout/item_media_player_audio_show_info_0", R.layout.item_media_player_audio_show_info);
            sKeys.put("layout/item_media_player_autoplay_header_0", R.layout.item_media_player_autoplay_header);
            sKeys.put("layout/item_media_player_header_0", R.layout.item_media_player_header);
            sKeys.put("layout/item_media_player_show_info_0", R.layout.item_media_player_show_info);
            sKeys.put("layout/item_media_playlist_0", R.layout.item_media_playlist);
            sKeys.put("layout/item_media_schedule_0", R.layout.item_media_schedule);
            sKeys.put("layout/item_media_schedule_audio_0", R.layout.item_media_schedule_audio);
            sKeys.put("layout/item_media_video_0", R.layout.item_media_video);
            sKeys.put("layout/item_my_news_0", R.layout.item_my_news);
            sKeys.put("layout/item_my_news_section_header_view_0", R.layout.item_my_news_section_header_view);
            sKeys.put("layout/item_order_category_0", R.layout.item_order_category);
            sKeys.put("layout/item_player_controls_0", R.layout.item_player_controls);
            sKeys.put("layout/item_search_0", R.layout.item_search);
            // item_section_header and its _dark and _live variants have three distinct keys and
            // three distinct values here, although getDataBinder builds the same class for them;
            // the table keeps one entry per layout.
            sKeys.put("layout/item_section_header_0", R.layout.item_section_header);
            sKeys.put("layout/item_section_header_dark_0", R.layout.item_section_header_dark);
            sKeys.put("layout/item_section_header_live_0", R.layout.item_section_header_live);
            sKeys.put("layout/item_section_header_view_0", R.layout.item_section_header_view);
            sKeys.put("layout/item_select_categories_category_0", R.layout.item_select_categories_category);
            sKeys.put("layout/item_select_categories_section_header_0", R.layout.item_select_categories_section_header);
            sKeys.put("layout/item_select_categories_section_header_view_0", R.layout.item_select_categories_section_header_view);
            sKeys.put("layout/item_select_languages_0", R.layout.item_select_languages);
            sKeys.put("layout/item_selectable_two_rows_0", R.layout.item_selectable_two_rows);
            sKeys.put("layout/item_show_0", R.layout.item_show);
            sKeys.put("layout/item_show_card_0", R.layout.item_show_card);
            sKeys.put("layout/item_show_detail_episodes_header_0", R.layout.item_show_detail_episodes_header);
            sKeys.put("layout/item_show_detail_header_0", R.layout.item_show_detail_header);
            sKeys.put("layout/item_show_detail_header_audio_0", R.layout.item_show_detail_header_audio);
            sKeys.put("layout/item_show_detail_info_0", R.layout.item_show_detail_info);
            sKeys.put("layout/item_show_pager_0", R.layout.item_show_pager);
            sKeys.put("layout/item_show_pager_audio_0", R.layout.item_show_pager_audio);
            sKeys.put("layout/item_show_row_0", R.layout.item_show_row);
            sKeys.put("layout/item_unavailable_episode_episodes_header_0", R.layout.item_unavailable_episode_episodes_header);
            sKeys.put("layout/item_unavailable_episode_header_0", R.layout.item_unavailable_episode_header);
            sKeys.put("layout/item_video_0", R.layout.item_video);
            sKeys.put("layout/item_video_latest_0", R.layout.item_video_latest);
            // A duplicate string key would make the later put overwrite the earlier, so two
            // layouts sharing a tag would resolve to whichever layout was put last.
            sKeys.put("layout/plain_layout_0", R.layout.plain_layout);
            sKeys.put("layout/tv_fragment_audio_detail_0", R.layout.tv_fragment_audio_detail);
            sKeys.put("layout/tv_fragment_next_0", R.layout.tv_fragment_next);
            sKeys.put("layout/tv_fragment_video_detail_0", R.layout.tv_fragment_video_detail);
            sKeys.put("layout/tv_item_episode_0", R.layout.tv_item_episode);
            sKeys.put("layout/view_mini_media_player_0", R.layout.view_mini_media_player);
            // The last five entries mirror keys 137 to 141 of the outer class. Their position
            // after view_mini_media_player does not matter, since HashMap ignores insertion order.
            sKeys.put("layout/empty_layout_bookmarks_continue_watching_0", R.layout.empty_layout_bookmarks_continue_watching);
            sKeys.put("layout/item_bookmark_continue_watching_0", R.layout.item_bookmark_continue_watching);
            sKeys.put("layout/item_media_show_audio_0", R.layout.item_media_show_audio);
            sKeys.put("layout/item_media_show_video_0", R.layout.item_media_show_video);
            // With this entry the map holds 141 tags, the same count as the key constants, the
            // SparseIntArray puts and the switch cases. A layout added to only some of these lists
            // would resolve in one direction but not the other.
            sKeys.put("layout/item_my_news_section_header_0", R.layout.item_my_news_section_header);
        }
    }
}
