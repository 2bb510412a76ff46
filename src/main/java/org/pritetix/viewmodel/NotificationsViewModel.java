package org.pritetix.viewmodel;

import android.os.Bundle;

import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * Onboarding step that offers push notifications; the OK button asks the user through a dialog.
 */
public class NotificationsViewModel extends BaseViewModel<NotificationsViewModel.INotificationsView> {

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        showContent();
    }

    public void onOkClicked() {
        getViewOptional().showNotificationDialog();
    }

    public interface INotificationsView extends IBaseView {
        void showNotificationDialog();
    }
}
