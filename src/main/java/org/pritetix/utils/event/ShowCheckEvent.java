package org.pritetix.utils.event;

import org.pritetix.model.entity.Category;

/**
 * Posted on the EventBus when the user follows or unfollows a show.
 */
public class ShowCheckEvent {
    private Category show;
    private boolean audio;
    private boolean checked;

    public static ShowCheckEvent create(Category show, boolean audio, boolean checked) {
        ShowCheckEvent event = new ShowCheckEvent();
        event.show = show;
        event.audio = audio;
        event.checked = checked;
        return event;
    }

    public boolean isValid() {
        return show != null;
    }

    /**
     * Video screens stay silent about changes to audio shows and about events without a show.
     */
    public boolean isSilent() {
        return show == null || audio;
    }

    public int getShowId() {
        return show == null ? -1 : show.getId();
    }

    public boolean isChecked() {
        return checked;
    }
}
