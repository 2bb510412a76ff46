/*
 * Publishes playback to the system through a media session. The constructor creates the session
 * and registers this object as its callback on the main looper, so media-button play and pause
 * commands arrive on the main thread. Callers push metadata with updateMetadata and playback state
 * with updatePlaybackState, and the session is active only while the reported state is playing.
 * The logo artwork is loaded once through Glide and then reused by later metadata updates. Both
 * play and pause commands forward to the player manager's toggle.
 */
package org.pritetix.leanback.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.voanews.voaru.R;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ResourceUtils;

public class PlaybackSessionCallback extends MediaSessionCompat.Callback {

    private MediaSessionCompat session;
    /**
     * Cached logo bitmap. It stays null until the first Glide load finishes; after that,
     * updateMetadata attaches it synchronously.
     */
    private Bitmap artwork;

    public PlaybackSessionCallback() {
        initSession();
    }

    /**
     * Only the combined play/pause action is offered to controllers.
     */
    private long getActions() {
        return PlaybackStateCompat.ACTION_PLAY_PAUSE;
    }

    private void initSession() {
        Context context = ResourceUtils.getAppContext();
        session = new MediaSessionCompat(context, "MediaSessionService");

        Handler mediaButtonReceiverHandler = new Handler(Looper.getMainLooper());
        // The main-looper handler delivers callbacks on the UI thread, whichever thread built the
        // session.
        session.setCallback(this, mediaButtonReceiverHandler);

        Intent intent = new Intent(context, PlaybackActivity.class);
        // Selecting the session opens PlaybackActivity. FLAG_UPDATE_CURRENT refreshes an existing
        // pending intent with request code 1 instead of creating another, and FLAG_IMMUTABLE stops
        // receivers from changing the intent.
        PendingIntent pi =
                PendingIntent.getActivity(
                        context,
                        1,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        session.setSessionActivity(pi);
    }

    public void updateMetadata(Media media) {
        final Context context = ResourceUtils.getAppContext();
        // Note that duration is not set.
        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, media.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, media.getShowTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, media.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, media.getShowTitle());
        // Until artwork is cached, metadata is published only when the asynchronous logo load
        // completes. A second call made before then starts another load, and each completed load
        // publishes the builder from its own call.
        if (artwork == null) {
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.logo_now_playing)
                    .into(
                            new CustomTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    d((Bitmap) resource, transition);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {}

                                // Caches the bitmap so later calls skip the load, then publishes
                                // the builder captured from the enclosing updateMetadata call.
                                public void d(Bitmap resource, Transition transition) {
                                    artwork = resource;
                                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
                                    session.setMetadata(builder.build());
                                }
                            });
        } else {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
            session.setMetadata(builder.build());
        }
    }

    /**
     * The position is reported as unknown with a playback speed of 1.0, so controllers cannot
     * derive a position from this state.
     */
    public void updatePlaybackState(int state) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(getActions());
        stateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);
        session.setPlaybackState(stateBuilder.build());
        // Session activation follows the state. The isActive checks skip setActive when the flag
        // already matches.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            if (!session.isActive()) session.setActive(true);
        } else {
            if (session.isActive()) session.setActive(false);
        }
    }

    @Override
    public void onPlay() {
        super.onPlay();
        // Play and pause both toggle, so the result depends on the player's current state, not on
        // which command arrived.
        PlayerManager.getInstance().togglePlayPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().togglePlayPause();
    }
}
