/*
 * Shows a full-screen error with a title, an image, a message and a back button that closes the
 * activity. show replaces the given container's content with a new instance that stores the
 * message resource id in its arguments. onCreate reads that id back when it builds the screen.
 */
package org.pritetix.leanback.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

import com.voanews.voaru.R;

public class ErrorFragment extends ErrorSupportFragment {

    public static int show(final FragmentActivity activity, int message, int id) {
        activity.getWindow().getDecorView();

        // No back-stack entry is added, so commit returns a negative number rather than an entry
        // id.
        return activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(id, newInstance(message), null)
                .commit();
    }

    private static ErrorFragment newInstance(int message) {
        final ErrorFragment fragment = new ErrorFragment();
        final Bundle args = new Bundle();
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    private void onCloseClicked(final View view) {
        requireActivity().finish();
    }

    private void setupError() {
        setTitle(getResources().getString(R.string.app_name));
        setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), 2131231179, requireContext().getTheme()));
        String message;
        // An id that names no string resource, such as 0, throws NotFoundException, and the
        // generic error text is shown instead.
        try {
            message = getResources().getString(getArguments().getInt("message", R.string.tv_common_error));
        } catch (Resources.NotFoundException nfe) {
            message = getResources().getString(R.string.tv_common_error);
        }
        setMessage(message);
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.tv_back));
        // Back finishes the whole activity rather than popping only this fragment.
        setButtonClickListener(view -> onCloseClicked(view));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupError();
    }
}
