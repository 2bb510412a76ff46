// Stand-in for the gomobile mobileproxy library's Mobileproxy functions (native library not served by any registry).
package mobileproxy;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The library's functions. The dialers connect directly (no tunnel, no strategy search); the proxy
 * is a plain local HTTP proxy (CONNECT and plain HTTP forwarding).
 */
public final class Mobileproxy {

    private Mobileproxy() {
    }

    /** Starts a proxy listening on {@code localAddress} ("host:port"; port 0 picks a free one). */
    public static Proxy runProxy(String localAddress, StreamDialer dialer) throws Exception {
        int colon = localAddress.lastIndexOf(':');
        if (colon < 0 || dialer == null) {
            throw new IllegalArgumentException("Bad proxy address or dialer: " + localAddress);
        }
        String host = localAddress.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int port = Integer.parseInt(localAddress.substring(colon + 1));
        ServerSocket server = new ServerSocket();
        try {
            server.bind(new InetSocketAddress(InetAddress.getByName(host.isEmpty() ? "localhost" : host), port));
        } catch (Exception e) {
            server.close();
            throw e;
        }
        return new Proxy(server, dialer);
    }

    /** A dialer for the given test domains and strategy config; here a direct one. */
    public static StreamDialer newSmartStreamDialer(StringList testDomains, String config, LogWriter logWriter) throws Exception {
        if (logWriter != null) {
            logWriter.writeString("direct dialer for " + testDomains.values() + "\n");
        }
        return new StreamDialer();
    }

    /** A dialer for the given transport config; here a direct one. */
    public static StreamDialer newStreamDialerFromConfig(String config) throws Exception {
        return new StreamDialer();
    }

    /** A log writer that writes to standard error. */
    public static LogWriter newStderrLogWriter() {
        return line -> {
            System.err.print(line);
            return line.length();
        };
    }
}
