/*
 * Holds an article author's profile as read from JSON, with checks that tell which optional parts
 * are present.
 */
package org.pritetix.model.entity;

import java.util.List;

import org.pritetix.model.entity.base.ParcelableEntity;

public class Author extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    private String name;
    private String email;
    private String avatar;
    private String description;
    /**
     * The social entries are only tested for presence; no getter here returns them.
     */
    private List<String> social;

    public Author() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Each has-check is true only for a non-null, non-empty value, so an empty string from the
     * server counts as absent.
     */
    public boolean hasAvatar() {
        return avatar != null && !avatar.isEmpty();
    }

    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    public boolean hasEmail() {
        return email != null && !email.isEmpty();
    }

    public boolean hasSocial() {
        return social != null && !social.isEmpty();
    }
}
