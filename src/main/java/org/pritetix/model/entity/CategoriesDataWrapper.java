/*
 * Holds the data of one feed screen, where any list may be null. The constructors fill either the
 * program, watching and bookmark lists or the category sections, and the copy constructor gives
 * each list its own copy. isEmpty reports whether there is nothing to show.
 */
package org.pritetix.model.entity;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a feed screen shows: the live block, the user's and all programs, continue
 * watching, bookmarks, and category sections of articles.
 */
public class CategoriesDataWrapper {
    private LiveDataWrapper liveData;
    /**
     * Raw list; the element type is not fixed here.
     */
    private List myPrograms;
    private List allPrograms;
    private List<MediaProgressWrapper> continueWatching;
    private List<Bookmark> bookmarks;
    private List<Pair<Category, List<Article>>> categoryList;

    public CategoriesDataWrapper(LiveDataWrapper liveData, List myPrograms, List allPrograms, List continueWatching, List bookmarks) {
        this.liveData = liveData;
        this.myPrograms = myPrograms;
        this.allPrograms = allPrograms;
        this.continueWatching = continueWatching;
        this.bookmarks = bookmarks;
    }

    public CategoriesDataWrapper(LiveDataWrapper liveData) {
        this(liveData, null, null, null, null);
    }

    /**
     * Only the live block and the sections are set; the other lists stay null.
     */
    public CategoriesDataWrapper(List<Pair<Category, List<Article>>> categoryList, LiveDataWrapper liveData) {
        this(liveData);
        this.categoryList = categoryList;
    }

    public CategoriesDataWrapper(CategoriesDataWrapper other) {
        // Lists are copied one level deep: the new lists hold the same elements and liveData is
        // shared, so changing a list of the copy leaves the original's list intact.
        this(other.liveData, copy(other.myPrograms), copy(other.allPrograms), copy(other.continueWatching), copy(other.bookmarks));
        this.categoryList = copy(other.categoryList);
    }

    private static List copy(List list) {
        return list != null ? new ArrayList<>(list) : null;
    }

    public List<Pair<Category, List<Article>>> getCategoryList() {
        return categoryList;
    }

    public LiveDataWrapper getLiveData() {
        return liveData;
    }

    public List getMyPrograms() {
        return myPrograms;
    }

    public List getAllPrograms() {
        return allPrograms;
    }

    public List<MediaProgressWrapper> getContinueWatching() {
        return continueWatching;
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public boolean isEmpty() {
        // Empty only when nothing is live and every list is null or empty; live data with nothing
        // live still counts as empty.
        return (liveData == null || !liveData.hasLive())
                && isEmpty(myPrograms) && isEmpty(allPrograms) && isEmpty(continueWatching)
                && isEmpty(bookmarks) && isEmpty(categoryList);
    }

    private static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
