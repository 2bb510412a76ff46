/*
 * Streams a URL into a file on an IO thread with OkHttp and reports progress as percentages
 * through an Observable. Disposing the subscription cancels the HTTP call. Bytes go to a ".part"
 * file first. Only after the whole body has been read is that file renamed onto the target, so an
 * interrupted transfer does not replace the target with a partial file.
 */
package org.pritetix.model;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.pritetix.api.RfeApiFactory;

/**
 * Downloads a file for offline use, through the proxy when it runs.
 */
public abstract class DownloadModel {

    /**
     * Emits the percentage done as it grows; 100 comes last, once the file is complete. The file
     * is first written next to the target and moved into place at the end.
     */
    public static Observable<Integer> download(String url, File file) {
        return Observable.<Integer>create(emitter -> {
            Call call = RfeApiFactory.getClient(false).newCall(new Request.Builder().url(url).build());
            emitter.setCancellable(call::cancel);
            File partial = new File(file.getPath() + ".part");
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Download failed with HTTP " + response.code() + ": " + url);
                }
                File parent = file.getAbsoluteFile().getParentFile();
                // Missing parent folders are created; if mkdirs fails, the error surfaces when the
                // output stream is opened.
                if (parent != null && !parent.exists()) parent.mkdirs();
                long total = body.contentLength();
                long written = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (emitter.isDisposed()) return;
                        out.write(buffer, 0, read);
                        written += read;
                        // contentLength is -1 when the size is unknown, and then no percentage is
                        // sent before the final 100.
                        if (total > 0) {
                            // Capped at 99 so that 100 means the file has been moved into place:
                            // 995 of 1,000 bytes gives 99, and so does 1,000 of 1,000. Repeated
                            // values are dropped.
                            int progress = (int) Math.min(99, written * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                emitter.onNext(progress);
                            }
                        }
                    }
                }
                // The old file is removed first so the rename has a free target.
                if (file.exists()) file.delete();
                if (!partial.renameTo(file)) throw new IOException("Cannot move download into " + file);
                emitter.onNext(100);
                emitter.onComplete();
            } catch (IOException error) {
                // Any partial file is removed, and the error is sent only while the subscriber is
                // still listening.
                partial.delete();
                if (!emitter.isDisposed()) emitter.onError(error);
            }
        }).subscribeOn(Schedulers.io());
    }
}
