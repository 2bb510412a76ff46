/*
 * Provides static helpers for articles. They pick the layout direction from the article's service
 * and fetch strings in that service's locale. They also build an Article from a URI, taking the
 * numeric ID from its path and the service from its host. Finally they decide whether an article
 * can be read natively, using proxy availability or the offline and bookmark state.
 */
package org.pritetix.utils;

import android.content.res.Resources;
import android.net.Uri;

import androidx.core.view.ViewCompat;

import java.util.NoSuchElementException;

import org.pritetix.RfeApplication;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.proxy.ProxyHelper;

public abstract class ArticleUtils {
	/**
	 * Returns RTL only when the article has a service flagged right-to-left; a null service falls
	 * back to LTR.
	 */
	public static int getTextDirection(Article article) {
		if (article.getService() != null && article.getService().isRtl()) {
			return ViewCompat.LAYOUT_DIRECTION_RTL;
		} else {
			return ViewCompat.LAYOUT_DIRECTION_LTR;
		}
	}

	private static Resources getLocalizedResources(ArticleDetail articleDetail) {
		String isoLanguage = articleDetail.getService().getServiceIsoLocale();
		return BundleUtils.getResourcesForLocale(isoLanguage);
	}

	public static String getLocalizedString(ArticleDetail articleDetail, int stringResId) {
		return getLocalizedResources(articleDetail).getString(stringResId);
	}

	/**
	 * Returns null for a null URI or path, an unknown host, or a path whose ID cannot be parsed;
	 * for example "/news/12345.html" yields ID 12345.
	 */
	public static Article parseArticleUri(Uri uri) {
		if (uri == null) {
			return null;
		}
		String uriPath = uri.getPath();
		if (uriPath == null) {
			return null;
		}
		try {
			int articleId = parseArticleId(uri.getPath());
			Service service = ServiceRegistry.getServiceByHost(uri.getHost());
			if (service == null) {
				return null;
			}
			return new Article(articleId, service.getId(), uri.toString());
		} catch (NumberFormatException | NoSuchElementException e) {
			return null;
		}
	}

	/**
	 * Cuts the path at its last dot unless the dot is at index 0, splits it on "/" and scans the
	 * segments from the end. It returns the first segment made only of digits, so
	 * "/a/2020/987.html" gives 987. An empty segment also counts as all digits and makes parseInt
	 * throw, as does a number beyond int range.
	 */
	private static int parseArticleId(String path) {
		int endIndex = path.lastIndexOf(".");
		String trimmedPath = endIndex > 0 ? path.substring(0, endIndex) : path;

		String[] parts = trimmedPath.split("/");
		for (int i = parts.length - 1; i >= 0; i--) {
			String part = parts[i];
			String digitsOnly = part.replaceAll("\\D+", "");
			if (part.length() == digitsOnly.length()) {
				try {
					return Integer.parseInt(part);
				} catch (NumberFormatException e) {
					throw new NumberFormatException("Trying to parse article ID from path: " + path + " after cleaning: " + part);
				}
			}
		}

		throw new NumberFormatException("Trying to parse article ID from path: " + path);
	}

	/**
	 * True when a native article can go through a usable proxy, or when the app is offline and the
	 * article is bookmarked in either saved form.
	 */
	public static boolean isNativeReadable(Article article) {
		return (article.isNativeArticle() && ProxyHelper.isProxyUsable()) || (
			!RfeApplication.getInstance().getAppState().isOnline() &&
				(BookmarkModel.isArticleSaved(article) || BookmarkModel.isNativeArticleSaved(article))
		);
	}
}
