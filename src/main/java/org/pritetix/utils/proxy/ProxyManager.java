/*
 * Runs a local HTTP proxy for the app and rebuilds the WebView, media player and image-loading
 * network setup around it. connect, restartAutoProxy or setConnectionMode queue startProxy on a
 * fresh background thread. startProxy first tries a smart dialer built from a bundled config and a
 * domain list, then a remote Shadowsocks server, and reports the outcome through updateStatus. On
 * success updateStatus reads the bound port, which isRunning and getJavaProxy depend on, then
 * refreshes clients and content; stopProxy resets the port to 0 and refreshes the clients without
 * the proxy. The starting and connectAttempted flags tell ProxyHelper and connectIfNeeded where an
 * attempt stands.
 */
package org.pritetix.utils.proxy;

import android.content.Context;
import android.util.Base64;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.voanews.voaru.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mobileproxy.Mobileproxy;
import mobileproxy.Proxy;
import mobileproxy.StringList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.pritetix.RfeApplication;
import org.pritetix.api.RfeApiFactory;
import org.pritetix.mediaplayer.player.exo.ExoPlayerUtils;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.contentmanager.ContentManager;

import timber.log.Timber;

public class ProxyManager
{
    /**
     * Local port of the running proxy; 0 means none, and only readPort sets it above 0.
     */
    private int          port;
    /**
     * Set when a start attempt finishes, whatever its outcome; restartAutoProxy and the AUTO case
     * of setConnectionMode clear it before starting again.
     */
    private boolean      connectAttempted = false;
    /**
     * True from the moment a background start is queued until updateStatus records its result;
     * ProxyHelper treats the proxy as unusable in between.
     */
    private boolean      starting         = false;

    /**
     * Outcome of the last attempt; OFFLINE before any start finishes and again after stopProxy.
     */
    private ProxyStatus status = ProxyStatus.OFFLINE;
    private final Context context;
    /**
     * Library handle needed to read the bound port and to stop the proxy; set to null when both
     * start paths fail.
     */
    private Proxy runningProxy;

    public ProxyManager(Context context)
    {
        this.port = 0;
        this.context = context;
    }

    private void startProxyAsync()
    {
        // The flag is raised before the task is queued, so isStarting is already true when this
        // method returns.
        starting = true;
        Executors.newSingleThreadExecutor().execute(() -> startProxy());
    }

    private void clearProxyOverride()
    {
        try
        {
            // Both the feature check and the controller call can throw when WebView cannot be
            // loaded; that case is only logged, and WebView routing stays as it was.
            if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE"))
            {
                // The inline executor runs the completion log on the same thread that delivers the
                // callback.
                final Executor executor = Runnable::run;
                final Runnable complete = () -> ProxyManager.onProxyCleared();
                ProxyController.getInstance().clearProxyOverride(executor, complete);
            }
        }
        catch (ExceptionInInitializerError | RuntimeException e)
        {
            Timber.w("Probably couldn't load WebView feature - proxy can't be installed");
        }
    }

    private String fetchUrl(String url) throws IOException
    {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // This is a blocking network call; here it is reached only from startProxy, which runs on
        // the background executor.
        return client.newCall(request).execute().body().string();
    }

    // Builds a Shadowsocks URL of the form
    //     "ss://<base64('method:password@server:port')>"
    // from the server config fetched from the given URL.
    private String buildShadowsocksUrl(String urlString) throws IOException
    {
        String serverConfigJson = fetchUrl(urlString);
        OutlineServerConfig server =
                new Gson().fromJson(serverConfigJson, OutlineServerConfig.class);

        // For example, method m, password p, server host and port 8388 give "m:p@host:8388" before
        // encoding.
        String serverUrl =
                String.format("%s:%s@%s:%s", server.method, server.password,
                              server.server, server.server_port);

        // Only host and port are logged, so the password does not appear in the log line.
        Timber.d("PROXY server config URL: %s", server.server + ":" + server.server_port);

        String url = Base64.encodeToString(serverUrl.getBytes(),
                                           Base64.URL_SAFE | Base64.NO_PADDING |
                                                   Base64.NO_WRAP | Base64.NO_CLOSE);
        return "ss://" + url;
    }

