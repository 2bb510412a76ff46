/*
 * Runs the app's API layer against a content server that serves a writable copy of the sample
 * data. It checks that article body blocks and home media deserialize into the subclasses their
 * type fields name, and that publication dates come out as real times. The server URL is published
 * through a system property in class setup, and each test then rebuilds the API clients from it.
 * The second test edits the served file in place and restores it in a finally block.
 */
package org.pritetix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.ArticleEmbed;
import org.pritetix.model.entity.articlecontent.ArticleImage;
import org.pritetix.model.entity.articlecontent.ArticleText;
import org.pritetix.model.entity.articlecontent.ArticleVideo;
import org.pritetix.model.entity.base.Media;
import org.robolectric.RobolectricTestRunner;

/** The app's Gson (RfeApiFactory) on the stand-in's sample data: polymorphic body blocks and media, dates. */
@RunWith(RobolectricTestRunner.class)
public class RfeApiGsonTest {
    /**
     * One hour in milliseconds, used for the date and its tolerance.
     */
    private static final long HOUR = 3600_000L;

    /** A copy of the sample data, kept under target/ so the server left running for later classes still serves it. */
    private static final File data = new File("target/gson-test-data");

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Copies only regular files, replacing any earlier copies, so each run starts from the
        // unedited sample.
        data.mkdirs();
        for (File file : new File("stubs/contentserver/sample-data").listFiles()) {
            if (file.isFile()) Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // start returns the server's base URL, which is stored in the property the app reads.
        System.setProperty(Service.SERVICE_URL_PROPERTY, new ContentServer().start(data));
    }

    @Before
    public void pointTheApiAtTheServer() {
        // Clearing and refreshing the clients makes them use the URL set above instead of any
        // earlier one.
        RfeApiFactory.resetClients();
        RfeApiFactory.refreshRegularApi();
    }

    @Test
    public void bodyBlocksAndMediaAreReadAsTheTypeTheyName() {
        ArticleDetail detail = ArticleModel.loadArticleDetail(new Article(1001, 434)).blockingFirst();
        List<Class<?>> blocks = new ArrayList<>();
        // Each block's runtime class is recorded in order, so the comparison checks both the types
        // and their sequence.
        for (ArticleContentItem item : detail.getContent()) blocks.add(item.getClass());
        assertEquals(List.of(ArticleText.class, ArticleImage.class, ArticleText.class, ArticleVideo.class,
                ArticleEmbed.class), blocks);
        // Index 3 is the video block in the order just asserted, and its embedded video must carry
        // id 2101.
        Video video = ((ArticleVideo) detail.getContent().get(3)).getVideo();
        assertEquals(2101, video.getId());

        List<Media> editorsChoice = ContentRepository.getHomeContent().blockingFirst().getEditorsChoice();
        assertEquals(2, editorsChoice.size());
        assertTrue(editorsChoice.get(0) instanceof Audio);
        assertTrue(editorsChoice.get(1) instanceof Video);
        // The first item's date must fall within 30 minutes of three hours before now.
        assertEquals(System.currentTimeMillis() - 3 * HOUR, editorsChoice.get(0).getPubDate().getTime(), HOUR / 2);
    }

    @Test
    public void unknownBlockTypeIsReadAsNull() throws Exception {
        Path articles = new File(data, "articles.json").toPath();
        String sample = new String(Files.readAllBytes(articles), StandardCharsets.UTF_8);
        // Renames the embed block's type to one the reader does not map. The article must still
        // load five entries, with the last one null rather than the whole parse failing.
        Files.write(articles, sample.replace("{\"type\": \"embed\"", "{\"type\": \"poll\"")
                .getBytes(StandardCharsets.UTF_8));
        try {
            ArticleDetail detail = ArticleModel.loadArticleDetail(new Article(1001, 434)).blockingFirst();
            assertEquals(5, detail.getContent().size());
            assertNull(detail.getContent().get(4));
        } finally {
            // Restores the file even when an assertion fails, so later tests and classes using the
            // running server read the original.
            Files.write(articles, sample.getBytes(StandardCharsets.UTF_8));
        }
    }
}
