package org.pritetix.leanback.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.TestScreens;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Audio;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J30: the TV next screen, opened near the end of an episode, names the episode that follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NextFragmentTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        TestScreens.startContentServer();
    }

    @Test
    public void showsTheNextEpisodeOfTheShow() throws Exception {
        // The player holds the show's episodes with the first one current, as the show screen leaves it (the
        // stand-in's one-second episodes end before the playback screen could ask for this one).
        List<Audio> episodes = ContentRepository.getAudioEpisodes(101, null).blockingFirst();
        PlayerManager.getInstance().setPlaylist(episodes.get(0), MediaType.SHOW, episodes);

        // Opened as the playback screen opens it.
        Activity next = Robolectric.buildActivity(NextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NextActivity.class)).setup().get();

        List<String> text = TestScreens.waitForText(next, "Morning Report: ferries return");
        assertTrue(text.toString(), text.contains("Up next") && text.contains("Morning Report: ferries return"));
    }
}
