/*
 * Robolectric tests of two ways into the photo gallery. In the first, a gallery article link goes
 * to the article detail screen, which starts a screen that hosts the gallery fragment. In the
 * second, a gallery link inside an ordinary article's text is tapped. Both tests require the
 * grid's adapter to hold three photos. The first also taps a photo and checks that the viewer
 * shows that photo's caption and not another one.
 */
package org.pritetix.fragment;

import org.pritetix.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.ArticleDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J12: a gallery article link shows its photo grid and title; a tapped photo opens in the viewer with its caption. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhotoGalleryFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void galleryLinkShowsPhotosAndTappedPhotoOpensWithCaption() throws Exception {
        Activity link = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1004.html"))).setup().get();
        Activity gallery = TestScreens.next(link);
        // As with other article kinds, the detail screen forwards to another activity whose intent
        // names the hosted fragment.
        assertEquals(PhotoGalleryFragment.class.getName(), gallery.getIntent().getStringExtra("FRAGMENT_CLASS_NAME"));

        String title = "Photos: Harbour lights festival";
        List<String> text = TestScreens.waitForText(gallery, title);
        // The grid is looked up after the title shows, so its adapter already has content when it
        // is counted.
        RecyclerView grid = gallery.findViewById(R.id.fragment_gallery_view);
        assertTrue(text.toString(), text.contains(title));
        assertEquals(3, grid.getAdapter().getItemCount());

        // The user taps the second photo of the grid: the viewer opens on it, with its caption.
        TestScreens.tap(gallery, grid.findViewHolderForAdapterPosition(1).itemView);
        Activity viewer = TestScreens.next(gallery);
        text = TestScreens.waitForText(viewer, "The old lighthouse");
        // The viewer must show this photo's caption and not "Boats at dusk", which shows it opened
        // on the tapped photo.
        assertTrue(text.toString(), text.contains("The old lighthouse") && !text.contains("Boats at dusk"));
    }

    @Test
    public void galleryInAnArticlesTextOpensWithItsPhotos() throws Exception {
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsline.example/a/1002.html"))).setup().get();
        // The link text inside the article body is tapped. The text waited for next signals that
        // the gallery screen has loaded before its grid is counted.
        TestScreens.tap(article, "Harbour lights");
        Activity gallery = TestScreens.next(article);
        TestScreens.waitForText(gallery, "Grain prices steady after record harvest");
        RecyclerView grid = gallery.findViewById(R.id.fragment_gallery_view);
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
