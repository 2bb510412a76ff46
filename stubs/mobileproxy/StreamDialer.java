// Stand-in for the gomobile mobileproxy library's StreamDialer (native library not served by any registry).
package mobileproxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Opens the proxy's outgoing connections: a plain direct TCP connection, no tunnel. */
public class StreamDialer {
    private static final int CONNECT_TIMEOUT_MS = 15_000;

    StreamDialer() {
    }

    Socket dial(String host, int port) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
