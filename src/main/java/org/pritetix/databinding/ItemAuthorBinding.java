/*
 * Shows one author as a card with name, email, description, an avatar card, a social links row and
 * an optional divider. Two plain variables feed it: the author, and whether the divider shows.
 * Setting either ORs a bit into mDirtyFlags and requests a rebind, and executeBindings then
 * refreshes only the views tied to the bits it finds. No observable fields are watched, so values
 * read from the author stay as they are until the author is set again or everything is
 * invalidated.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.model.entity.Author;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class ItemAuthorBinding extends ItemAuthorBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final LinearLayout socialLayout;
	@NonNull
	private final View divider;
	/**
	 * Bits: 0x1 author set, 0x2 divider flag set, 0x4 full rebind.
	 */
	private long mDirtyFlags = -1;

	public ItemAuthorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ItemAuthorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// No observed fields. Mapped slots 1 to 4 are the avatar card, name, description and
		// email; slots 0, 5 and 6 are kept below.
		super(bindingComponent, root, 0, (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[4],
				(CustomFontTextView) bindings[2], (CardView) bindings[1]);
		this.description.setTag(null);
		this.email.setTag(null);
		this.name.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.socialLayout = (LinearLayout) bindings[5];
		this.socialLayout.setTag(null);
		this.divider = (View) bindings[6];
		this.divider.setTag(null);
		this.avatarCard.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 is part of both masks 0x5 and 0x6, so every view is refreshed on the next pass.
			mDirtyFlags = 0x4L;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, since this binding registers no observable fields.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Id 2 is the author and id 4 is the divider flag; anything else returns false. A
		// non-Boolean value for id 4 fails the cast.
		if (2 == variableId) {
			setAuthor((Author) variable);
		} else if (4 == variableId) {
			setDividerVisible((Boolean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setAuthor(@Nullable Author Author) {
		author = Author;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public void setDividerVisible(@Nullable Boolean DividerVisible) {
		dividerVisible = DividerVisible;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		Author currentAuthor = author;
		Boolean DividerVisible = dividerVisible;
		String Email = null;
		String Name = null;
		String Description = null;
		boolean AuthorHasAvatar = false;
		boolean AuthorHasDescription = false;
		boolean AuthorHasSocial = false;
		boolean AuthorHasEmail = false;
		boolean DividerShown = false;

		if ((dirtyFlags & 0x5L) != 0) {
			// With a null author every text stays null and every has-check stays false, so the
			// texts are cleared and false is passed for each optional part.
			if (currentAuthor != null) {
				Email = currentAuthor.getEmail();
				Name = currentAuthor.getName();
				Description = currentAuthor.getDescription();
				AuthorHasAvatar = currentAuthor.hasAvatar();
				AuthorHasDescription = currentAuthor.hasDescription();
				AuthorHasSocial = currentAuthor.hasSocial();
				AuthorHasEmail = currentAuthor.hasEmail();
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// safeUnbox turns a null Boolean into false. Example: setDividerVisible(null) sets
			// 0x2, this yields false, and only the divider step below runs.
			DividerShown = safeUnbox(DividerVisible);
		}

		// Example: setAuthor alone leaves the flags at 0x1, which matches 0x5 but not 0x6, so the
		// divider keeps its last state.
		if ((dirtyFlags & 0x5L) != 0) {
			TextViewBindingAdapter.setText(description, Description);
			BindingUtils.showIf(description, AuthorHasDescription);
			TextViewBindingAdapter.setText(email, Email);
			BindingUtils.showIf(email, AuthorHasEmail);
			TextViewBindingAdapter.setText(name, Name);
			BindingUtils.showIf(socialLayout, AuthorHasSocial);
			BindingUtils.showIf(avatarCard, AuthorHasAvatar);
		}
		if ((dirtyFlags & 0x6L) != 0) {
			BindingUtils.setVisible(divider, DividerShown);
		}
	}

}