    private void setProxyOverride(int port)
    {
        final Executor executor = Runnable::run;
        final Runnable complete = () -> ProxyManager.onProxyOverrideSet(port);
        // Requests go to the local proxy first, and direct connection is listed as the next rule.
        final ProxyConfig proxyConfig = new ProxyConfig.Builder().addProxyRule("http://localhost:" + port).addDirect().build();

        try
        {
            if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE"))
            {
                ProxyController.getInstance().setProxyOverride(proxyConfig, executor, complete);
            }
        }
        catch (ExceptionInInitializerError | RuntimeException e)
        {
            Timber.w("Probably couldn't load WebView feature - proxy can't be installed");
        }
    }

    private static void onProxyCleared()
    {
        Timber.d("Proxy controller cleared.");
    }

    private static void onProxyOverrideSet(int port)
    {
        Timber.d("ProxyController set for port %d.", port);
    }

    // Tries the local smart dialer first and falls back to the remote Shadowsocks config.
    private void startProxy()
    {
        try
        {
            // Reads the bundled smart-dialer configuration as UTF-8 text; readString closes the
            // stream after reading.
            final InputStream is = context.getResources().openRawResource(R.raw.outline_config);
            final String config = readString(is);
            // The host of the current service URL heads the domain list, followed by the bundled
            // domains, and the smart dialer looks for a working strategy for these names.
            final String baseDomain = new URL(ServiceRegistry.getCurrentService().getServiceUrl()).getHost();
            final List<String> domains = new ArrayList<>();
            domains.add(baseDomain);
            domains.addAll(Arrays.asList(context.getResources().getStringArray(R.array.domains)));
            // Address port 0 lets the system pick a free port, which updateStatus later reads back
            // through readPort.
            runningProxy =
                    Mobileproxy.runProxy("localhost:0",
                                         Mobileproxy.newSmartStreamDialer(toStringList(domains), config,
                                                                          Mobileproxy.newStderrLogWriter()));
            updateStatus(ProxyStatus.LOCAL);
        }
        catch (Exception e)
        {
            // Any exception on the local path leads to the remote attempt, whether it comes from
            // reading resources, parsing the URL or finding no working strategy.
            Timber.d(e, "PROXY - local smart proxy couldn't find a working strategy. Trying remote proxy.");
            try
            {
                runningProxy =
                        Mobileproxy.runProxy("localhost:0",
                                             Mobileproxy.newStreamDialerFromConfig(
                                                     buildShadowsocksUrl(
                                                             ServiceRegistry.getCurrentService().getProxyConfigUrl())));
                updateStatus(ProxyStatus.REMOTE);
            }
            catch (Exception exc)
            {
                Timber.e(exc, "Google proxy not initialized");
                // With the handle set to null, a later stopProxy skips the library stop call.
                runningProxy = null;
                // FAILED also goes through updateStatus, so starting is cleared and
                // connectAttempted is set even when both paths fail.
                updateStatus(ProxyStatus.FAILED);
            }
        }
    }

    /**
     * Copies each string into the proxy library's own list type, keeping the original order.
     */
    private StringList toStringList(List<String> values)
    {
        StringList stringList = new StringList();
        for (String v : values)
        {
            stringList.append(v);
        }
        return stringList;
    }

