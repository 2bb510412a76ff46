package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.l;
import androidx.leanback.widget.a0;
import androidx.leanback.widget.c;
import androidx.leanback.widget.c1;
import androidx.leanback.widget.h1;
import androidx.leanback.widget.k0;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.l0;
import androidx.leanback.widget.t0;

import com.voanews.voaru.R;

import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.adapter.SinglePresenterAdapter;
import org.pritetix.leanback.model.EmptyStateItem;
import org.pritetix.model.LanguageRepository;
import org.pritetix.model.entity.Service;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.AppPreferences;

/**
 * Settings screen with all entries in one row. Language and region entries are added only when
 * there is more than one choice, so their fields can stay null.
 */
public class TvSettingsFragment extends l {

  private EmptyStateItem languageItem;
  private EmptyStateItem regionItem;
  private EmptyStateItem autoplayItem;
  private EmptyStateItem proxyItem;
  private EmptyStateItem aboutUsItem;
  private EmptyStateItem privacyItem;
  private EmptyStateItem feedbackItem;

  private SinglePresenterAdapter rowsAdapter;

  /**
   * Matches the clicked item against the items built in buildRows and opens the screen for that
   * entry. Clicks on anything other than an EmptyStateItem do nothing.
   */
  private t0 clickListener =
      new t0() {
        @Override
        public void k(
            c1.a itemViewHolder, Object item, k1.b rowViewHolder, h1 row) {
          if (item instanceof EmptyStateItem) {
            EmptyStateItem clicked = (EmptyStateItem) item;

            if (clicked.equals(languageItem)) {
              h2(GuidedStepActivity.createLanguageIntent(N1(), true, false));
            } else if (clicked.equals(regionItem)) {
              h2(GuidedStepActivity.createRegionIntent(N1(), true));
            } else if (clicked.equals(proxyItem)) {
              h2(GuidedStepActivity.createIntent(N1(), 1));
            } else if (clicked.equals(aboutUsItem)) {
              h2(SimpleFragmentActivity.createAboutIntent(N1()));
            } else if (clicked.equals(privacyItem)) {
              h2(SimpleFragmentActivity.createPrivacyIntent(N1()));
            } else if (clicked.equals(feedbackItem)) {
              h2(SimpleFragmentActivity.createFeedbackIntent(N1(), 0));
            } else if (clicked.equals(autoplayItem)) {
              h2(GuidedStepActivity.createIntent(N1(), 3));
            }
          }
        }
      };

  private void buildRows() {
    l0 listRowSelector = new l0();

    c mRowsAdapter = new c(listRowSelector);
    v2(mRowsAdapter);

    a0 header = new a0(mRowsAdapter.n(), null);

    rowsAdapter = new SinglePresenterAdapter(N1());

    // With one language or none, the entry is left out and languageItem is never assigned.
    if (languageCount() > 1) {
      languageItem =
          new EmptyStateItem(j0(R.string.settings_general_language), R.drawable.tv_ic_select_language_image);
      rowsAdapter.q(languageItem);
      languageItem.setDescription(LanguageRepository.getCurrentLanguage().getLanguageNameLocalized());
    }

    // Counts only services in the current language that carry video or audio. Other services never
    // make the region entry appear.
    if (regionCount() > 1) {
      regionItem =
          new EmptyStateItem(
              j0(R.string.settings_general_region), R.drawable.tv_ic_select_primary_region);
      rowsAdapter.q(regionItem);
      regionItem.setDescription(ServiceRegistry.getCurrentService().getRegionName());
    }

    autoplayItem = new EmptyStateItem(j0(R.string.media_autoplay), R.drawable.ic_repeat_white_24dp);
    rowsAdapter.q(autoplayItem);

    proxyItem = new EmptyStateItem(j0(R.string.settings_proxy), R.drawable.ic_vpn_key_white_24dp);
    rowsAdapter.q(proxyItem);

    aboutUsItem = new EmptyStateItem(j0(R.string.about_about_us), R.drawable.ic_info_white_24px);
    rowsAdapter.q(aboutUsItem);

    privacyItem = new EmptyStateItem(j0(R.string.about_privacy), R.drawable.ic_security_white_24px);
    rowsAdapter.q(privacyItem);

    mRowsAdapter.q(new k0(header, rowsAdapter));
  }

  private int languageCount() {
    // Recomputed on every buildRows call. The result only decides whether the language entry is
    // shown.
    return LanguageRepository.getLanguages().D().c().size();
  }

  private int regionCount() {
    return ServiceRegistry.getServices()
        .F(io.reactivex.rxjava3.core.l::N)
        .B(TvSettingsFragment::matchesLanguageWithMedia)
        .n0()
        .c()
        .size();
  }

  /**
   * True only when the service's language equals the current language and it has video or audio
   * content.
   */
  private static boolean matchesLanguageWithMedia(Service service) {
    return service.asLanguage().equals(LanguageRepository.getCurrentLanguage())
        && (service.hasVideoContent() || service.hasAudioContent());
  }

  // Ignores the requested value and always passes true.
  @Override
  public void F2(boolean value) {
    super.F2(true);
  }

  @Override
  public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    // The listener is registered before the rows exist, so it is in place for the first item
    // shown.
    H2(clickListener);

    buildRows();
  }

  @Override
  public void b1() {
    super.b1();
    // Pairs with startChartbeatView in g1, so each visible stretch is reported as one view.
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettings);
  }

  @Override
  public void g1() {
    super.g1();

    // rowsAdapter is null until buildRows has run. Autoplay and proxy descriptions are reread from
    // preferences on every resume, so a change made on the screens these entries open shows on
    // return.
    if (rowsAdapter != null) {
      autoplayItem.setDescription(AppPreferences.getAutoplayMode().getTitle(N1()));
      proxyItem.setDescription(AppPreferences.getProxyMode().getTitle(N1()));

      // Rebinds the row so the updated descriptions are drawn.
      rowsAdapter.h(0, rowsAdapter.n());
    }
    AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettings);
  }

  @Override
  public void k1(View view, Bundle savedInstanceState) {
    AnalyticsHelper.trackTvSettingsView();
    super.k1(view, savedInstanceState);
  }
}
