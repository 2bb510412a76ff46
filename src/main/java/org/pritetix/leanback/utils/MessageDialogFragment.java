package org.pritetix.leanback.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.c;
import androidx.fragment.app.j;

import com.voanews.voaru.R;

public class MessageDialogFragment extends j {

    /**
     * The message is stored in a Bundle under "message_text", the same key s2 reads back through
     * F().
     */
    public static MessageDialogFragment newMessageDialog(String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle b = new Bundle();
        b.putString("message_text", message);
        fragment.U1(b);
        return fragment;
    }

    @Override
    public Dialog s2(Bundle savedInstanceState) {
        String message = this.F().getString("message_text");
        // Inflated with a null parent because the dialog builder supplies the container.
        View dialogView = this.B().getLayoutInflater().inflate(R.layout.tv_text_dialog, null);
        ((TextView)dialogView.findViewById(io.paperdb.R.id.text)).setText(message);
        c.a builder = new c.a(this.B(), R.style.TextDialog);
        builder.setView(dialogView);
        return builder.create();
    }
}
