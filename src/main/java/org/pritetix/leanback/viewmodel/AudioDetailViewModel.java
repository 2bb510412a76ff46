/*
 * Reads the show from the arguments when created and loads its episodes each time a view is bound.
 * It turns them into episode wrappers, each marked with whether it is the player's current media.
 * Clicking an episode hands the whole episode list to the player as a show playlist and opens
 * full-screen playback; load errors are only logged.
 */
package org.pritetix.leanback.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

/**
 * View model of the TV audio show screen: loads the show's episodes and plays the one chosen,
 * with the other episodes as the queue.
 */
public class AudioDetailViewModel extends BaseViewModel<AudioDetailViewModel.IAudioDetailView>
        implements EpisodeItemViewHolder.EpisodeItemListener {

    public static final String ARG_CATEGORY = "arg_category";

    /**
     * Stays null until onCreate finds the category in the arguments; while it is null, no episodes
     * load.
     */
    public final ObservableField<Category> audioShow = new ObservableField<>();
    /**
     * A plain media copy of the last loaded episodes, passed to the player as its playlist so that
     * the rest of the show can follow the clicked episode.
     */
    private final List<Media> episodes = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (arguments != null && arguments.containsKey(ARG_CATEGORY)) {
            audioShow.set(BundleUtils.getParcelable(arguments, ARG_CATEGORY, Category.class));
        }
    }

    @Override
    public void onBindView(@NonNull IAudioDetailView view) {
        super.onBindView(view);
        if (audioShow.get() != null) {
            // Each bind starts a new load, so binding again refreshes the list and the
            // current-episode marks.
            loadEpisodes();
        }
    }

    private void loadEpisodes() {
        addSubscription(ContentRepository.getAudioEpisodes(audioShow.get().getId(), null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onEpisodesLoaded, this::onError));
    }

    private void onEpisodesLoaded(List<Audio> audios) {
        // The list is replaced rather than appended to, so a reload leaves no duplicates.
        episodes.clear();
        episodes.addAll(audios);
        List<EpisodeItemViewHolder.EpisodeWrapper> wrappers = new ArrayList<>();
        Media current = PlayerManager.getInstance().getCurrentMedia();
        for (Audio audio : audios) {
            // Matching uses equals against the player's current media, so when nothing is current,
            // every wrapper is unmarked.
            wrappers.add(new EpisodeItemViewHolder.EpisodeWrapper(audio, audio.equals(current)));
        }
        getViewOptional().setEpisodes(wrappers);
    }

    private void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    @Override
    public void onEpisodeClicked(EpisodeItemViewHolder.EpisodeWrapper episode) {
        // The player gets the full list; setPlaylist keeps only the Media items and loads the
        // clicked one unless it is already loaded.
        PlayerManager.getInstance().play(episode.getMedia(), MediaType.SHOW, episodes);
        getViewOptional().goingFullscreen();
        getActivity().startActivity(new Intent(getContext(), PlaybackActivity.class));
    }

    public void onAudioShowsFocusMoveUp() {
        getViewOptional().focusAudioShowDescription();
    }

    public void homePressed() {
        PlayerManager.getInstance().onHomePressed();
    }

    public interface IAudioDetailView extends IBaseView {

        void setEpisodes(List episodes);

        void focusAudioShowDescription();

        void goingFullscreen();

        void showDetailText(String description);
    }
}
