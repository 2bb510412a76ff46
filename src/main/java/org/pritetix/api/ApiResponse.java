/*
 * Captures the body, ETag header and status code of a Retrofit response, and wraps the body for
 * caching while logging whether it was empty.
 */
package org.pritetix.api;

import org.pritetix.misc.NullableWrapper;

import retrofit2.Response;
import timber.log.Timber;

public class ApiResponse {
	private String etag;
	private int statusCode;
	private Object body;

	public ApiResponse(Response response) {
		body = response.body();
		etag = response.headers().get("ETag");
		statusCode = response.code();
	}

	public NullableWrapper toCacheEntry() {
		NullableWrapper wrapper = new NullableWrapper(body);
		if (wrapper.isEmpty()) {
			Timber.d("isEmpty");
		} else {
			Timber.d("cacheResponse " + body.toString());
		}

		return wrapper;
	}

	public String getEtag() {
		return etag;
	}
}
