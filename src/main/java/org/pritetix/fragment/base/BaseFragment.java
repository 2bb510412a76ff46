/*
 * Base for the app's data-binding fragments that are tied to a view model of type VM, whose view
 * interface V the fragment itself implements. onViewCreated hands the fragment to the view model
 * as its view. onResume forwards to the view model after the superclass. The options menu handles
 * the home button by finishing the host activity. Subclasses supply a toolbar screen and
 * setupViews, and helper methods reach the host activity, the stateful layout inside the binding
 * and the shared media manager.
 */
package org.pritetix.fragment.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import eu.inloop.viewmodel.binding.ViewModelBaseBindingFragment;

import org.pritetix.RfeApplication;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.BundleUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * A fragment that contains base view model reference and toolbar screen type.
 *
 * @param <B>  view binding
 * @param <VM> view model
 * @param <V>  view
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel<V>, V extends IBaseView> extends ViewModelBaseBindingFragment<V, VM, B> implements IBaseView {

	public abstract ToolbarConfig.Screens getToolbarScreen();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onOptionsItemSelected receives menu clicks, including the toolbar's home
		// button.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button closes the whole host activity rather than going back within it.
			case android.R.id.home:
				getActivity().finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after the superclass, so the view model resumes only once the fragment itself has
		// resumed.
		getViewModel().onResume();
	}

	@Override
	public SimpleStatefulLayout getStatefulLayout() {
		// Gives null while getBinding() is null, so callers must accept a missing layout.
		if (getBinding() == null)
			return null;
		// Looks the view up by id under the binding root, so it also gives null when the layout
		// has no stateful_layout view.
		return (SimpleStatefulLayout) getBinding().getRoot().findViewById(R.id.stateful_layout);
	}

	@Override
	public boolean isTabletLandscape() {
		// Unlike getStatefulLayout there is no null check, so call this only while getBinding() is
		// non-null.
		return BundleUtils.isTabletLandscape(getBinding().getRoot().getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Binds this fragment as the view model's view, so every subclass must implement its V
			// interface for the view model's calls to reach it.
			V castV = (V) this;
			setModelView(castV);

		} catch (ClassCastException e) {
			throw new ClassCastException(toString() + " must implement corresponding view interface that extends IBaseView");
		}
	}

	public abstract void setupViews();

	/**
	 * Does nothing for a null title or when there is no RfeBaseActivity host.
	 */
	public void setTitle(String title) {
		if (getHostActivity() != null && title != null) {
			getHostActivity().setToolbarTitle(title);
		}
	}

	public RfeBaseActivity getHostActivity() {
		try {
			// Gives null when the fragment is not attached, because getActivity() is then null; a
			// host of another type ends in the catch below.
			return (RfeBaseActivity) getActivity();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void releaseMediaService() {
		// The refresh is skipped when the application has no media manager.
		if (RfeApplication.getInstance().getMediaManager() != null) {
			RfeApplication.getInstance().getMediaManager().refreshDataWorker();
		}
	}
}
