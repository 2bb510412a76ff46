// Stand-in for cz.kinst.jakub android-stateful-layout's StatefulLayout (library not served by any registry).
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A frame that shows one of its state views at a time. The child given in the layout is the
 * content state.
 */
public class StatefulLayout extends FrameLayout {

    /** The state names. */
    public static final class State {
        public static final String CONTENT = "content";
        public static final String PROGRESS = "progress";
        public static final String OFFLINE = "offline";
        public static final String EMPTY = "empty";

        private State() {
        }
    }

    /** A state holder a view model can keep without a view. */
    public static final class StateController {
        private StateController() {
        }

        @NonNull
        public static Builder create() {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {
            }

            @NonNull
            public StateController build() {
                return new StateController();
            }
        }
    }

    private final Map<String, View> stateViews = new LinkedHashMap<>();
    @Nullable
    private String state;

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && !stateViews.containsKey(State.CONTENT); i++) {
            View child = getChildAt(i);
            if (!stateViews.containsValue(child)) {
                setStateView(State.CONTENT, child);
            }
        }
        if (state == null && stateViews.containsKey(State.CONTENT)) {
            setState(State.CONTENT);
        }
    }

    /** Adds (or replaces) the view shown in the given state. */
    public void setStateView(@NonNull String state, @NonNull View view) {
        View old = stateViews.put(state, view);
        if (old != null && old != view && old.getParent() == this) {
            removeView(old);
        }
        if (view.getParent() != this) {
            addView(view);
        }
        view.setVisibility(state.equals(this.state) ? VISIBLE : GONE);
    }

    /** Shows the given state's view and hides the others. */
    public void setState(@NonNull String state) {
        if (!stateViews.containsKey(state)) {
            throw new IllegalArgumentException("No view for state " + state);
        }
        this.state = state;
        for (Map.Entry<String, View> e : stateViews.entrySet()) {
            e.getValue().setVisibility(e.getKey().equals(state) ? VISIBLE : GONE);
        }
    }

    /** The state shown, or null before any. */
    @Nullable
    public String getState() {
        return state;
    }
}
