/*
 * Source contract that joins i0 and ReadableByteChannel with typed reads of bytes, shorts, ints,
 * longs, strings and ByteString, plus skip, request, peek and an InputStream view. C, W, c0, e0,
 * U0, w0, readFully, readLong, readShort, skip and y declare EOFException. peek returns another g,
 * and y takes an e sink with a byte count.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface g extends i0, ReadableByteChannel {
    String C(long limit) throws EOFException;

    String G0(Charset charset);

    ByteString J0();

    int L0();

    boolean M(long offset, ByteString byteString);

    long R0(g0 sink);

    long U0() throws EOFException;

    String W() throws EOFException;

    int W0(y options);

    byte[] a0(long byteCount);

    e b();

    short c0() throws EOFException;

    long e0() throws EOFException;

    void i0(long byteCount);

    InputStream inputStream();

    String m0(long byteCount);

    ByteString o0(long byteCount);

    g peek();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    boolean request(long byteCount);

    void skip(long byteCount) throws EOFException;

    byte[] u0();

    boolean v0();

    long w0() throws EOFException;

    void y(e sink, long byteCount) throws EOFException;
}
