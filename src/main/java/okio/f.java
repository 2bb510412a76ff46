/*
 * Sink contract that adds writers for bytes, numbers, strings and ByteString to g0 and
 * WritableByteChannel. The writers return f so calls can chain, and P takes an i0 source and
 * returns a long.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface f extends g0, WritableByteChannel {
    f A();

    f I0(long value);

    f K(String string);

    f O0(ByteString byteString);

    long P(i0 source);

    e b();

    @Override
    void flush() throws IOException;

    f k0(long value);

    f o();

    f write(byte[] source);

    f write(byte[] source, int offset, int byteCount);

    f writeByte(int value);

    f writeInt(int value);

    f writeShort(int value);
}
