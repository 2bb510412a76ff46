/*
 * Hosts the next-item screen, a data-bound view driven by NextViewModel through INextView once
 * onViewCreated binds it. The model asks it to hand its video view to PlayerManager, set the video
 * aspect ratio and show a description dialog. Pause is forwarded to the model, and Home key
 * presses go to homePressed.
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.databinding.TvNextBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.MessageDialogFragment;
import org.pritetix.leanback.viewmodel.NextViewModel;
import org.pritetix.misc.ToolbarConfig;

public class NextFragment extends BaseFragment<TvNextBinding, NextViewModel, NextViewModel.INextView> implements NextViewModel.INextView {

   public static NextFragment newInstance() {
      return new NextFragment();
   }

   @Override
   public void onPause() {
      super.onPause();
      getViewModel().onPause();
   }

   @Override
   public ViewModelBindingConfig getViewModelBindingConfig() {
      return new ViewModelBindingConfig(R.layout.tv_fragment_next, requireContext());
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      getViewModel().onBindView(this);
   }

   @Override
   public void setupViews() {
      // Not used.
   }

   @Override
   public void registerVideoView() {
      PlayerManager.getInstance().setVideoView(getBinding().videoView);
   }

   @Override
   public void setAspectRatio(float aspectRatio) {
      // The ratio is applied to the bound video view, which the model registered through
      // registerVideoView.
      getBinding().videoView.setVideoWidthHeightRatio(aspectRatio);
   }

   @Override
   public ToolbarConfig.Screens getToolbarScreen() {
      // This screen has no toolbar configuration.
      return null;
   }

   @Override
   public void showDetailText(String text) {
      MessageDialogFragment
            .newMessageDialog(text)
            .show(requireActivity().getSupportFragmentManager(), MessageDialogFragment.class.getSimpleName());
   }

   /**
    * Returns false for every key, so none is marked as consumed; only Home triggers any action.
    */
   public boolean handleKeyCode(int keyCode) {
      if (keyCode == KeyEvent.KEYCODE_HOME) {
         getViewModel().homePressed();
      }
      return false;
   }
}
