/*
 * Robolectric test of a live blog article. The article detail screen receives the link and hands
 * off to a screen that hosts the live blog fragment, whose web view loads the article's page from
 * the local content server. The test drives the web view's clients by hand so the page counts as
 * loaded. It then fetches the same page over HTTP, takes the first link in it, and passes that
 * link to the client's URL override as a user tap. The app is expected to open the linked article
 * in a new screen.
 */
package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.voanews.voaru.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.ArticleDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** J11: a live blog link shows the article's web page; a link in the page opens the linked article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LiveBlogFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    /** The main-frame request a tap on a link in the page makes. */
    private static WebResourceRequest linkTap(Uri uri) {
        // Reports a main-frame GET with a user gesture, no redirect and no headers, which is the
        // shape of a request made by tapping a link in the page.
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void liveBlogLinkLoadsItsPageAndALinkInThePageOpensThatArticle() throws Exception {
        Activity link = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1006.html"))).setup().get();
        Activity blog = TestScreens.next(link);
        // The detail screen does not show the blog itself: it starts another activity whose intent
        // names the fragment class to host, so that name is what gets checked.
        assertEquals(LiveBlogFragment.class.getName(), blog.getIntent().getStringExtra("FRAGMENT_CLASS_NAME"));

        // The web view loads the article's page from the content stand-in, and shows once the
        // engine reports the page loaded.
        WebView web = blog.findViewById(R.id.web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        String page = shadow.getLastLoadedUrl();
        // Trailing slashes are trimmed from the configured service URL before the path is added,
        // so a value ending in "//" still joins "/a/1006.html" with exactly one slash.
        assertEquals(System.getProperty("org.pritetix.serviceUrl").replaceAll("/+$", "") + "/a/1006.html", page);
        // The web view stays hidden until the load is reported as finished.
        assertFalse(web.isShown());
        // The calls follow the order a loading engine reports them: page started, progress
        // reaching 100, then page finished. A frame then lets the resulting view changes run
        // before visibility is checked again.
        shadow.getWebViewClient().onPageStarted(web, page, null);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, page);
        TestScreens.frame(blog);
        assertTrue(web.isShown());

        // The page links another article; the user taps that link.
        String html;
        // The same URL is read over plain HTTP to get the page's markup, and the link to tap is
        // taken from it.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches the first anchor whose href is in double quotes; group 1 is the link target. If
        // nothing matches, the whole HTML appears in the failure message.
        Matcher href = Pattern.compile("<a href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, href.find());
        // A true return means the app takes over the navigation itself instead of letting the web
        // view load the link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, linkTap(Uri.parse(href.group(1)))));

        // That navigation starts a new activity on top of the blog screen, which must show the
        // linked article's title and body.
        Activity article = TestScreens.next(blog);
        String body = "Water levels in the delta rose again overnight.";
        List<String> text = TestScreens.waitForText(article, body);
        assertTrue(text.toString(), text.contains("River delta towns prepare for spring floods") && text.contains(body));
    }
}
