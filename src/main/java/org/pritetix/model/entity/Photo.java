/*
 * Photo entity with an id, an address and a title, carried between screens as a parcelable entity
 * inside galleries and article images.
 */
package org.pritetix.model.entity;

import org.pritetix.model.entity.base.ParcelableEntity;

public class Photo extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    private long id;
    private String url;
    private String title;

    public Photo() {
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
