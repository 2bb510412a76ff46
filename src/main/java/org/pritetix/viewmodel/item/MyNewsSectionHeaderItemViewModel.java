/*
 * Binds a section header row to a category, its title and a flag for the more button; a click
 * passes the category to the listener.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.model.entity.Category;

/**
 * Section header of the My News topics list; a click opens the section's category.
 */
public class MyNewsSectionHeaderItemViewModel extends RecyclerView.ViewHolder {

    /**
     * Must match the generated id of the layout's model variable, or setVariable returns false and
     * the layout gets no model.
     */
    private static final int BINDING_VARIABLE_MODEL = 6;

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<String> sectionTitle = new ObservableField<>();
    public final ObservableBoolean showMoreButton = new ObservableBoolean(false);

    private final CategorySelectedListener listener;

    private MyNewsSectionHeaderItemViewModel(ViewDataBinding binding, CategorySelectedListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setVariable(BINDING_VARIABLE_MODEL, this);
    }

    public static MyNewsSectionHeaderItemViewModel create(LayoutInflater inflater, ViewGroup parent, CategorySelectedListener listener) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_my_news_section_header, parent, false);
        return new MyNewsSectionHeaderItemViewModel(binding, listener);
    }

    public void bindTo(Category data, boolean showMore) {
        category.set(data);
        // A null category gives a null title instead of failing.
        sectionTitle.set(data != null ? data.getName() : null);
        showMoreButton.set(showMore);
    }

    public void onClick() {
        // A null listener or a row not yet bound makes the click do nothing.
        if (listener != null && category.get() != null) {
            listener.onCategorySelected(category.get());
        }
    }

    public interface CategorySelectedListener {
        void onCategorySelected(Category category);
    }
}
