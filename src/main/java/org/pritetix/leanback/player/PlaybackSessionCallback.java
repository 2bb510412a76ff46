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

import com.bumptech.glide.b;
import com.bumptech.glide.request.target.c;
import com.bumptech.glide.request.transition.d;
import com.voanews.voaru.R;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ResourceUtils;

/**
 * Holds one media session built in the constructor from the app context, and sends the session's
 * play/pause callback to PlayerManager.
 */
public class PlaybackSessionCallback extends MediaSessionCompat.b {

    private MediaSessionCompat session;
    private Bitmap artwork;

    public PlaybackSessionCallback() {
        initSession();
    }

    /**
     * Play/pause is the only action put into every playback state built here.
     */
    private long getActions() {
        return PlaybackStateCompat.ACTION_PLAY_PAUSE;
    }

    private void initSession() {
        Context context = ResourceUtils.getAppContext();
        session = new MediaSessionCompat(context, "MediaSessionService");

        // The handler is tied to the main looper whichever thread constructs this object.
        Handler mediaButtonReceiverHandler = new Handler(Looper.getMainLooper());
        session.f(this, mediaButtonReceiverHandler);

        Intent intent = new Intent(context, PlaybackActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent for
        // PlaybackActivity. FLAG_IMMUTABLE meets the mutability flag that Android 12 and later
        // require.
        PendingIntent pi =
                PendingIntent.getActivity(
                        context,
                        1,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        session.i(pi);
    }

    public void updateMetadata(Media media) {
        final Context context = ResourceUtils.getAppContext();
        // Note that duration is not set.
        final MediaMetadataCompat.b builder = new MediaMetadataCompat.b();
        builder.c(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, media.getTitle());
        builder.c(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, media.getShowTitle());
        builder.c(MediaMetadataCompat.METADATA_KEY_TITLE, media.getTitle());
        builder.c(MediaMetadataCompat.METADATA_KEY_ARTIST, media.getShowTitle());
        // The logo bitmap is loaded once and kept in artwork, so later calls attach it at once. On
        // the first call the metadata is sent only after the load completes, using this call's
        // builder.
        if (artwork == null) {
            b.t(context)
                    .e()
                    .L0(R.drawable.logo_now_playing)
                    .E0(
                            new c() {
                                @Override
                                public void i(Object resource, d transition) {
                                    d((Bitmap) resource, transition);
                                }

                                @Override
                                public void h(Drawable placeholder) {}

                                public void d(Bitmap resource, d transition) {
                                    artwork = resource;
                                    builder.b(MediaMetadataCompat.METADATA_KEY_ART, artwork);
                                    session.g(builder.a());
                                }
                            });
        } else {
            builder.b(MediaMetadataCompat.METADATA_KEY_ART, artwork);
            session.g(builder.a());
        }
    }

    public void updatePlaybackState(int state) {
        PlaybackStateCompat.d stateBuilder = new PlaybackStateCompat.d().b(getActions());
        // Position is always reported as unknown at speed 1.0.
        stateBuilder.c(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);
        session.h(stateBuilder.a());
        // Only STATE_PLAYING sets the flag to true and every other state clears it. Each change is
        // made only when the flag differs.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            if (!session.d()) session.e(true);
        } else {
            if (session.d()) session.e(false);
        }
    }

    /**
     * Toggles the player through PlayerManager after the superclass handling, rather than forcing
     * play or pause.
     */
    @Override
    public void h() {
        super.h();
        PlayerManager.getInstance().togglePlayPause();
    }
}
