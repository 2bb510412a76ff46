/*
 * Builds an alert dialog from string arguments and reports which button was pressed to the parent
 * fragment manager as a fragment result. The caller's extras bundle travels in the arguments and
 * is copied into the result, so a listener can tell apart several dialogs that share the same
 * request key. Both buttons go through sendResult; closing the dialog without a button sends no
 * result.
 */
package org.pritetix.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with a positive and a negative button. The answer goes back as the fragment result
 * "REQUEST_CUSTOM_OK_DIALOG" with "ok_dialog_result_key" 0 (positive) or 1 (negative), plus the
 * extras given to {@link #newInstance}.
 */
public class OkCancelDialogFragment extends DialogFragment {

    public static final String REQUEST_KEY = "REQUEST_CUSTOM_OK_DIALOG";
    public static final String RESULT_KEY = "ok_dialog_result_key";
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_NEGATIVE = 1;

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_POSITIVE = "ARG_POSITIVE";
    private static final String ARG_NEGATIVE = "ARG_NEGATIVE";
    private static final String ARG_EXTRAS = "ARG_EXTRAS";

    public static OkCancelDialogFragment newInstance(String title, String message, String positiveText, String negativeText, Bundle extras) {
        OkCancelDialogFragment fragment = new OkCancelDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        args.putBundle(ARG_EXTRAS, extras);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // A null or empty title or message is left out, so the dialog shows without that part.
        if (!TextUtils.isEmpty(args.getString(ARG_TITLE))) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        if (!TextUtils.isEmpty(args.getString(ARG_MESSAGE))) {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
        // Bundle.getString with a default also falls back when the stored value is null, so a null
        // button text passed to newInstance shows the platform OK or Cancel label; an empty text
        // gives an empty label.
        builder.setPositiveButton(args.getString(ARG_POSITIVE, getString(android.R.string.ok)),
                (dialog, which) -> sendResult(RESULT_POSITIVE));
        builder.setNegativeButton(args.getString(ARG_NEGATIVE, getString(android.R.string.cancel)),
                (dialog, which) -> sendResult(RESULT_NEGATIVE));
        return builder.create();
    }

    private void sendResult(int resultCode) {
        Bundle result = new Bundle();
        Bundle extras = requireArguments().getBundle(ARG_EXTRAS);
        if (extras != null) {
            // The extras go in first, so RESULT_KEY written after them wins if an extra uses the
            // same key.
            result.putAll(extras);
        }
        result.putInt(RESULT_KEY, resultCode);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }
}
