/*
 * Robolectric tests of the application start and of a service switch. A local content server on
 * the sample data starts once, and its URL becomes the service URL property; before each test the
 * API clients are rebuilt from that property. The first test checks the locale, the font applied
 * through ViewPump and the one enqueued show-check job after start. The second points the property
 * at a second server, switches service, and checks that the language, the locale and the fetched
 * audio shows all follow.
 */
package org.pritetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.github.inflationx.calligraphy3.TypefaceUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pritetix.api.RfeApiFactory;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.LanguageRepository;
import org.pritetix.model.ServiceManager;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.BundleUtils;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the process start and the service switch. */
@RunWith(RobolectricTestRunner.class)
public class RfeApplicationTest {
    @BeforeClass
    public static void startContentServer() throws Exception {
        // Every test of the class uses this server unless it changes the property itself.
        System.setProperty(Service.SERVICE_URL_PROPERTY, new ContentServer().start(new File("stubs/contentserver/sample-data")));
    }

    @Before
    public void pointTheApiAtTheServer() {
        // Drops the clients of an earlier test, which may point at another server, and builds new
        // ones from the current property.
        RfeApiFactory.resetClients();
        RfeApiFactory.refreshRegularApi();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startAppliesTheCurrentServiceLanguageFontAndSchedulesTheShowCheck() throws Exception {
        RfeApplication app = (RfeApplication) RuntimeEnvironment.getApplication();
        Service service = ServiceManager.getCurrentService();

        assertEquals(service.getServiceIsoLocale(),
                app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Inflating through a ViewPump-wrapped context applies the service font, so the TextView's
        // typeface must be the very object TypefaceUtils.load returns for that font path.
        TextView text = (TextView) LayoutInflater.from(ViewPumpContextWrapper.wrap(app))
                .inflate(android.R.layout.simple_list_item_1, null);
        assertSame(TypefaceUtils.load(app.getAssets(), service.getSecondaryRegularFontPath()), text.getTypeface());

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("ShowCheckScheduleJob").get();
        int enqueued = 0;
        // Only ENQUEUED entries count, so an earlier run with the same tag that finished or was
        // cancelled does not break the check; exactly one must be waiting.
        for (WorkInfo info : work) if (info.getState() == WorkInfo.State.ENQUEUED) enqueued++;
        assertEquals(1, enqueued);
    }

    @Test
    public void switchingServiceSavesItsLanguageAndPointsTheApiAtItsServer() throws Exception {
        RfeApplication app = (RfeApplication) RuntimeEnvironment.getApplication();
        Service service = ServiceManager.getCurrentService();
        // The sample data has two audio shows, so this fetch also shows the API reaches the first
        // server before the switch.
        assertEquals(2, ContentRepository.getAudioShows().blockingFirst().size());
        // Moves the saved language and the locale to English first, so the assertions after the
        // switch test what the switch itself set.
        LanguageRepository.saveLanguage(new Language("English", "English", "en", false)).blockingFirst();
        BundleUtils.applyLocale(app, "en");

        File other = folder.newFolder();
        // The second server's folder holds only a shows.json with one audio show, so the list
        // fetched after the switch tells which server answered.
        Files.write(new File(other, "shows.json").toPath(),
                "[{\"id\": 9, \"type\": \"audio\", \"name\": \"Other Show\"}]".getBytes(StandardCharsets.UTF_8));
        String first = System.getProperty(Service.SERVICE_URL_PROPERTY);
        ContentServer otherServer = new ContentServer();
        System.setProperty(Service.SERVICE_URL_PROPERTY, otherServer.start(other));
        try {
            app.switchToLanguageService(service);

            assertEquals(service.asLanguage(), LanguageRepository.getCurrentLanguage());
            assertEquals(service.getServiceIsoLocale(),
                    app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            List<String> names = new ArrayList<>();
            for (Category show : ContentRepository.getAudioShows().blockingFirst()) names.add(show.getName());
            assertEquals(List.of("Other Show"), names);
        } finally {
            // Restores the first URL and rebuilds the clients even when an assertion fails, so
            // later tests do not call a stopped server.
            System.setProperty(Service.SERVICE_URL_PROPERTY, first);
            pointTheApiAtTheServer();
            otherServer.stop();
        }
    }
}
