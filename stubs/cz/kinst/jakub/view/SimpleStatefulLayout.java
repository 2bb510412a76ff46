// Stand-in for cz.kinst.jakub android-stateful-layout's SimpleStatefulLayout (library not served by any registry).
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A stateful layout with content, progress, empty and offline states. */
public class SimpleStatefulLayout extends StatefulLayout {

    public SimpleStatefulLayout(Context context) {
        super(context);
        addStates(context);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addStates(context);
        addCustomStates(context, attrs);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addStates(context);
        addCustomStates(context, attrs);
    }

    /** The app:offlineLayout and app:emptyLayout attributes replace the default offline and empty views. */
    private void addCustomStates(Context context, AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String state = "offlineLayout".equals(name) ? State.OFFLINE : "emptyLayout".equals(name) ? State.EMPTY : null;
            int layout = attrs.getAttributeResourceValue(i, 0);
            if (state != null && layout != 0) {
                setStateView(state, LayoutInflater.from(context).inflate(layout, this, false));
            }
        }
    }

    private void addStates(Context context) {
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setLayoutParams(centered());
        setStateView(State.PROGRESS, progress);
        setStateView(State.EMPTY, message(context, "Nothing to show"));
        setStateView(State.OFFLINE, message(context, "You are offline"));
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(centered());
        return view;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void showContent() {
        setState(State.CONTENT);
    }

    public void showProgress() {
        setState(State.PROGRESS);
    }

    public void showEmpty() {
        setState(State.EMPTY);
    }

    public void showOffline() {
        setState(State.OFFLINE);
    }
}
