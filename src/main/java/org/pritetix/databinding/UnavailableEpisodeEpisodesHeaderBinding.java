/*
 * Abstract binding base for the header row of the unavailable episode's episode list. It keeps the
 * header holder, inflates item_unavailable_episode_episodes_header through its static methods and
 * leaves setHeader() to a subclass.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.MediaEpisodesAdapter;

public abstract class UnavailableEpisodeEpisodesHeaderBinding extends ViewDataBinding {

    // region Members

    protected MediaEpisodesAdapter.UnavailableEpisodesHeaderViewHolder header;

    // endregion

    protected UnavailableEpisodeEpisodesHeaderBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setHeader(MediaEpisodesAdapter.UnavailableEpisodesHeaderViewHolder header);

    /**
     * Delegates with a null binding component.
     */
    static public UnavailableEpisodeEpisodesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();

        return inflate(inflater, root, attachToRoot, null);
    }

    public static UnavailableEpisodeEpisodesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding the runtime creates for that layout, cast to this class; the cast
        // fails if the layout's binding does not extend it.
        return (UnavailableEpisodeEpisodesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_unavailable_episode_episodes_header, root, attachToRoot, bindingComponent);
    }

}
