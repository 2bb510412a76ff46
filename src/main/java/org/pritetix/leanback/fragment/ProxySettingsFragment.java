package org.pritetix.leanback.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * Offers only AUTO and OFF; if the stored connection is neither, or null, no item starts selected.
 */
public class ProxySettingsFragment extends f {

    private void addProxyItem(List<androidx.leanback.widget.u> actions, long id, String name, boolean isSelected) {
        actions.add(new androidx.leanback.widget.u.a(M1().getBaseContext())
                .e(id)
                .g(name)
                .c(isSelected)
                .b(10)
                .h());
    }

    @Override
    public void G2(final List<androidx.leanback.widget.u> actions, final Bundle savedInstanceState) {
        ProxyConnection connection = AppPreferences.getProxyConnection();

        addProxyItem(actions, ProxyConnection.AUTO.getValue(), ProxyConnection.AUTO.getTitle(N1()), ProxyConnection.AUTO.equals(connection));
        addProxyItem(actions, ProxyConnection.OFF.getValue(), ProxyConnection.OFF.getTitle(N1()), ProxyConnection.OFF.equals(connection));
    }

    @Override
    public androidx.leanback.widget.t.a L2(final Bundle savedInstanceState) {
        final String title = j0(R.string.settings_proxy);
        final String description = j0(R.string.proxy_dialog_comment);
        final Drawable icon = androidx.core.content.res.h.f(d0(), R.drawable.ic_vpn_key_white_96dp,
                N1().getTheme());
        AnalyticsHelper.trackProxySettingsScreen();
        return new androidx.leanback.widget.t.a(title, description, "", icon);
    }

    @Override
    public void N2(final androidx.leanback.widget.u action) {
        if (action != null) {
            // Applied before analytics and before the activity finishes; the (int) cast keeps only
            // the low 32 bits of the long.
            RfeApplication.getInstance().getProxy().setProxyConnection(ProxyConnection.fromValue((int) action.c()));
            // Every value that is not AUTO is tracked as "off".
            if (ProxyConnection.fromValue((int) action.c()).equals(ProxyConnection.AUTO)) {
                AnalyticsHelper.trackProxyAutoSelected();
            } else {
                AnalyticsHelper.trackProxyOffSelected();
            }
            M1().finish();
        }
        else {
            M1().T().g1();
        }
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsProxy);
    }

    @Override
    public void g1() {
        super.g1();
        int i = 0;
        // Selects the first action whose C() is true; with no such action, c3 is not called.
        for (final androidx.leanback.widget.u action : u2()) {
            if (action.C()) {
                c3(i);
                break;
            } else {
                i++;
            }
        }
        AnalyticsHelper.getInstance().trackChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsProxy);
    }
}
