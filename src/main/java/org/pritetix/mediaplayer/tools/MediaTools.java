/*
 * Wraps the process-wide LocalBroadcastManager. sendEvent and sendEventWithData turn an event name
 * and an optional Bundle into an Intent whose action is the event. addListener and removeListener
 * register MediaPlayerBroadcastReceivers with the filter that class builds. The receivers set
 * records what was registered here, so a receiver is registered at most once and unregistered only
 * after it was added.
 */
package org.pritetix.mediaplayer.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;

import timber.log.Timber;

/**
 * Carries player events ("E_PLAYER_*", with "P_*" extras) from the player to the screens as
 * local broadcasts, delivered on the main thread.
 */
public class MediaTools {

    public static final String E_PLAYER_PREPARING = "E_PLAYER_PREPARING";
    public static final String E_PLAYER_PLAYING = "E_PLAYER_PLAYING";
    public static final String E_PLAYER_PAUSED = "E_PLAYER_PAUSED";
    public static final String E_PLAYER_COMPLETED = "E_PLAYER_COMPLETED";
    public static final String E_PLAYER_CURRENT_POSITION = "E_PLAYER_CURRENT_POSITION";
    public static final String E_PLAYER_FIRST_FRAME_RENDERED = "E_PLAYER_FIRST_FRAME_RENDERED";
    public static final String E_PLAYER_ASPECT_RATIO_CHANGED = "E_PLAYER_ASPECT_RATIO_CHANGED";
    public static final String E_PLAYER_SETTINGS_UPDATED = "E_PLAYER_SETTINGS_UPDATED";
    public static final String E_MEDIA_COMPLETED = "E_MEDIA_COMPLETED";

    public static final String P_PLAYER_DURATION = "P_PLAYER_DURATION";
    public static final String P_PLAYER_POSITION = "P_PLAYER_POSITION";
    public static final String P_PLAYER_BUFFERING = "P_PLAYER_BUFFERING";
    public static final String P_PLAYER_INFO = "P_PLAYER_INFO";
    public static final String P_MEDIA = "P_MEDIA";
    public static final String P_MEDIA_ASPECT_RATIO = "P_MEDIA_ASPECT_RATIO";

    private final LocalBroadcastManager broadcastManager;
    /**
     * Bound to the main looper, so events sent from other threads are posted there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A thread-safe set whose add and remove results decide whether the broadcast manager is
     * called at all.
     */
    private final Set<MediaPlayerBroadcastReceiver> receivers = new CopyOnWriteArraySet<>();

    public MediaTools(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public void sendEvent(String event) {
        sendEventWithData(event, null);
    }

    public void sendEventWithData(String event, Bundle data) {
        // The event string becomes the intent action, which receivers' filters match on. A null
        // bundle sends no extras.
        Intent intent = new Intent(event);
        if (data != null) {
            intent.putExtras(data);
        }
        // On the main thread the broadcast is sent at once. From any other thread it is posted, so
        // it is sent after this call has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            broadcastManager.sendBroadcast(intent);
        } else {
            mainHandler.post(() -> broadcastManager.sendBroadcast(intent));
        }
    }

    public void addListener(MediaPlayerBroadcastReceiver receiver) {
        // A null receiver, or one already added, returns without registering, so a second add
        // never registers it twice.
        if (receiver == null || !receivers.add(receiver)) {
            return;
        }
        broadcastManager.registerReceiver(receiver, MediaPlayerBroadcastReceiver.createIntentFilter());
    }

    public void removeListener(MediaPlayerBroadcastReceiver receiver) {
        // A receiver that was never added here is not passed to the broadcast manager.
        if (receiver == null || !receivers.remove(receiver)) {
            return;
        }
        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (IllegalArgumentException error) {
            Timber.w(error, "Player receiver was not registered");
        }
    }

    /**
     * This and the five alias pairs below forward unchanged to addListener or removeListener and
     * keep the same once-only rules.
     */
    public void register(MediaPlayerBroadcastReceiver receiver) {
        addListener(receiver);
    }

    public void unregister(MediaPlayerBroadcastReceiver receiver) {
        removeListener(receiver);
    }

    public void registerReceiver(MediaPlayerBroadcastReceiver receiver) {
        addListener(receiver);
    }

    public void unregisterReceiver(MediaPlayerBroadcastReceiver receiver) {
        removeListener(receiver);
    }

    public void registerMediaReceiver(MediaPlayerBroadcastReceiver receiver) {
        addListener(receiver);
    }

    public void unregisterMediaReceiver(MediaPlayerBroadcastReceiver receiver) {
        removeListener(receiver);
    }

    public void registerPlayerReceiver(MediaPlayerBroadcastReceiver receiver) {
        addListener(receiver);
    }

    public void unregisterPlayerReceiver(MediaPlayerBroadcastReceiver receiver) {
        removeListener(receiver);
    }
}
