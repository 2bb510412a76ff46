/*
 * Builds and caches Retrofit interfaces for the REST API. It picks a client routed through the
 * application's proxy when the proxy is running, and a direct client otherwise. All state is
 * static: one Gson, one call adapter factory, one cached proxy client and one cached direct
 * client, and one cached interface of each kind for the current service. Other services get a new
 * interface on each call. resetClients drops the proxied interface and client so that the next
 * call rebuilds them.
 */
package org.pritetix.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pritetix.RfeApplication;
import org.pritetix.ServiceCatalog;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.MediaGsonAdapter;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.articlecontent.ArticleContentGsonAdapter;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.proxy.ProxyHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public abstract class RfeApiFactory {
	private static OkHttpClient spareClient;
	private static OkHttpClient proxyClient;
	private static OkHttpClient directClient;
	private static Gson gson;
	private static RxJava3CallAdapterFactory callAdapterFactory;
	/**
	 * Interface bound to the current service's URL over the proxy client. It is built lazily and
	 * cleared by resetClients.
	 */
	private static RfeRestInterface cipheredApi;
	/**
	 * Interface bound to the current service's URL over the direct client. resetClients leaves it
	 * alone, and refreshRegularApi rebuilds it.
	 */
	private static RfeRestInterface regularApi;

	private static RfeRestInterface createDefaultCipheredApi() {
		return createCipheredApi(ServiceRegistry.getCurrentService().getServiceUrl());
	}

	/**
	 * Passes true for logging, so this call fills the cached proxy client on first use.
	 */
	private static RfeRestInterface createCipheredApi(String serviceUrl) {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(serviceUrl)
			.addConverterFactory(GsonConverterFactory.create(createGson()))
			.client(createProxyClient(true))
			.build()
			.create(RfeRestInterface.class);
	}

	private static RfeRestInterface createDefaultRegularApi() {
		return createRegularApi(ServiceRegistry.getCurrentService().getServiceUrl());
	}

	private static RfeRestInterface createRegularApi(String serviceUrl) {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(serviceUrl)
			.addConverterFactory(GsonConverterFactory.create(createGson()))
			.client(createDirectClient(true))
			.build()
			.create(RfeRestInterface.class);
	}

	/**
	 * The interface and the client must be cleared together: the cached interface holds the old
	 * client, and that client holds the proxy read when it was built. The direct interface and
	 * client are kept.
	 */
	public static void resetClients() {
		cipheredApi = null;
		proxyClient = null;
		spareClient = null;
	}

	public static RfeRestInterface getCipheredApi() {
		if (cipheredApi == null) {
			cipheredApi = createDefaultCipheredApi();
		}

		return cipheredApi;
	}

	/**
	 * Chooses the transport per call from the proxy state. With showLog false, an uncached client
	 * is built on every call.
	 */
	public static OkHttpClient getClient(boolean showLog) {
		if (ProxyHelper.isProxyRunning()) {
			return createProxyClient(showLog);
		} else {
			return createDirectClient(showLog);
		}
	}

	public static RfeRestInterface getRegularApi() {
		if (regularApi == null) {
			regularApi = createDefaultRegularApi();
		}
		return regularApi;
	}

	public static RfeRestInterface getApi() {
		if (ProxyHelper.isProxyRunning()) {
			Timber.d("VPN get ciphered");
			return getCipheredApi();
		}

		Timber.d("VPN get regular");
		// Unlike the ciphered path, this builds a new interface on every call instead of returning
		// the cached one, though the client, Gson and call adapter factory inside it are shared.
		return createDefaultRegularApi();
	}

	public static RfeRestInterface getApiForService(Service service) {
		if (ProxyHelper.isProxyRunning()) {
			Timber.d("VPN get ciphered");

			// A null or primary service gets the cached interface, which targets the current
			// service's URL. Any other service gets a new interface for its own URL on each call.
			if (service == null || service.isPrimary()) {
				return getCipheredApi();
			}
			return createCipheredApi(service.getServiceUrl());
		}

		Timber.d("VPN get regular");

		if (service == null || service.isPrimary()) {
			return getRegularApi();
		}
		return createRegularApi(service.getServiceUrl());
	}

	public static void refreshRegularApi() {
		regularApi = createDefaultRegularApi();
	}

	/**
	 * The cache is filled only by a logging request. With showLog false, a plain client is built
	 * and returned without being stored, and a later logging call still creates the cached one.
	 */
	private static OkHttpClient createProxyClient(boolean showLog) {
		if (proxyClient == null) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(ServiceCatalog.LOG_LEVEL);
			// The proxy is read from the application when the client is built, so a cached client
			// keeps that proxy until resetClients clears it.
			OkHttpClient.Builder builder = new OkHttpClient.Builder().proxy(RfeApplication.getInstance().getProxy().getJavaProxy());
			if (!showLog) {
				return builder.build();
			}
			builder.addInterceptor(loggingInterceptor);

			proxyClient = builder.build();
		}

		return proxyClient;
	}

	/**
	 * Built once and shared by every interface. Dates are parsed with the HTTP date pattern, and
	 * article content items and media use custom adapters.
	 */
	private static Gson createGson() {
		if (gson == null) {
			gson = new GsonBuilder()
				.setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
				.registerTypeAdapter(ArticleContentItem.class, new ArticleContentGsonAdapter())
				.registerTypeAdapter(Media.class, new MediaGsonAdapter())
				.create();
		}

		return gson;
	}

	private static OkHttpClient createDirectClient(boolean log) {
		if (directClient == null) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(ServiceCatalog.LOG_LEVEL);
			OkHttpClient.Builder builder = new OkHttpClient.Builder();

			// Same rule as the proxy client: a non-logging request gets a new client that is never
			// cached.
			if (!log) {
				return builder.build();
			}
			builder.addInterceptor(loggingInterceptor);

			directClient = builder.build();
		}

		return directClient;
	}

	private static RxJava3CallAdapterFactory getCallAdapterFactory() {
		// Created lazily once and shared by every interface this class builds.
		if (callAdapterFactory == null) {
			callAdapterFactory = RxJava3CallAdapterFactory.create();
		}

		return callAdapterFactory;
	}
}
