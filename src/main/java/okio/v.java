/*
 * Static entry points that create sinks and sources from files, streams and sockets, and wrap them
 * in richer interfaces. Each method only forwards its arguments to w or x and returns the result
 * unchanged.
 */
package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class v {
    public static final g0 a(File file) throws FileNotFoundException {
        return w.b(file);
    }

    public static final g0 b() {
        return x.a();
    }

    /**
     * c and d take a bare g0 or i0 and return the f or g interface that x produces for it.
     */
    public static final f c(g0 sink) {
        return x.b(sink);
    }

    public static final g d(i0 source) {
        return x.c(source);
    }

    public static final boolean e(AssertionError assertionError) {
        return w.c(assertionError);
    }

    public static final g0 f(File file, boolean append) throws FileNotFoundException {
        return w.d(file, append);
    }

    public static final g0 g(OutputStream outputStream) {
        return w.e(outputStream);
    }

    public static final g0 h(Socket socket) throws IOException {
        return w.f(socket);
    }

    /**
     * Passes append, mask and marker to w.g exactly as given; nothing here inspects them.
     */
    public static g0 i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return w.g(file, append, mask, marker);
    }

    public static final i0 j(File file) throws FileNotFoundException {
        return w.h(file);
    }

    public static final i0 k(InputStream inputStream) {
        return w.i(inputStream);
    }

    public static final i0 l(Socket socket) throws IOException {
        return w.j(socket);
    }
}
