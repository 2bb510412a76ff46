/*
 * Creates the audio variant of the show detail header. It inflates the audio header layout and
 * passes it, with the audio flag, listener and current media, to ShowDetailHeaderViewHolder, which
 * holds all the behaviour. The private constructor leaves create as the only way to build one.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.ShowDetailAdapter;
import org.pritetix.model.entity.base.Media;

/**
 * Header row of an audio show detail list.
 */
public class ShowDetailHeaderAudioViewHolder extends ShowDetailHeaderViewHolder {

    private ShowDetailHeaderAudioViewHolder(ViewDataBinding binding, boolean audioMode, ShowDetailAdapter.ShowDetailListener listener, Media currentMedia) {
        super(binding, audioMode, listener, currentMedia);
    }

    public static ShowDetailHeaderAudioViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioMode, ShowDetailAdapter.ShowDetailListener listener, Media currentMedia) {
        // The base class's inflate builds the binding without attaching it to parent, as
        // RecyclerView requires.
        return new ShowDetailHeaderAudioViewHolder(inflate(inflater, parent, R.layout.item_show_detail_header_audio), audioMode, listener, currentMedia);
    }
}
