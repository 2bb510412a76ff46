/*
 * Creates player media sources that read HTTP(S) through an OkHttp-based data source, turning
 * paths that start with a slash into file URIs. getPlayerComponent caches one
 * DefaultMediaSourceFactory per instance and rebuilds it when the static clientGeneration has
 * moved since the last build. refreshHttpClient bumps that counter, and the rebuilt factory
 * fetches the client from RfeApiFactory again. The event listener only logs state changes and
 * errors. OkHttpDataSource carries out each open, read and close, sending the user agent, request
 * headers and a Range header, and limiting reads to the requested length.
 */
package org.pritetix.mediaplayer.player.exo;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.pritetix.api.RfeApiFactory;
import org.pritetix.utils.ResourceUtils;

import timber.log.Timber;

/**
 * Builds the player's media sources from a URL (or a local file path). Streams are read with the
 * app's OkHttp client (which goes through the proxy while it runs) and the player's user agent;
 * {@link #refreshHttpClient()} makes every instance take a new client, e.g. after the proxy
 * changed.
 */
public class ExoPlayerUtils {

    /**
     * Volatile so that a bump from one thread is seen when other threads compare generations.
     */
    private static volatile int clientGeneration;

    private final String userAgent;
    private final Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Timber.d("Player playback state: %d", playbackState);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Timber.d("Player is playing: %s", isPlaying);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Timber.w(error, "Player error %s", error.getErrorCodeName());
        }
    };
    private DefaultMediaSourceFactory mediaSourceFactory;
    /**
     * -1 never equals the counter's start, so the first call always builds a factory.
     */
    private int factoryGeneration = -1;

    public ExoPlayerUtils(String userAgent) {
        this.userAgent = userAgent;
    }

    public static void refreshHttpClient() {
        clientGeneration++;
    }

    /**
     * Synchronized so concurrent callers on one instance share a single rebuild.
     */
    public synchronized MediaSource.Factory getPlayerComponent() {
        if (mediaSourceFactory == null || factoryGeneration != clientGeneration) {
            factoryGeneration = clientGeneration;
            mediaSourceFactory = new DefaultMediaSourceFactory(createDataSourceFactory());
        }
        return mediaSourceFactory;
    }

    public Player.Listener getEventListener() {
        return eventListener;
    }

    public MediaSource createMediaSource(String url) {
        return getPlayerComponent().createMediaSource(MediaItem.fromUri(toUri(url)));
    }

    private DataSource.Factory createDataSourceFactory() {
        OkHttpClient client = RfeApiFactory.getClient(false);
        // Every data source the factory makes shares the client taken when the factory was built.
        DataSource.Factory httpFactory = () -> new OkHttpDataSource(client, userAgent);
        // DefaultDataSource hands http and https URIs to httpFactory and opens other schemes, such
        // as file, itself.
        return new DefaultDataSource.Factory(ResourceUtils.getContext(), httpFactory);
    }

    private static Uri toUri(String url) {
        // Example: "/data/a.mp3" becomes a file URI for that path, while other strings are parsed
        // as given.
        if (url != null && url.startsWith("/")) {
            return Uri.fromFile(new java.io.File(url));
        }
        return Uri.parse(url);
    }

    /**
     * Reads an HTTP(S) stream, or the requested byte range of it, with an OkHttp client.
     */
    private static final class OkHttpDataSource extends BaseDataSource {

        private final OkHttpClient client;
        private final String userAgent;
        @Nullable
        private DataSpec dataSpec;
        @Nullable
        private Response response;
        @Nullable
        private InputStream stream;
        private long bytesRemaining;
        private boolean opened;

        OkHttpDataSource(OkHttpClient client, String userAgent) {
            // true marks this source as network-backed.
            super(true);
            this.client = client;
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.dataSpec = dataSpec;
            transferInitializing(dataSpec);
            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            // Range is sent only when a start or length is requested. Position 1000 with length
            // 500 gives "bytes=1000-1499", and with no length "bytes=1000-".
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String end = dataSpec.length != C.LENGTH_UNSET ? String.valueOf(dataSpec.position + dataSpec.length - 1) : "";
                request.header("Range", "bytes=" + dataSpec.position + "-" + end);
            }
            response = client.newCall(request.build()).execute();
            ResponseBody body = response.body();
            // The response is closed before throwing, and its status, message and headers go into
            // the exception.
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                String message = response.message();
                Map<String, java.util.List<String>> headers = response.headers().toMultimap();
                closeQuietly();
                throw new HttpDataSource.InvalidResponseCodeException(code, message, null, headers, dataSpec, new byte[0]);
            }
            stream = body.byteStream();
            // A 200 reply means the server sent the whole body despite Range, so the bytes before
            // the position are skipped here. A 206 reply already starts there. The loop stops
            // early if skip makes no progress.
            long skip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
            while (skip > 0) {
                long skipped = stream.skip(skip);
                if (skipped <= 0) {
                    break;
                }
                skip -= skipped;
            }
            long contentLength = body.contentLength();
            // The requested length comes first, then the content length, shortened by the position
            // when a 200 sent the whole body. Example: a 200 with 10000 bytes and position 1000
            // gives 9000.
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else if (contentLength != -1) {
                bytesRemaining = response.code() == 200 ? contentLength - dataSpec.position : contentLength;
            } else {
                bytesRemaining = C.LENGTH_UNSET;
            }
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // A zero-length read returns 0 without touching the stream.
            if (length == 0) {
                return 0;
            }
            if (bytesRemaining == 0 || stream == null) {
                return C.RESULT_END_OF_INPUT;
            }
            // Reads are capped at the remaining bytes, and the cast is safe because the minimum
            // never exceeds the int length.
            int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
            int read = stream.read(buffer, offset, toRead);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            if (bytesRemaining != C.LENGTH_UNSET) {
                bytesRemaining -= read;
            }
            bytesTransferred(read);
            return read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            if (response != null) {
                // The URL of the response's request, which reflects any redirect OkHttp followed.
                return Uri.parse(response.request().url().toString());
            }
            return dataSpec != null ? dataSpec.uri : null;
        }

        @Override
        public void close() {
            // transferEnded is reported only once per successful open, even if close is called
            // again.
            if (opened) {
                opened = false;
                transferEnded();
            }
            closeQuietly();
        }

        private void closeQuietly() {
            if (response != null) {
                // Closing the response releases its body, so the stream reference is simply
                // dropped.
                response.close();
                response = null;
            }
            stream = null;
        }
    }
}
