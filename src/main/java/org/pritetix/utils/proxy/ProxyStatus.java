/*
 * States of the proxy, each with a dialog title resource and whether traffic goes through the
 * proxy; LOCAL and REMOTE share a title and differ only in which dialer started the proxy.
 */
package org.pritetix.utils.proxy;

import com.voanews.voaru.R;

public enum ProxyStatus
{
    OFFLINE(R.string.proxy_dialog_offline, false),
    LOCAL(R.string.proxy_dialog_connected_title, true),
    REMOTE(R.string.proxy_dialog_connected_title, true),
    FAILED(R.string.proxy_dialog_failed_title, false);

    private final int     title;
    private final boolean usingProxy;

    ProxyStatus(final int title, final boolean usingProxy)
    {
        this.title = title;
        this.usingProxy = usingProxy;
    }

    public int getTitleResource() { return title; }

    public boolean isUsingProxy() { return usingProxy; }
}
