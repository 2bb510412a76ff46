/*
 * Closeable read contract: read takes an e and a byteCount and returns a long.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface i0 extends Closeable {
    @Override
    void close() throws IOException;

    long read(e sink, long byteCount);

    j0 timeout();
}
