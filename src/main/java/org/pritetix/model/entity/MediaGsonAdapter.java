/*
 * Gson deserializer that picks the concrete Media subclass from the JSON type field and hands the
 * object back to the context to fill it. A null or non-object element yields null, while a
 * missing, null or unrecognised type throws.
 */
package org.pritetix.model.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pritetix.model.entity.base.Media;

/**
 * Reads a media item as the subtype its "type" field names: "audio", "video", "live_audio" or
 * "live_video".
 */
public class MediaGsonAdapter implements JsonDeserializer<Media> {
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_LIVE_AUDIO = "live_audio";
    public static final String TYPE_LIVE_VIDEO = "live_video";

    @Override
    public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement typeElement = object.get("type");
        // A missing or JSON null type becomes the empty string, which matches no case and so ends
        // in the exception below.
        String type = typeElement != null && !typeElement.isJsonNull() ? typeElement.getAsString() : "";

        switch (type) {
            case TYPE_AUDIO:
                // Each case asks the context for a concrete subclass, so that subclass's own
                // fields, such as live_stream for the live types, are filled.
                return context.deserialize(object, Audio.class);
            case TYPE_LIVE_AUDIO:
                return context.deserialize(object, LiveAudio.class);
            case TYPE_LIVE_VIDEO:
                return context.deserialize(object, LiveVideo.class);
            case TYPE_VIDEO:
                return context.deserialize(object, Video.class);
            default:
                throw new JsonParseException("Unknown media type: " + type);
        }
    }
}
