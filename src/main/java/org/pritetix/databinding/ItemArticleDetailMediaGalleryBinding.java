/*
 * Binds one media gallery entry of an article detail to its image, title and container views.
 * Setting an item, or a change in either of the item's observable strings, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits and
 * refreshes only the views they touch. A click on the container is routed through a ClickCallback
 * back to the item.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.adapter.articledetail.GalleryItem;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class ItemArticleDetailMediaGalleryBinding extends ItemArticleDetailMediaGalleryBindingBase implements ClickCallback.ClickCallbackListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// The title header is found by its id and lands in slot 3 of the mapped view array.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.voanews.voaru.R.id.article_detail_media_gallery_title_header, 3);
	}

	@NonNull
	private final ConstraintLayout container;
	/**
	 * Pending work as bits: 0x1 title field changed, 0x2 image field changed, 0x4 new item, 0x8
	 * full rebind. The starting -1 is replaced by 0x8 when the constructor calls invalidateAll.
	 */
	private long mDirtyFlags = -1;
	@Nullable
	private final View.OnClickListener mediaClickListener;

	public ItemArticleDetailMediaGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ItemArticleDetailMediaGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 is the root container, slots 1 and 2 are the image and title, and slot 3 is the
		// header. The 2 is the number of observed fields: the item's title and image.
		super(bindingComponent, root, 2, (ImageView) bindings[1], (CustomFontTextView) bindings[2],
				(CustomFontTextView) bindings[3]);
		this.image.setTag(null);
		this.title.setTag(null);
		this.container = (ConstraintLayout) bindings[0];
		this.container.setTag(null);
		setRootTag(root);
		// Created once, so the same listener object is attached on every full rebind; the 1
		// reaches onClick as sourceId.
		this.mediaClickListener = new ClickCallback(this, 1);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field 0 is the title observable and 1 is the image observable, matching the
		// updateRegistration slots in executeBindings; any other id reports no change.
		switch (localFieldId) {
		case 0:
			return onChangeItemTitle((ObservableField<String>) object, fieldId);
		case 1:
			return onChangeItemImage((ObservableField<String>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeItemTitle(ObservableField<String> Item, int fieldId) {
		// Only fieldId 0 counts as a change; returning true tells the base class that a rebind is
		// needed.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeItemImage(ObservableField<String> Item, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so any pending bits collapse into 0x8, which every mask in
			// executeBindings includes.
			mDirtyFlags = 0x8L;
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
		// Variable id 6 is the item; any other id returns false and sets nothing.
		if (6 == variableId) {
			setItem((GalleryItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItem(@Nullable GalleryItem Item) {
		item = Item;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		String Image = null;
		String Title = null;

		synchronized (this) {
			// Copying and clearing under the lock means changes that arrive while views are being
			// updated set fresh bits for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		GalleryItem Item = item;
		ObservableField<String> Title1 = null;
		ObservableField<String> Image1 = null;

		if ((dirtyFlags & 0xfL) != 0) {

			// 0xd covers the title bit, a new item or a full rebind. Example: after setItem alone
			// the flags are 0x4, so both this block and the 0xe block run, while the 0x8 listener
			// step is skipped.
			if ((dirtyFlags & 0xdL) != 0) {
				if (Item != null) {
					Title1 = Item.title;
				}
				// Moves the slot 0 observer to the current item's title, or drops it when there is
				// none, so later title edits reach onChangeItemTitle.
				updateRegistration(0, Title1);

				if (Title1 != null) {
					Title = Title1.get();
				}
			}
			if ((dirtyFlags & 0xeL) != 0) {
				if (Item != null) {
					Image1 = Item.image;
				}
				updateRegistration(1, Image1);

				if (Image1 != null) {
					Image = Image1.get();
				}
			}
		}
		if ((dirtyFlags & 0xeL) != 0) {
			// Image stays null when the item or its image field is null, and that null is still
			// handed to loadImage.
			BindingUtils.loadImage(image, Image);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			TextViewBindingAdapter.setText(title, Title);
		}
		if ((dirtyFlags & 0x8L) != 0) {
			container.setOnClickListener(mediaClickListener);
		}
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		GalleryItem Item = item;
		// With no item bound, the click is ignored.
		if (Item != null) { Item.onClicked();
			return;
		} else return;
	}
}
