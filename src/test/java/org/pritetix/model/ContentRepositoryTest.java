/*
 * Tests ContentRepository against a local ContentServer that serves the sample-data directory. The
 * server is started once per class, and its URL is placed in the system property named by
 * Service.SERVICE_URL_PROPERTY. Before each test the API clients are rebuilt so that requests go
 * to whatever URL that property holds. Two tests fetch a show list twice and expect the same names
 * both times: once with the server up, and once after the server has been stopped with the proxy
 * off. The third test checks episode filtering by date.
 */
package org.pritetix.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.api.RfeApiFactory;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.proxy.ProxyConnection;
import org.robolectric.RobolectricTestRunner;

/** The repository against the content stand-in's sample data: ETag cache and episodes by day. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    /**
     * 24 × 3,600,000 = 86,400,000 ms; the L suffix makes the multiplication use long arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;
    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Shared by every test; the unreachable-server test points the property away from it and
        // then back.
        server = new ContentServer();
        System.setProperty(Service.SERVICE_URL_PROPERTY, server.start(new File("stubs/contentserver/sample-data")));
    }

    @Before
    public void pointTheApiAtTheServer() {
        // Reset comes before refresh, so the regular API is built from the current property value.
        RfeApiFactory.resetClients();
        RfeApiFactory.refreshRegularApi();
    }

    @Test
    public void keptAnswerIsServedWhenTheServerAnswersNotModified() {
        List<String> first = names(ContentRepository.getAudioShows().blockingFirst());
        // The order is the one the sample data yields.
        assertEquals(List.of("Morning Report", "Culture Hour"), first);
        assertEquals(first, names(ContentRepository.getAudioShows().blockingFirst()));
    }

    @Test
    public void keptAnswerIsServedWhenTheServerCannotBeReachedDirectly() throws Exception {
        // A separate server, so stopping it leaves the shared one running for later tests.
        ContentServer gone = new ContentServer();
        System.setProperty(Service.SERVICE_URL_PROPERTY, gone.start(new File("stubs/contentserver/sample-data")));
        try {
            // With the proxy off, the request goes directly to the server.
            RfeApplication.getInstance().getProxy().setConnectionMode(ProxyConnection.OFF);
            pointTheApiAtTheServer();
            List<String> first = names(ContentRepository.getVideoShows().blockingFirst());
            // Stopped after the first fetch, so the second call cannot reach any server.
            gone.stop();
            assertEquals(first, names(ContentRepository.getVideoShows().blockingFirst()));
        } finally {
            // Runs even when an assertion fails, so later tests are not left pointing at the
            // stopped server.
            System.setProperty(Service.SERVICE_URL_PROPERTY, server.getUrl());
            pointTheApiAtTheServer();
        }
    }

    @Test
    public void episodesOfOneDayOrAllWithoutADate() {
        // Current time minus 172,800,000 ms.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * DAY);
        // With a date, only episode 1103 of show 101 matches; with null, all three come back in id
        // order.
        assertEquals(List.of(1103), ids(ContentRepository.getAudioEpisodes(101, twoDaysAgo).blockingFirst()));
        assertEquals(List.of(1101, 1102, 1103), ids(ContentRepository.getAudioEpisodes(101, null).blockingFirst()));
    }

    /**
     * Reduces entities to plain values, so assertEquals does not depend on entity equality.
     */
    private static List<String> names(List<Category> shows) {
        List<String> names = new ArrayList<>();
        for (Category show : shows) names.add(show.getName());
        return names;
    }

    private static List<Integer> ids(List<? extends Media> media) {
        List<Integer> ids = new ArrayList<>();
        for (Media item : media) ids.add(item.getId());
        return ids;
    }
}
