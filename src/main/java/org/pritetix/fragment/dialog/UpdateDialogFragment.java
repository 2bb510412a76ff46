/*
 * Shows a dialog that cannot be cancelled and asks the user to update the app. newInstance stores
 * an optional title and message in the arguments. onCreateDialog inflates the layout and replaces
 * its default texts only with non-empty values. It also wires the two buttons: update opens the
 * app's store listing, and later records the current time as the remind time. Both buttons dismiss
 * the dialog, while touching outside it or pressing back leaves it open.
 */
package org.pritetix.fragment.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.voanews.voaru.R;

import java.util.Date;

import org.pritetix.utils.AppPreferences;

public class UpdateDialogFragment extends DialogFragment {

	private void openPlayStore(View view) {
		// Uses this app's own package name, so the listing that opens is the one for the installed
		// app.
		final String appPackageName = requireContext().getPackageName();
		try {
			requireContext()
				.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException ex) {
			requireContext()
				.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
		dismiss();
	}

	private void remindLater(View view) {
		// Stores the current time in epoch milliseconds as the point from which the reminder is
		// measured.
		AppPreferences.setUpdateRemindTime(new Date().getTime());
		dismiss();
	}

	private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back presses (both down and up events) never close
		// the dialog, while other keys pass through.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	private static final String ARG_TITLE = "ARG_TITLE";
	private static final String ARG_MESSAGE = "ARG_MESSAGE";

	public static UpdateDialogFragment newInstance(String title, String message) {
		final UpdateDialogFragment fragment = new UpdateDialogFragment();
		final Bundle args = new Bundle();
		// Read back with getString in onCreateDialog, where a null or empty value keeps the
		// layout's default text.
		args.putSerializable(ARG_TITLE, title);
		args.putSerializable(ARG_MESSAGE, message);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = requireActivity().getLayoutInflater().inflate(R.layout.fragment_need_to_update_dialog, null);
		v.findViewById(R.id.btn_update).setOnClickListener(view -> openPlayStore(view));

		v.findViewById(R.id.btn_later).setOnClickListener(view -> remindLater(view));
		if (getArguments() != null) {
			if (!TextUtils.isEmpty(getArguments().getString(ARG_TITLE)))
				((TextView) v.findViewById(R.id.txt_title)).setText(getArguments().getString(ARG_TITLE));
			if (!TextUtils.isEmpty(getArguments().getString(ARG_MESSAGE)))
				((TextView) v.findViewById(R.id.txt_message)).setText(getArguments().getString(ARG_MESSAGE));
		}
		// setCancelable(false) on the builder, together with the two settings below it, keeps the
		// dialog open until one of its buttons is pressed.
		Dialog dialog = new AlertDialog.Builder(requireActivity()).setView(v).setCancelable(false).create();

		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnKeyListener((dialog1, keyCode, event) -> isBackKey(dialog1, keyCode, event));

		return dialog;
	}
}
