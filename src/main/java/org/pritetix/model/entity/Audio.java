/*
 * Represents audio media: it always reports itself as audio and never as video, and offers a wide
 * image that falls back to the normal image.
 */
package org.pritetix.model.entity;

import com.google.gson.annotations.SerializedName;

import org.pritetix.model.entity.base.Media;

public class Audio extends Media {
    private static final long serialVersionUID = 1L;

    @SerializedName("wide_image")
    private String wideImage;

    public Audio() {
    }

    public String getWideImage() {
        // An empty string counts as missing, just as null does.
        return wideImage != null && !wideImage.isEmpty() ? wideImage : getImage();
    }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
