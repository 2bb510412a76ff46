/*
 * Backs an about screen for one show. onCreate reads the show and an audio-or-video flag from the
 * arguments, picks an icon and, when a show is present, loads that show's clips for the selected
 * date in the background. The loaded list sets hasEpisodes for binding and feeds onListenClick,
 * which passes the first clip and the whole list to the view, or tells the view there is nothing
 * to play. Only the list that matches the flag is loaded or used.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

public class AboutShowPageViewModel  extends BaseViewModel<AboutShowPageViewModel.ISimpleAboutContentView>
{

    /**
     * Argument keys: the show is read as a parcelable Category, and the flag as a boolean that is
     * false when absent.
     */
    public static final String ARG_SHOW = "arg_show";
    public static final String IS_AUDIO = "is_audio";
    public final ObservableField<Category>       show        = new ObservableField<>();
    /**
     * True only after a load returns a non-empty list; it stays false before the load finishes and
     * after an error.
     */
    public final ObservableBoolean hasEpisodes = new ObservableBoolean();
    /**
     * Replaced as a whole by the loaded list; it starts empty, so onListenClick reports nothing to
     * play until loading finishes.
     */
    private              List<Audio> audioClips = new ArrayList<>();
    private List<Video> videoClips = new ArrayList<>();
    /**
     * Chooses between the audio and video paths throughout the class; only onCreate sets it.
     */
    private boolean mIsAudio;

    public ObservableField<Media> getLatestEpisode()
    {
        return null;
    }

    public final ObservableBoolean  hasSelectedDate = new ObservableBoolean(false);
    /**
     * Date passed to the clip queries; onCreate leaves it unset, so the first load passes null.
     */
    public final ObservableField<Date> selectedDate    = new ObservableField<>();
    public final ObservableField<String> showIcon = new ObservableField<>();

    @Override
    public void onBindView(ISimpleAboutContentView view)
    {
        super.onBindView(view);
    }

    private void loadEpisodes()
    {
        if (mIsAudio)
        {
            // The result replaces audioClips and updates hasEpisodes on the schedulers chosen by
            // applySchedulers; errors are only logged and leave the previous list in place.
            addSubscription(ContentRepository.getShowAudioClips(show.get().getId(), selectedDate.get())
                                            .compose(RxSchedulers.applySchedulers())
                                            .subscribe((audio) -> {
                                                    // The emitted value is cast to a list of Audio, so
                                                    // the repository stream has to emit such a list.
                                                    audioClips = (List<Audio>) audio;
                                                    hasEpisodes.set(audioClips.size() > 0);
                                                },
                                                (t) -> Timber.e((Throwable) t, "Error loading audio clips")));
        }
        else
        {
            // Video follows the same flow and fills videoClips instead.
            addSubscription(ContentRepository.getShowVideoClips(show.get().getId(), selectedDate.get())
                                            .compose(RxSchedulers.applySchedulers())
                                            .subscribe((video) -> {
                                                    videoClips = (List<Video>) video;
                                                    hasEpisodes.set(videoClips.size() > 0);
                                                },
                                                (t) -> Timber.e((Throwable) t, "Error loading video clips")));
        }
    }

    public void close()
    {
        ((ISimpleAboutContentView) this.getViewOptional()).close();
    }

    public ObservableField<Category> getShow()
    {
        return show;
    }

    public ObservableBoolean hasEpisodes() { return hasEpisodes; }

    public boolean isAudio() { return mIsAudio; }

    public boolean isTablet() { return BundleUtils.isTablet(); }

    @Override
    public void onCreate(final Bundle arguments, final Bundle savedInstanceState)
    {
        super.onCreate(arguments, savedInstanceState);
        // Without the show key, show stays empty and no clips load, but the content is still
        // shown.
        if (arguments != null && arguments.containsKey(ARG_SHOW))
        {
            show.set((Category) BundleUtils.getParcelable(arguments, ARG_SHOW, Category.class));
            mIsAudio = arguments.getBoolean(IS_AUDIO);
            if (show.get() != null)
            {
                // Audio shows use the square icon when they have one; video shows, and audio shows
                // without a square icon, use the regular icon.
                if (mIsAudio && show.get().getSquareIcon() != null)
                {
                    showIcon.set(show.get().getSquareIcon());
                }
                else
                {
                    showIcon.set(show.get().getIcon());
                }
            }
        }
        // Checked again here because the parcelable read may yield null even when the key is
        // present.
        if (show.get() != null)
        {
            loadEpisodes();
        }
        // Content is shown right away, whether or not a load started; clips arrive later through
        // the asynchronous subscription.
        showContent();
    }

    public void onListenClick()
    {
        if (mIsAudio)
        {
            // Playback starts from the first clip, for example item 0 of a ten-item list, and the
            // full list is passed along with it.
            if (audioClips.isEmpty())
            {
                ((ISimpleAboutContentView) this.getViewOptional()).nothingToListen();
            }
            else
            {
                ((ISimpleAboutContentView) this.getViewOptional())
                        .listen(audioClips.get(0), audioClips);
            }
        }
        else
        {
            if (videoClips.isEmpty())
            {
                ((ISimpleAboutContentView) this.getViewOptional()).nothingToWatch();
            }
            else
            {
                ((ISimpleAboutContentView) this.getViewOptional())
                        .watch(videoClips.get(0), videoClips);
            }
        }
    }

    /**
     * Callbacks the view model sends to its screen: empty-state notices, playback requests and
     * closing.
     */
    public interface ISimpleAboutContentView extends IBaseView
    {
        void nothingToListen();

        void nothingToWatch();

        void watch(Video video, List<Video> videos);

        void listen(Audio audio, List<Audio> audios);

        void close();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }
}
