/*
 * Binds the primary region selection screen to a SelectPrimaryRegionViewModel. Five observable
 * fields of the model each set one bit in mDirtyFlags when they change: selection changed, service
 * selected, the services list, onboarding completed and update mode. setModel and invalidateAll
 * set bits too, and each change requests a rebind. executeBindings reads those bits, re-registers
 * observers on the fields it touches, and updates the title, description, header image, next
 * button and list adapter. A tap on the next button goes through a ClickCallback to the model's
 * onNextClicked.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.SelectPrimaryRegionViewModel;

public class SelectRegionBinding2 extends SelectRegionBinding implements ClickCallback.ClickCallbackListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Slots 6 and 7 of the mapped views, the bottom shadow and the next button wrapper, are
		// found by id.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.voanews.voaru.R.id.shadow_bottom, 6);
		sViewsWithIds.put(com.voanews.voaru.R.id.fragment_select_primary_service_next_wrapper, 7);
	}

	/**
	 * Bits: 0x1 selection changed, 0x2 service selected, 0x4 services, 0x8 onboarding completed,
	 * 0x10 update mode, 0x20 new model, 0x40 full rebind. Higher bits are set only on the local
	 * copy inside executeBindings.
	 */
	private long mDirtyFlags = -1;
	@Nullable
	private final View.OnClickListener nextClickListener;

	public SelectRegionBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private SelectRegionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 5 observed fields match the five onFieldChange cases. Views come from mapped slots 0
		// to 7, with slot 0 being the stateful root.
		super(bindingComponent, root, 5, (CustomFontTextView) bindings[3], (CustomFontButton) bindings[5],
				(RelativeLayout) bindings[7], (RecyclerView) bindings[4],
				(CustomFontTextView) bindings[2], (ImageView) bindings[1], (View) bindings[6],
				(SimpleStatefulLayout) bindings[0]);
		this.description.setTag(null);
		this.nextButton.setTag(null);
		this.recyclerView.setTag(null);
		this.title.setTag(null);
		this.headerImage.setTag(null);
		this.statefulLayout.setTag(null);
		setRootTag(root);
		this.nextClickListener = new ClickCallback(this, 1);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each case maps a local field id to the model field that executeBindings registers under
		// that id; unknown ids report no change.
		switch (localFieldId) {
		case 0:
			return onChangeModelSelectionChanged((ObservableBoolean) object, fieldId);
		case 1:
			return onChangeModelIsServiceSelected((ObservableBoolean) object, fieldId);
		case 2:
			return onChangeModelServices((ObservableList) object, fieldId);
		case 3:
			return onChangeModelIsOnboardingCompleted((ObservableBoolean) object, fieldId);
		case 4:
			return onChangeModelIsUpdate((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	private boolean onChangeModelSelectionChanged(ObservableBoolean Model, int fieldId) {
		// Only fieldId 0 counts as a change, and returning true makes the base class schedule a
		// rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeModelIsServiceSelected(ObservableBoolean Model, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeModelServices(ObservableList Model, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeModelIsOnboardingCompleted(ObservableBoolean Model, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeModelIsUpdate(ObservableBoolean Model, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x40 is part of every mask used in executeBindings, so a full pass refreshes every
			// view and re-attaches the click listener.
			mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 6 is the model; any other id returns false.
		if (6 == variableId) {
			setModel((SelectPrimaryRegionViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Marks 0x20, which every view mask includes, so a new model refreshes all model-driven views
	 * but not the click listener.
	 */
	public void setModel(@Nullable SelectPrimaryRegionViewModel Model) {
		model = Model;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Taken and cleared under the lock so that changes made during the pass are kept for
			// the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SelectPrimaryRegionViewModel Model = model;
		boolean isServiceSelected = false;
		ItemBinding itemView = null;
		ObservableList services = null;
		boolean isOnboardingCompleted = false;
		String titleText = null;
		String descriptionText = null;
		String nextText = null;
		boolean selectionChanged = false;

		if ((dirtyFlags & 0x7fL) != 0) {
			// 0x63 covers service selected, selection changed, a new model and a full rebind. A
			// null model or a null field reads as false.
			if ((dirtyFlags & 0x63L) != 0) {
				ObservableBoolean modelIsServiceSelected = (Model != null) ? Model.isServiceSelected : null;
				updateRegistration(1, modelIsServiceSelected);
				isServiceSelected = modelIsServiceSelected != null ? modelIsServiceSelected.get() : false;
				if ((dirtyFlags & 0x63L) != 0) {
					if (isServiceSelected) {
						// 0x4000 marks that the selection-changed field must be read below; it
						// lives only in the local copy.
						dirtyFlags |= 0x4000L;
					} else {
						dirtyFlags |= 0x2000L;
					}
				}
			}
			// The item layout and the services list are read together, but only the list is
			// observed, in slot 2.
			if ((dirtyFlags & 0x64L) != 0) {
				if (Model != null) {
					itemView = Model.itemView;
					services = Model.services;
				}
				updateRegistration(2, services);
			}
			if ((dirtyFlags & 0x68L) != 0) {
				ObservableBoolean modelIsOnboardingCompleted = (Model != null) ? Model.isOnboardingCompleted : null;
				updateRegistration(3, modelIsOnboardingCompleted);
				isOnboardingCompleted = modelIsOnboardingCompleted != null ? modelIsOnboardingCompleted.get() : false;
				if ((dirtyFlags & 0x68L) != 0) {
					if (isOnboardingCompleted) {
						dirtyFlags |= 0x500L;
					} else {
						dirtyFlags |= 0x280L;
					}
				}

				// Example: with isOnboardingCompleted true, the update title and update
				// description are picked and true is passed to setVisible for the header image;
				// with false, the plain texts are picked.
				titleText = title.getResources().getString(isOnboardingCompleted
						? com.voanews.voaru.R.string.select_primary_service_title_update
						: com.voanews.voaru.R.string.select_primary_service_title);

				descriptionText = description.getResources().getString(isOnboardingCompleted
						? com.voanews.voaru.R.string.select_primary_service_description_update
						: com.voanews.voaru.R.string.select_primary_service_description);
			}
			if ((dirtyFlags & 0x70L) != 0) {
				ObservableBoolean modelIsUpdate = (Model != null) ? Model.isUpdate : null;
				updateRegistration(4, modelIsUpdate);
				boolean isUpdate = modelIsUpdate != null ? modelIsUpdate.get() : false;
				if ((dirtyFlags & 0x70L) != 0) {
					if (isUpdate) {
						dirtyFlags |= 0x1000L;
					} else {
						dirtyFlags |= 0x800L;
					}
				}

				// Update mode labels the button with button_update; otherwise it gets button_next.
				nextText = isUpdate
						? nextButton.getResources().getString(com.voanews.voaru.R.string.button_update)
						: nextButton.getResources().getString(com.voanews.voaru.R.string.button_next);
			}
		}
		// the selection state is only observed while a service is selected
		if ((dirtyFlags & 0x4000L) != 0) {
			ObservableBoolean modelSelectionChanged = (Model != null) ? Model.selectionChanged : null;
			updateRegistration(0, modelSelectionChanged);
			if (modelSelectionChanged != null) {
				selectionChanged = modelSelectionChanged.get();
			}
		}
		boolean nextEnabled = false;
		// The button is enabled only when a service is selected and the selection-changed field is
		// true. Example: selected true and changed false gives disabled; both true gives enabled;
		// not selected gives disabled whatever changed holds.
		if ((dirtyFlags & 0x63L) != 0 && isServiceSelected) {
			nextEnabled = selectionChanged;
		}
		if ((dirtyFlags & 0x68L) != 0) {
			TextViewBindingAdapter.setText(description, descriptionText);
			TextViewBindingAdapter.setText(title, titleText);
			BindingUtils.setVisible(headerImage, isOnboardingCompleted);
		}
		if ((dirtyFlags & 0x63L) != 0) {
			nextButton.setEnabled(nextEnabled);
		}
		if ((dirtyFlags & 0x40L) != 0) {
			// Attached only on a full rebind, since the listener object never changes.
			nextButton.setOnClickListener(nextClickListener);
		}
		if ((dirtyFlags & 0x70L) != 0) {
			TextViewBindingAdapter.setText(nextButton, nextText);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			// Hands the item layout and the observable list to the list adapter helper with every
			// other option null; a null model passes null for both.
			me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(recyclerView, itemView, services, null, null, null, null);
		}
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		SelectPrimaryRegionViewModel Model = model;
		// A tap with no model bound does nothing.
		if (Model != null) { Model.onNextClicked();
			return;
		} else return;
	}
}
