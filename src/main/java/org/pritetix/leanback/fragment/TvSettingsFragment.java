/*
 * Builds a single settings row on TV whose cards open the screens for language, region, autoplay,
 * proxy, about, privacy and feedback. buildRows runs in onCreate, before the view exists, and
 * fills the item fields that the click listener compares against to choose the screen to open.
 * Language and region cards are added only when more than one choice exists, so those fields can
 * stay null. onResume refreshes the autoplay and proxy descriptions from preferences whenever the
 * screen returns.
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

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

public class TvSettingsFragment extends RowsSupportFragment {

  /**
   * Set by buildRows; languageItem and regionItem stay null when their card is skipped, and the
   * listener's equals checks still work then because, by the equals contract, a non-null item
   * never equals null.
   */
  private EmptyStateItem languageItem;
  private EmptyStateItem regionItem;
  private EmptyStateItem autoplayItem;
  private EmptyStateItem proxyItem;
  private EmptyStateItem aboutUsItem;
  private EmptyStateItem privacyItem;
  private EmptyStateItem feedbackItem;

  private SinglePresenterAdapter rowsAdapter;

  private OnItemViewClickedListener clickListener =
      new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(
            Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
          if (item instanceof EmptyStateItem) {
            EmptyStateItem clicked = (EmptyStateItem) item;

            if (clicked.equals(languageItem)) {
              startActivity(GuidedStepActivity.createLanguageIntent(requireContext(), true, false));
            } else if (clicked.equals(regionItem)) {
              startActivity(GuidedStepActivity.createRegionIntent(requireContext(), true));
            } else if (clicked.equals(proxyItem)) {
              startActivity(GuidedStepActivity.createIntent(requireContext(), 1));
            } else if (clicked.equals(aboutUsItem)) {
              startActivity(SimpleFragmentActivity.createAboutIntent(requireContext()));
            } else if (clicked.equals(privacyItem)) {
              startActivity(SimpleFragmentActivity.createPrivacyIntent(requireContext()));
            } else if (clicked.equals(feedbackItem)) {
              startActivity(SimpleFragmentActivity.createFeedbackIntent(requireContext(), 0));
            } else if (clicked.equals(autoplayItem)) {
              startActivity(GuidedStepActivity.createIntent(requireContext(), 3));
            }
          }
        }
      };

  private void buildRows() {
    ListRowPresenter listRowSelector = new ListRowPresenter();

    ArrayObjectAdapter mRowsAdapter = new ArrayObjectAdapter(listRowSelector);
    setAdapter(mRowsAdapter);

    // The adapter is still empty here, so the header id is 0, and the header has no title.
    HeaderItem header = new HeaderItem(mRowsAdapter.size(), null);

    rowsAdapter = new SinglePresenterAdapter(requireContext());

    // With one language or none, the card is left out.
    if (languageCount() > 1) {
      languageItem =
          new EmptyStateItem(getString(R.string.settings_general_language), R.drawable.tv_ic_select_language_image);
      rowsAdapter.add(languageItem);
      languageItem.setDescription(LanguageRepository.getCurrentLanguage().getLanguageNameLocalized());
    }

    // Counts only services for the current language that carry video or audio, so other services
    // never make the region card appear.
    if (regionCount() > 1) {
      regionItem =
          new EmptyStateItem(
              getString(R.string.settings_general_region), R.drawable.tv_ic_select_primary_region);
      rowsAdapter.add(regionItem);
      regionItem.setDescription(ServiceRegistry.getCurrentService().getRegionName());
    }

    autoplayItem = new EmptyStateItem(getString(R.string.media_autoplay), R.drawable.ic_repeat_white_24dp);
    rowsAdapter.add(autoplayItem);

    proxyItem = new EmptyStateItem(getString(R.string.settings_proxy), R.drawable.ic_vpn_key_white_24dp);
    rowsAdapter.add(proxyItem);

    aboutUsItem = new EmptyStateItem(getString(R.string.about_about_us), R.drawable.ic_info_white_24px);
    rowsAdapter.add(aboutUsItem);

    privacyItem = new EmptyStateItem(getString(R.string.about_privacy), R.drawable.ic_security_white_24px);
    rowsAdapter.add(privacyItem);

    feedbackItem = new EmptyStateItem(getString(R.string.feedback_title), R.drawable.ic_feedback_white_24dp);
    rowsAdapter.add(feedbackItem);

    mRowsAdapter.add(new ListRow(header, rowsAdapter));
  }

  /**
   * Blocks the calling thread until the languages stream emits its first list and returns its
   * size; a stream that completes empty fails with NoSuchElementException from firstOrError.
   */
  private int languageCount() {
    return LanguageRepository.getLanguages().firstOrError().blockingGet().size();
  }

  /**
   * Flattens the service lists, keeps matching services and blocks until the source completes,
   * since toList waits for completion. Example: three services, two in the current language, one
   * of those with neither video nor audio, gives 1, so no region card.
   */
  private int regionCount() {
    return ServiceRegistry.getServices()
        .flatMap(io.reactivex.rxjava3.core.Observable::fromIterable)
        .filter(TvSettingsFragment::matchesLanguageWithMedia)
        .toList()
        .blockingGet()
        .size();
  }

  private static boolean matchesLanguageWithMedia(Service service) {
    return service.asLanguage().equals(LanguageRepository.getCurrentLanguage())
        && (service.hasVideoContent() || service.hasAudioContent());
  }

  // Ignores the requested value and always passes true.
  @Override
  public void setExpand(boolean value) {
    super.setExpand(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setOnItemViewClickedListener(clickListener);

    buildRows();
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettings);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Null only before buildRows; autoplay and proxy descriptions are reread on every resume so
    // the cards show current preference values, while language and region descriptions are set
    // once in buildRows.
    if (rowsAdapter != null) {
      autoplayItem.setDescription(AppPreferences.getAutoplayMode().getTitle(requireContext()));
      proxyItem.setDescription(AppPreferences.getProxyMode().getTitle(requireContext()));

      // Rebinds all cards so the new descriptions reach the views.
      rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());
    }
    AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettings);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    AnalyticsHelper.trackTvSettingsView();
    super.onViewCreated(view, savedInstanceState);
  }
}