    /**
     * Reads 16 KiB chunks until end of stream, then closes the stream; an empty stream yields an
     * empty array.
     */
    private static byte[] readAllBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] temp = new byte[16 * 1024];
        int nread;

        while ((nread = is.read(temp, 0, temp.length)) != -1)
        {
            bos.write(temp, 0, nread);
        }

        bos.flush();
        is.close();

        return bos.toByteArray();
    }

    private static String readString(InputStream is) throws IOException
    {
        byte[] bytes = readAllBytes(is);
        return new String(bytes, "UTF-8");
    }

    /**
     * Rebuilds the media player's HTTP client and replaces Glide's URL loader with one built on
     * the API factory's client. It runs after every start, stop and OFF-mode connect so these
     * clients are recreated once the port has changed.
     */
    private void configureHttpClients()
    {
        ExoPlayerUtils.refreshHttpClient();
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class,
                               new OkHttpUrlLoader.Factory(
                                       RfeApiFactory.getClient(true)));
    }

    public void stopProxy()
    {
        Timber.i("PROXY stop port: %s", port);

        // Status drops to OFFLINE at once, before the slower teardown steps run.
        status = ProxyStatus.OFFLINE;

        if (runningProxy != null)
        {
            runningProxy.stop(1);
        }

        clearProxyOverride();

        // The port is reset before the clients are rebuilt, so getJavaProxy already returns
        // NO_PROXY while they are recreated.
        port = 0;
        configureHttpClients();
        RfeApiFactory.resetClients();
        RfeApplication.getInstance().refreshDataWorker();
    }

    public java.net.Proxy getJavaProxy()
    {
        // With port 1234 this returns an HTTP proxy at localhost:1234 with the hostname left
        // unresolved.
        if (port > 0)
        {
            return new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved("localhost", port));
        }
        return java.net.Proxy.NO_PROXY;
    }

    /**
     * Copies the library's bound port into the field. It needs runningProxy to be set, and here it
     * is called only from updateStatus for a non-FAILED status.
     */
    public int readPort()
    {
        port = (int) runningProxy.port();
        return port;
    }

    public ProxyStatus getStatus() { return status; }

    public boolean isRunning() { return port > 0; }

    public void connect()
    {
        // In OFF mode no proxy starts, but the clients are still rebuilt.
        if (AppPreferences.getProxyConnection().equals(ProxyConnection.AUTO))
        {
            startProxyAsync();
        }
        else
        {
            configureHttpClients();
        }
    }

    public boolean isStarting() { return starting; }

    public boolean isConnectAttempted() { return connectAttempted; }

    /**
     * Reads the stored preference on every call, so a mode change is seen at once.
     */
    public boolean isAutoMode() { return ProxyConnection.AUTO.equals(AppPreferences.getProxyConnection()); }

    /**
     * Stores the result of a proxy start attempt and, on success, routes WebView and HTTP clients through the proxy.
     *
     * @param status the new proxy status
     */
    public void updateStatus(ProxyStatus status)
    {
        starting = false;
        connectAttempted = true;
        this.status = status;

        // Content is refreshed in both branches; only a success routes WebView through the proxy
        // and rebuilds the clients.
        if (status == ProxyStatus.FAILED)
        {
            Timber.w("PROXY connection failed");
            ContentManager.refresh(context, true);
        }
        else
        {
            Timber.i("PROXY Connected");

            // readPort has to run first, so isRunning and getJavaProxy already show the new port
            // before the clients and the data worker are refreshed.
            setProxyOverride(readPort());
            configureHttpClients();
            RfeApplication.getInstance().refreshDataWorker();
            ContentManager.refresh(context, true);
        }
    }

    public void connectIfNeeded()
    {
        // Does nothing once an attempt has finished, whether it succeeded or failed.
        if (!connectAttempted)
        {
            connect();
        }
    }

    public void restartAutoProxy()
    {
        // Works only in AUTO mode: it tears down the current proxy and starts a fresh attempt with
        // connectAttempted cleared.
        if (ProxyConnection.AUTO.equals(AppPreferences.getProxyConnection()))
        {
            connectAttempted = false;
            stopProxy();
            startProxyAsync();
        }
    }

    public void setConnectionMode(ProxyConnection connectionMode)
    {
        // Selecting the mode that is already active does nothing, so no start or stop is repeated.
        if (connectionMode.equals(AppPreferences.getProxyConnection()))
        {
            return;
        }

        // The preference is saved before acting, so isAutoMode already reports the new mode during
        // the start or stop.
        AppPreferences.setProxyConnection(connectionMode);
        switch (connectionMode)
        {
            case AUTO:
                AnalyticsHelper.trackProxyAutoEnabled();
                connectAttempted = false;
                startProxyAsync();
                break;

            case OFF:
                AnalyticsHelper.trackProxyDisabled();
                stopProxy();
                break;

            default:
                break;
        }
    }
}
