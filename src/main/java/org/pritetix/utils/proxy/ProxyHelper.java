/*
 * Static checks on whether the app's proxy can be used, each taking an explicit manager or, given
 * null, the one held by the application instance. Running means AUTO mode plus a bound port;
 * usable also requires that no start is in progress.
 */
package org.pritetix.utils.proxy;

import org.pritetix.RfeApplication;

public abstract class ProxyHelper
{
    /**
     * Returns true if automatic proxy mode is selected, the proxy is running and it is not being started.
     */
    public static boolean isProxyUsable()
    {
        return isProxyUsableFor(null);
    }

    public static boolean isProxyUsableFor(ProxyManager proxyManager)
    {
        if (proxyManager == null)
        {
            proxyManager = RfeApplication.getInstance().getProxy();
        }

        return isProxyRunningFor(proxyManager) && !proxyManager.isStarting();
    }

    public static boolean isProxyRunning() { return isProxyRunningFor(null); }

    public static boolean isProxyRunningFor(ProxyManager proxyManager)
    {
        if (proxyManager == null)
        {
            proxyManager = RfeApplication.getInstance().getProxy();
        }

        // The application may hold no manager yet, and then nothing counts as running.
        if (proxyManager == null)
        {
            return false;
        }

        return proxyManager.isAutoMode() && proxyManager.isRunning();
    }
}
