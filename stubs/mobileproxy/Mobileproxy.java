// Stand-in for the gomobile mobileproxy library's Mobileproxy functions (native library not served by any registry).
package mobileproxy;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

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

    /**
     * A dialer for the given transport config, here a Shadowsocks URL
     * "ss://" + base64("method:password@host:port"); it is checked, then a direct dialer stands for it.
     */
    public static StreamDialer newStreamDialerFromConfig(String config) throws Exception {
        if (config == null || !config.startsWith("ss://")) {
            throw new IllegalArgumentException("Unsupported transport config");
        }
        String server = new String(Base64.getUrlDecoder().decode(config.substring("ss://".length())), StandardCharsets.UTF_8);
        if (!server.matches("[^:@]+:[^@]*@[^@:]+:\\d+")) {
            throw new IllegalArgumentException("Bad Shadowsocks config");
        }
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
