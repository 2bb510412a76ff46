package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Category;

/**
 * Card of one video show in the show list, with its follow toggle. The instance built without a
 * show is the list's empty footer.
 */
public class VideoShowItemViewModel extends ShowItemViewModel {

    public VideoShowItemViewModel() {
        super(false);
    }

    public VideoShowItemViewModel(VideoShowItemViewModelCallback callback, Category show) {
        super(false, callback, show);
    }

    public interface VideoShowItemViewModelCallback extends ShowItemViewModelCallback {
    }
}
