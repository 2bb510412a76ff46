package org.pritetix.model.entity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * A category in the selection list with its selected state.
 */
public class CategoryItemWrapper {
    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean();

    public CategoryItemWrapper(Category category, boolean selected) {
        this.category.set(category);
        this.isSelected.set(selected);
    }
}
