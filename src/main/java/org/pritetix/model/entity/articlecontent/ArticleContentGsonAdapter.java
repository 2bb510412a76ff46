/*
 * Gson deserializer for article body blocks. It reads the type field, maps it through classOf to a
 * concrete ArticleContentItem subclass and asks the context to fill that class. Nothing here
 * throws for a bad type: unknown or missing types are logged and read as null.
 */
package org.pritetix.model.entity.articlecontent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * Reads a body block as the subtype its "type" field names. Blocks of an unknown type are read
 * as null and left out by the code showing the article.
 */
public class ArticleContentGsonAdapter implements JsonDeserializer<ArticleContentItem> {

    @Override
    public ArticleContentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement typeElement = object.get("type");
        // A missing or JSON null type becomes the empty string, which classOf maps to null like
        // any unknown name.
        String type = typeElement != null && !typeElement.isJsonNull() ? typeElement.getAsString() : "";

        Class<? extends ArticleContentItem> itemClass = classOf(type);
        if (itemClass == null) {
            // Logging and returning null keeps one unknown block kind from failing the whole
            // article.
            Timber.w("Unknown article content type %s", type);
            return null;
        }
        return context.deserialize(object, itemClass);
    }

    private static Class<? extends ArticleContentItem> classOf(String type) {
        // The cases use the TYPE_ constants of ArticleContentItem, so a new block kind needs a
        // constant, a subclass and a case here.
        switch (type) {
            case ArticleContentItem.TYPE_TEXT:
                return ArticleText.class;
            case ArticleContentItem.TYPE_IMAGE:
                return ArticleImage.class;
            case ArticleContentItem.TYPE_VIDEO:
                return ArticleVideo.class;
            case ArticleContentItem.TYPE_AUDIO:
                return ArticleAudio.class;
            case ArticleContentItem.TYPE_GALLERY:
                return ArticleGallery.class;
            case ArticleContentItem.TYPE_EMBED:
                return ArticleEmbed.class;
            default:
                return null;
        }
    }
}
