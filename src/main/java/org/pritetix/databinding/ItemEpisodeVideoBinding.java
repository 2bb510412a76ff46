/*
 * Binds a video episode row to an episode item holder. Five observable fields on the holder
 * (played flag, episode media, current duration, bookmarked flag and progress) drive the bookmark
 * icon, title, image, publication time, duration text and seek bar. Field listeners, setItem and
 * invalidateAll each set a bit in dirtyFlags; executeBindings snapshots and clears the bits, reads
 * only the fields whose masks match and then updates the matching views. Three click callbacks
 * with source ids 1, 2 and 3 route taps on the episode, bookmark and share views back to the
 * holder through onClick.
 */
package org.pritetix.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class ItemEpisodeVideoBinding extends ItemEpisodeBaseBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These four ids are views that mapBindings also collects, at indexes 9 to 12, even though
        // no expression binds them; they are handed to the superclass constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_video_image, 9);
        viewsWithIds.put(R.id.item_episode_current_video, 10);
        viewsWithIds.put(R.id.video_info_field, 11);
        viewsWithIds.put(R.id.fragment_media_player_top_bar, 12);
    }

    // views
    @NonNull
    private final FrameLayout root;
    @NonNull
    private final ImageView image;
    @NonNull
    private final CustomFontTextView duration;
    @NonNull
    private final RelativeTimeTextView pubDate;
    // listeners
    @Nullable
    private final View.OnClickListener shareClickListener;
    @Nullable
    private final View.OnClickListener episodeClickListener;
    @Nullable
    private final View.OnClickListener bookmarkClickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemEpisodeVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: indexes 0 to 8 are the tagged views and 9 to 12 are the id-only
        // views from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }

    private ItemEpisodeVideoBinding(@NonNull DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields (slots 0 to 4 in onFieldChange). The superclass
        // receives views by position, so each bindings index here must match that constructor's
        // parameter order.
        super(bindingComponent, root, 5,
                (ImageButton) bindings[7],
                (ImageButton) bindings[8],
                (LinearLayout) bindings[12],
                (ImageView) bindings[10],
                (CardView) bindings[1],
                (CustomFontTextView) bindings[5],
                (ConstraintLayout) bindings[9],
                (SeekBar) bindings[4],
                (LinearLayout) bindings[11]
        );
        // Clears the tags that marked these views for lookup, including those of views kept only
        // by the superclass.
        bookmark.setTag(null);
        share.setTag(null);
        episode.setTag(null);
        itemTitle.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.duration = (CustomFontTextView) bindings[3];
        this.duration.setTag(null);
        this.pubDate = (RelativeTimeTextView) bindings[6];
        this.pubDate.setTag(null);
        playProgress.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        shareClickListener = new org.pritetix.generated.callback.ClickCallback(this, 3);
        // The integer given to each ClickCallback is the sourceId that onClick switches on: 1 for
        // the episode view, 2 for bookmark and 3 for share.
        episodeClickListener = new org.pritetix.generated.callback.ClickCallback(this, 1);
        bookmarkClickListener = new org.pritetix.generated.callback.ClickCallback(this, 2);
        // runs
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone reaches every step of executeBindings, because each mask (0x61, 0x62,
            // 0x64, 0x68, 0x70 and 0x40 itself) contains it.
            dirtyFlags = 0x40;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int id) {
        // Slot order matches the updateRegistration calls in executeBindings: 0 isPlayed, 1
        // episode, 2 currentDuration, 3 isBookmarked, 4 episodeProgress. The casts rely on each
        // slot only ever holding that field's type.
        switch (fieldIndex) {
            case 0:
                return onChangeIsPlayed((ObservableBoolean) object, id);
            case 1:
                return onChangeEpisode((ObservableField<Media>) object, id);
            case 2:
                return onChangeCurrentDuration((ObservableField<String>) object, id);
            case 3:
                return onChangeIsBookmarked((ObservableBoolean) object, id);
            case 4:
                return onChangeEpisodeProgress((ObservableField<Integer>) object, id);
        }
        return false;
    }

    private boolean onChangeIsPlayed(ObservableBoolean isPlayed, int id) {
        // Each onChange handler marks its own bit only for id 0, the whole-object notification
        // sent on set: 0x1 played, 0x2 episode, 0x4 duration, 0x8 bookmarked and 0x10 progress.
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisode(ObservableField<Media> episode, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentDuration(ObservableField<String> currentDuration, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(ObservableBoolean isBookmarked, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisodeProgress(ObservableField<Integer> episodeProgress, int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled, and it is treated as the item; other ids return false.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.EpisodeItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable org.pritetix.viewmodel.item.EpisodeItemViewHolder item) {
        this.item = item;
        synchronized (this) {
            // 0x20 is the item bit and sits in every field mask. A new item therefore rereads all
            // five fields and re-registers their listeners, but skips the click wiring guarded by
            // 0x40.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each case copies item to a local before the null check, so a tap with no item bound does
        // nothing; an unknown sourceId matches no case and the method just returns.
        switch (sourceId) {
            case 1: {
                org.pritetix.viewmodel.item.EpisodeItemViewHolder item = this.item;
                if (item != null) {
                    item.onEpisodeClick();
                }
                return;
            }
            case 2: {
                org.pritetix.viewmodel.item.EpisodeItemViewHolder item = this.item;
                if (item != null) {
                    item.onBookmarkClick();
                }
                return;
            }
            case 3: {
                org.pritetix.viewmodel.item.EpisodeItemViewHolder item = this.item;
                if (item != null) {
                    item.onShareClick();
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and zeroed under the lock, so a change arriving mid-pass sets new
            // bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Initialize Values
        String mediaImage = null;
        String currentDuration = null;
        boolean isBookmarked = false;
        boolean isMediaLive = false;
        boolean isPlayed = false;
        Drawable bookmarkDrawable = null;
        int episodeProgress = 0;
        Integer itemEpisodeProgressValue = null;
        String mediaTitle = null;
        org.pritetix.viewmodel.item.EpisodeItemViewHolder item = this.item;
        long mediaPubDateTimestamp = 0L;
        Media mediaEpisode = null;
        ObservableBoolean itemIsBookmarked = null;
        ObservableField<Integer> itemEpisodeProgress = null;
        ObservableBoolean itemIsPlayed = null;
        ObservableField<String> itemCurrentDuration = null;
        ObservableField<Media> itemEpisode = null;

        // 0x7f covers all seven bits. Each inner mask is one field bit plus the item bit 0x20 and
        // the invalidate bit 0x40; for example 0x61 = 0x40 | 0x20 | 0x1 selects the isPlayed step.
        if ((dirtyFlags & 0x7f) != 0) {
            if ((dirtyFlags & 0x61) != 0) {
                if (item != null) {
                    // read item.isPlayed
                    itemIsPlayed = item.isPlayed;
                }
                // Re-registering slot 0 follows item.isPlayed to its current object; with a null
                // item the old listener is dropped and isPlayed stays false.
                updateRegistration(0, itemIsPlayed);

                if (itemIsPlayed != null) {
                    // read item.isPlayed.get()
                    isPlayed = itemIsPlayed.get();
                }
            }
            if ((dirtyFlags & 0x62) != 0) {
                if (item != null) {
                    // read item.episode
                    itemEpisode = item.episode;
                }
                updateRegistration(1, itemEpisode);

                if (itemEpisode != null) {
                    // read item.episode.get()
                    mediaEpisode = itemEpisode.get();
                    // With no item, no episode field or no media, the title and image stay null,
                    // the timestamp stays 0 and isLive stays false, and those defaults are still
                    // pushed to the views.
                    if (mediaEpisode != null) {
                        // read item.episode.get().getImage()
                        mediaImage = mediaEpisode.getImage();
                        // read item.episode.get().getPubDateTimestamp()
                        mediaPubDateTimestamp = mediaEpisode.getPubDateTimestamp();
                        // read item.episode.get().isLive()
                        isMediaLive = mediaEpisode.isLive();
                        // read item.episode.get().getTitle()
                        mediaTitle = mediaEpisode.getTitle();
                    }
                }
            }
            if ((dirtyFlags & 0x64) != 0) {
                if (item != null) {
                    // read item.currentDuration
                    itemCurrentDuration = item.currentDuration;
                }
                updateRegistration(2, itemCurrentDuration);

                if (itemCurrentDuration != null) {
                    // read item.currentDuration.get()
                    currentDuration = itemCurrentDuration.get();
                }
            }
            // The drawable is resolved against the bookmark button's context: true picks
            // ic_bookmark_white_24dp and false picks ic_bookmark_border_white_24dp.
            if ((dirtyFlags & 0x68) != 0) {
                if (item != null) {
                    // read item.isBookmarked
                    itemIsBookmarked = item.isBookmarked;
                }
                updateRegistration(3, itemIsBookmarked);

                if (itemIsBookmarked != null) {
                    // read item.isBookmarked.get()
                    isBookmarked = itemIsBookmarked.get();
                }
                if ((dirtyFlags & 0x68) != 0) {
                    if (isBookmarked) {
                        dirtyFlags |= 0x100;
                    } else {
                        dirtyFlags |= 0x80;
                    }
                }

                // read isBookmarked ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
                bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmark.getContext(), isBookmarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
            }
            // Example: a set on episodeProgress alone leaves flags at 0x10; 0x10 & 0x70 is nonzero
            // while the other masks miss, so only this read and the setProgress call run.
            if ((dirtyFlags & 0x70) != 0) {
                if (item != null) {
                    // read item.episodeProgress
                    itemEpisodeProgress = item.episodeProgress;
                }
                updateRegistration(4, itemEpisodeProgress);

                if (itemEpisodeProgress != null) {
                    // read item.episodeProgress.get()
                    itemEpisodeProgressValue = itemEpisodeProgress.get();
                }

                // a missing progress value binds as 0
                episodeProgress = ViewDataBinding.safeUnbox(itemEpisodeProgressValue);
            }
        }
        // The click listeners are final, so they are attached only on a full invalidate, starting
        // with the constructor's call.
        if ((dirtyFlags & 0x40) != 0) {
            this.bookmark.setOnClickListener(bookmarkClickListener);
            this.share.setOnClickListener(shareClickListener);
            this.episode.setOnClickListener(episodeClickListener);
        }
        // The drawable is written only when bookmark-related bits match, so unrelated changes such
        // as a progress update do not reload the icon.
        if ((dirtyFlags & 0x68) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmark, bookmarkDrawable);
        }
        // Every view derived from the episode media is refreshed together. The live flag goes to
        // setGone for the bookmark, share and date views, so all three follow the same flag.
        if ((dirtyFlags & 0x62) != 0) {
            BindingUtils.setGone(this.bookmark, isMediaLive);
            BindingUtils.setGone(this.share, isMediaLive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, mediaTitle);
            BindingUtils.loadImage(this.image, mediaImage);
            BindingUtils.setGone(this.pubDate, isMediaLive);
            // The raw timestamp is passed on; with no media it is 0L.
            org.pritetix.utils.BindingUtils.setTimestamp(this.pubDate, mediaPubDateTimestamp);
        }
        if ((dirtyFlags & 0x64) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, currentDuration);
        }
        // Progress and played state have separate masks, so changing one does not rewrite the
        // other even though both target playProgress.
        if ((dirtyFlags & 0x70) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.playProgress, episodeProgress);
        }
        if ((dirtyFlags & 0x61) != 0) {
            BindingUtils.setPlayed(this.playProgress, isPlayed);
        }
    }
}
