/*
 * Closeable and Flushable write target whose close drops the checked exception; write takes an e
 * plus a count.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface g0 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    j0 timeout();

    void write(e source, long byteCount);
}
