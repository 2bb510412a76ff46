package org.pritetix.utils.proxy;

/**
 * The Shadowsocks server settings read from the service's proxy config JSON.
 */
public class OutlineServerConfig {
    public String method;
    public String password;
    public String server;
    public int server_port;
}
