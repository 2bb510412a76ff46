/*
 * Asks the user to update the app now or be reminded later, with a title and message taken from
 * its arguments. createArguments builds the instance, and onCreateGuidance reads both strings
 * back, falling back to default texts when either is missing. Choosing update opens the app's
 * store page, and choosing later records the current time as the remind time. Both choices then
 * close the activity.
 */
package org.pritetix.leanback.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.voanews.voaru.R;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.pritetix.utils.AppPreferences;

public class RecommendedUpdateFragment extends GuidedStepSupportFragment {

    private void remindLater() {
        // Stores the moment the user postponed, in milliseconds since the epoch.
        AppPreferences.setUpdateRemindTime(new Date().getTime());
        requireActivity().finish();
    }

    private void openStore() {
        final String appPackageName = requireContext().getPackageName();
        try {
            // The market scheme is tried first. If no installed activity handles it, startActivity
            // throws ActivityNotFoundException and the same page is opened over HTTPS instead.
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Closes the prompt whichever way the store page was opened.
        requireActivity().finish();
    }

    private void addUpdateAction(List<androidx.leanback.widget.GuidedAction> actions,
                                            long id, String title, boolean compact) {
        // Both actions share check set 11 and start unchecked, so onResume finds no checked action
        // and leaves the default selection.
        actions.add(new androidx.leanback.widget.GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(title)
                .checkSetId(11)
                .checked(compact)
                .build());
    }

    public static RecommendedUpdateFragment createArguments(String title, String message) {
        final RecommendedUpdateFragment fragment = new RecommendedUpdateFragment();
        final Bundle args = new Bundle();
        // Both values are stored as serializable but read back with getString, which returns them
        // because they are String objects. A null title or message falls back to the default text.
        args.putSerializable("ARG_TITLE", title);
        args.putSerializable("ARG_MESSAGE", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateActions(final List<androidx.leanback.widget.GuidedAction> actions, final Bundle savedInstanceState) {
        // Ids 0 and 1 must match the cases in onGuidedActionClicked; any other id is ignored there.
        addUpdateAction(actions, 0L, getString(R.string.recommended_update_update), false);
        addUpdateAction(actions, 1L, getString(R.string.recommended_update_remind_later), false);
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Throws NullPointerException if the fragment was created without arguments, for example
        // with the bare constructor instead of createArguments.
        Objects.requireNonNull(arguments);
        final String title = arguments.getString("ARG_TITLE") != null ? arguments.getString("ARG_TITLE") : getString(R.string.recommended_update_alert_title);
        final String description = arguments.getString("ARG_MESSAGE") != null ? arguments.getString("ARG_MESSAGE") : getString(R.string.recommended_update_alert_desc);

        // No icon is shown in the guidance panel.
        return new androidx.leanback.widget.GuidanceStylist.Guidance(title, description, "", null);
    }

    @Override
    public void onGuidedActionClicked(final androidx.leanback.widget.GuidedAction action) {
        if (action != null) {
            switch ((int) action.getId()) {
                case 0: {
                    openStore();
                    break;
                }
                case 1: {
                    remindLater();
                    break;
                }
            }
        }
        else {
            // A null action goes back one step, and no reminder time is stored.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Selects the first action whose isChecked() is true; with no such action, setSelectedActionPosition is not called.
        for (final androidx.leanback.widget.GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            else {
                i++;
            }
        }
    }
}
