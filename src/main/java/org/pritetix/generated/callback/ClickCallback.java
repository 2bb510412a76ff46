package org.pritetix.generated.callback;

/**
 * Click listener the bindings create for each clickable view: it passes the click on to its
 * binding with the callback id it was made with.
 */
public final class ClickCallback implements android.view.View.OnClickListener {

    final ClickCallbackListener mListener;
    final int mSourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    /**
     * Bindings implement one of the two methods: the click arrives at onCallbackClick, which
     * hands it on to onClick unless the binding handles it there.
     */
    public interface ClickCallbackListener {
        default void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
            onClick(sourceId, callbackArg_0);
        }

        default void onClick(int sourceId, android.view.View callbackArg_0) {
        }
    }
}
