/*
 * Shows a text message in an AlertDialog built from a custom layout and dialog style. Create the
 * fragment with newMessageDialog, because onCreateDialog reads the text back from the argument
 * bundle that this factory sets.
 */
package org.pritetix.leanback.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.voanews.voaru.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * The message is stored in a Bundle under "message_text", the same key onCreateDialog reads back through
     * getArguments().
     */
    public static MessageDialogFragment newMessageDialog(String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle b = new Bundle();
        b.putString("message_text", message);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments set by newMessageDialog are kept by the fragment framework, so the message
        // is still there when the fragment is recreated.
        String message = this.getArguments().getString("message_text");
        // The view is inflated with no parent because the dialog attaches it through setView;
        // layout params declared on the layout's root element therefore have no parent to apply
        // to.
        View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.tv_text_dialog, null);
        ((TextView)dialogView.findViewById(R.id.text)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.TextDialog);
        builder.setView(dialogView);
        return builder.create();
    }
}
