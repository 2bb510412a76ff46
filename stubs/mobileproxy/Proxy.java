// Stand-in for the gomobile mobileproxy library's Proxy (native library not served by any registry).
package mobileproxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A running local HTTP proxy: CONNECT tunnels and plain HTTP requests, forwarded through its dialer. */
public class Proxy {
    private static final int MAX_HEAD = 64 * 1024;

    private final ServerSocket server;
    private final StreamDialer dialer;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    Proxy(ServerSocket server, StreamDialer dialer) {
        this.server = server;
        this.dialer = dialer;
        Thread acceptor = new Thread(this::acceptLoop, "mobileproxy-accept-" + server.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String address() {
        return host() + ":" + port();
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public long port() {
        return server.getLocalPort();
    }

    /** Stops accepting, gives open connections up to {@code timeoutSeconds} to end, then closes them. */
    public void stop(long timeoutSeconds) {
        closeQuietly(server);
        long deadline = System.currentTimeMillis() + Math.max(0, timeoutSeconds) * 1000;
        while (!open.isEmpty() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        for (Socket s : open) {
            closeQuietly(s);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                open.add(client);
                Thread t = new Thread(() -> serve(client), "mobileproxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Socket upstream = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            List<String> head = readHead(in);
            if (head.isEmpty()) {
                return;
            }
            String[] request = head.get(0).split(" ");
            if (request.length != 3) {
                reply(out, "400 Bad Request");
                return;
            }
            String method = request[0];
            String target = request[1];
            if (method.equalsIgnoreCase("CONNECT")) {
                int colon = target.lastIndexOf(':');
                if (colon < 0) {
                    reply(out, "400 Bad Request");
                    return;
                }
                String host = target.substring(0, colon).replace("[", "").replace("]", "");
                upstream = dial(out, host, Integer.parseInt(target.substring(colon + 1)));
                if (upstream == null) {
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } else {
                URI uri = URI.create(target);
                if (!"http".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
                    reply(out, "400 Bad Request");
                    return;
                }
                upstream = dial(out, uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80);
                if (upstream == null) {
                    return;
                }
                // The request line goes on in the absolute form it came in, which servers accept.
                StringBuilder forwarded = new StringBuilder(head.get(0) + "\r\n");
                for (String line : head.subList(1, head.size())) {
                    String name = line.contains(":") ? line.substring(0, line.indexOf(':')).trim().toLowerCase(Locale.ROOT) : "";
                    if (!name.equals("proxy-connection") && !name.equals("proxy-authorization")
                            && !name.equals("connection") && !name.equals("keep-alive")) {
                        forwarded.append(line).append("\r\n");
                    }
                }
                forwarded.append("Connection: close\r\n\r\n");
                upstream.getOutputStream().write(forwarded.toString().getBytes(StandardCharsets.ISO_8859_1));
                upstream.getOutputStream().flush();
            }
            Socket remote = upstream;
            Thread up = new Thread(() -> pump(in, remote, remote), "mobileproxy-up");
            up.setDaemon(true);
            up.start();
            pump(upstream.getInputStream(), client, client);
        } catch (IOException | RuntimeException e) {
            // the connection ends; the client sees it closed
        } finally {
            if (upstream != null) {
                open.remove(upstream);
                closeQuietly(upstream);
            }
            open.remove(client);
            closeQuietly(client);
        }
    }

    private Socket dial(OutputStream out, String host, int port) throws IOException {
        try {
            // The dialer here opens a plain direct TCP connection to the target, whatever
            // transport config built it; in the real library a dialer made from a Shadowsocks
            // config carries each connection through that server.
            Socket s = dialer.dial(host, port);
            open.add(s);
            return s;
        } catch (IOException e) {
            reply(out, "502 Bad Gateway");
            return null;
        }
    }

    /** Copies until end of stream, then half-closes (or closes) the receiving socket. */
    private static void pump(InputStream from, Socket toSocket, Closeable closeWhenDone) {
        byte[] buffer = new byte[16 * 1024];
        try {
            OutputStream to = toSocket.getOutputStream();
            int n;
            while ((n = from.read(buffer)) != -1) {
                to.write(buffer, 0, n);
                to.flush();
            }
            toSocket.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(closeWhenDone);
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int total = 0;
        int b;
        while ((b = in.read()) != -1) {
            if (++total > MAX_HEAD) {
                throw new IOException("request head too large");
            }
            if (b == '\n') {
                String text = line.toString(StandardCharsets.ISO_8859_1.name());
                if (text.endsWith("\r")) {
                    text = text.substring(0, text.length() - 1);
                }
                if (text.isEmpty()) {
                    return lines;
                }
                lines.add(text);
                line.reset();
            } else {
                line.write(b);
            }
        }
        return new ArrayList<>();
    }

    private static void reply(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
