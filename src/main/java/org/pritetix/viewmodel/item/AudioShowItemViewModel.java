package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Category;

/**
 * Card of one audio show in the show list, with its follow toggle. The instance built without a
 * show is the list's empty footer.
 */
public class AudioShowItemViewModel extends ShowItemViewModel {

    public AudioShowItemViewModel() {
        super(true);
    }

    public AudioShowItemViewModel(AudioShowItemViewModelCallback callback, Category show) {
        super(true, callback, show);
    }

    public interface AudioShowItemViewModelCallback extends ShowItemViewModelCallback {
    }
}
