/*
 * Holds a card's title and icon resource id, fixed at construction, and a description that is null
 * unless given and can be replaced later.
 */
package org.pritetix.leanback.model;

/**
 * A card without media: a title, an optional description and an icon.
 */
public class EmptyStateItem {
    private final String title;
    private String description;
    private final int imageResId;

    public EmptyStateItem(String title, int imageResId) {
        // The two-argument form leaves the description null.
        this(title, null, imageResId);
    }

    public EmptyStateItem(String title, String description, int imageResId) {
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageResId() {
        return imageResId;
    }
}
