/*
 * Gives the audio schedule row its own binding type and inflate methods while reusing the views,
 * fields and click handling of ItemMediaScheduleBinding.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Audio row of the schedule list: the views and bindings of {@link ItemMediaScheduleBinding},
 * inflated from the audio row layout.
 */
public class ItemMediaScheduleAudioBinding extends ItemMediaScheduleBinding {

    public ItemMediaScheduleAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The parent maps five tagged views by index, root first. The audio layout must therefore
        // hold views of the same types in the same order, or the parent's casts fail.
        super(bindingComponent, root);
    }

    @NonNull
    public static ItemMediaScheduleAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates item_media_schedule_audio with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMediaScheduleAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaScheduleAudioBinding>inflateInternal(inflater, R.layout.item_media_schedule_audio, root, attachToRoot, component);
    }
}
