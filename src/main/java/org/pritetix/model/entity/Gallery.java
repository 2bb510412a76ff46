/*
 * Photo gallery entity whose offline copy is located through BundleUtils by the gallery id.
 */
package org.pritetix.model.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.ParcelableEntity;
import org.pritetix.utils.BundleUtils;

public class Gallery extends ParcelableEntity {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private List<Photo> photos;

    public Gallery() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Photo> getPhotos() {
        // When photos is null, a new empty list is returned on each call and not stored, so
        // changes made to it are lost.
        return photos != null ? photos : new ArrayList<>();
    }

    public File getOfflineFile() {
        return BundleUtils.getGalleryOfflineFile(id);
    }
}
