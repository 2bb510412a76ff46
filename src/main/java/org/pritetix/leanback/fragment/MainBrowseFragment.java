/*
 * Builds the main leanback browse screen: a header list of page rows, each mapped by its numeric
 * header id to a content fragment through RowFragmentFactory, plus a search button and a
 * recommended-update check. onActivityCreated registers the factory, sets up the UI and rows, and
 * can preselect a header named in the arguments. It then wires an update view model whose one-shot
 * event opens a guided step screen with the update's title and message. Every resume runs the
 * update check again.
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.presenter.HeaderPresenter;
import org.pritetix.leanback.utils.IconAction;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.TestingRepository;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ViewModelHelper;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;

import timber.log.Timber;

public class MainBrowseFragment extends BrowseSupportFragment {
   private AppUpdateViewModel updateViewModel;

   public static MainBrowseFragment newInstance(Bundle args) {
      MainBrowseFragment fragment = new MainBrowseFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // Every PageRow is resolved to its fragment by RowFragmentFactory, which switches on the
      // header id.
      getMainFragmentRegistry().registerFragment(PageRow.class, new RowFragmentFactory());
      this.setupUi();
      this.addRows();
      this.startEntranceTransition();

      if (getArguments() != null && getArguments().containsKey("selected_header")) {
         // The argument is a header id, not a position. Video and audio rows may be missing, so
         // the loop searches for the id: with both missing the rows are 1, 4 and 5, and id 4 sits
         // at position 1. The default of 1 is never used because the key was already checked.
         int selectedRowPos = getArguments().getInt("selected_header", 1);
         for (int i = 0; i < this.getAdapter().size(); i++) {
            if (((Row) this.getAdapter().get(i)).getHeaderItem().getId() == selectedRowPos) {
               this.getHeadersSupportFragment().setSelectedPosition(i);
               break;
            }
         }
      }

      // The supplier is used only when ViewModelHelper has to create the model; the observer casts
      // each event to the update's platform info.
      updateViewModel = (AppUpdateViewModel) ViewModelHelper.getViewModel(this, AppUpdateViewModel.class, () -> createUpdateViewModel());
      updateViewModel.updateEvent.observe(this, (platformInfo) -> this.openUpdateStep((Config.CustomJson.RecommendedUpdate.PlatformInfo) platformInfo));
   }

   private void addRows() {
      // Header ids 1 to 5 assigned below are the keys RowFragmentFactory switches on, so changing
      // one means changing both. The video and audio rows appear only when the current service has
      // that content.
      ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
      this.setAdapter(rowsAdapter);

      // Home Page
      rowsAdapter.add(new PageRow(new IconAction(1, this.getString(R.string.tv_featured_title))));

      // TV Shows
      if (ServiceRegistry.getCurrentService().hasVideoContent()) {
         rowsAdapter.add(new PageRow(new IconAction(2, this.getString(R.string.tv_shows_title))));
      }

      // Audio
      if (ServiceRegistry.getCurrentService().hasAudioContent()) {
         rowsAdapter.add(new PageRow(new IconAction(3, this.getString(R.string.navigation_audio))));
      }

      // Bookmarks
      rowsAdapter.add(new PageRow(new IconAction(4, this.getString(R.string.tv_saved_title))));

      // Settings
      rowsAdapter.add(new PageRow(new IconAction(5, this.getString(R.string.navigation_settings))));
   }

   private void setupUi() {
      // Main screen logo
      setBadgeDrawable(this.getResources().getDrawable(ServiceRegistry.getCurrentService().getLeanbackMainScreenLogo()));
      setHeadersState(1);
      setHeadersTransitionOnBackEnabled(true);
      // A new HeaderPresenter is created for every header item.
      setHeaderPresenterSelector(new PresenterSelector() {
         @Override
         public Presenter getPresenter(Object item) {
               return new HeaderPresenter();
           }
      });

      MainBrowseFragment context = this;
      setOnSearchClickedListener(view -> context.openSimpleFragment(view));
      // Paired with startEntranceTransition, which onActivityCreated calls only after the rows are
      // added.
      prepareEntranceTransition();
   }

   private void openSimpleFragment(View view) {
      startActivity(SimpleFragmentActivity.createIntent(requireContext()));
   }

   private void openUpdateStep(Config.CustomJson.RecommendedUpdate.PlatformInfo platformInfo) {
      startActivity(GuidedStepActivity.createIntent(
            requireContext(),
            platformInfo.getTitle(),
            platformInfo.getMessage()));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume starts a fresh check, so the update screen can open again after the user
      // returns.
      updateViewModel.checkForUpdate();
   }

   private static AppUpdateViewModel createUpdateViewModel() {
      return new AppUpdateViewModel();
   }

   private static class AppUpdateViewModel extends BaseViewModel {
      public final SingleLiveEvent updateEvent = new SingleLiveEvent();

      public void checkForUpdate() {
         // The subscription is handed to addSubscription. A non-empty result is posted as a
         // one-shot event, and errors are only logged with an enhanced stack trace.
         this.addSubscription(
               TestingRepository
                     .getRecommendedUpdate()
                     .compose(RxSchedulers.applySchedulers())
                     .subscribe(r -> this.onUpdateResult((NullableWrapper) r), t -> logError((Throwable) t)));
      }

      private void onUpdateResult(NullableWrapper result) {
         if (!result.isEmpty()) {
            updateEvent.setValue((Config.CustomJson.RecommendedUpdate.PlatformInfo) result.get());
         } else {
            Timber.i("No update of the app needed.");
         }
      }

      private static void logError(Throwable throwable) {
         Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
      }
   }

   private static class RowFragmentFactory extends BrowseSupportFragment.FragmentFactory {
      @Override
      public Fragment createFragment(Object row) {
         // Ids 1 to 5 map to the home, video, audio, bookmarks and settings fragments; any other
         // id throws IllegalArgumentException.
         int rowId = (int) ((Row) row).getHeaderItem().getId();
         switch (rowId) {
            case 1:
               return new TvHomeFragment();
            case 2:
               return new TvVideoFragment();
            case 3:
               return new AudioCategoryFragment();
            case 4:
               return new TvBookmarksFragment();
            case 5:
               return new TvSettingsFragment();
            default:
                  throw new IllegalArgumentException(String.format("Invalid row %s", row));
         }
      }
   }
}
