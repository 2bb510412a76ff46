package org.pritetix.misc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells registered screens that shown content changed (e.g. text size or offline content), so
 * they redraw it.
 */
public class ContentChangeNotifier {

    private static final ContentChangeNotifier INSTANCE = new ContentChangeNotifier();

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public static ContentChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyContentChanged() {
        for (Listener listener : listeners) {
            listener.onContentChanged();
        }
    }

    public interface Listener {
        void onContentChanged();
    }
}
