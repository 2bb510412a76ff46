/*
 * Builds RecyclerView holders for feed section headers from one of three layouts, and binds a
 * title and an optional "more" control through data binding. The factory methods inflate the
 * layout and the constructor makes this holder the binding's model, so the layout reads
 * sectionTitle and showMoreButton and calls onClick. bindTo must run before a click reports
 * anything, and the listener receives the title last passed to bindTo.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.databinding.SectionHeaderBinding;
import org.pritetix.model.entity.Category;

/**
 * Section header row of a feed. A header with a "more" arrow reports its title to the listener
 * when clicked.
 */
public class SectionHeaderItemViewModel extends RecyclerView.ViewHolder {

    public final ObservableField<String> sectionTitle = new ObservableField<>();
    public final ObservableBoolean showMoreButton = new ObservableBoolean(false);

    private final CategorySelectedListener listener;

    private SectionHeaderItemViewModel(SectionHeaderBinding binding, CategorySelectedListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        // The layout reads this holder's observable fields to fill the view and routes taps to its
        // onClick.
        binding.setModel(this);
    }

    private static SectionHeaderItemViewModel create(LayoutInflater inflater, ViewGroup parent, int layout, CategorySelectedListener listener) {
        SectionHeaderBinding binding = DataBindingUtil.inflate(inflater, layout, parent, false);
        return new SectionHeaderItemViewModel(binding, listener);
    }

    public static SectionHeaderItemViewModel createNormal(LayoutInflater inflater, ViewGroup parent, CategorySelectedListener listener) {
        return create(inflater, parent, R.layout.item_section_header, listener);
    }

    public static SectionHeaderItemViewModel createDark(LayoutInflater inflater, ViewGroup parent, CategorySelectedListener listener) {
        return create(inflater, parent, R.layout.item_section_header_dark, listener);
    }

    /**
     * The live header has no listener, so bindTo never turns its "more" control on and onClick
     * does nothing.
     */
    public static SectionHeaderItemViewModel createLive(LayoutInflater inflater, ViewGroup parent) {
        return create(inflater, parent, R.layout.item_section_header_live, null);
    }

    public void bindTo(String title) {
        bindTo(title, false);
    }

    public void bindTo(String title, boolean showMore) {
        sectionTitle.set(title);
        // Without a listener the control stays hidden even when showMore is true: bindTo("Top",
        // true) on a live header leaves it false.
        showMoreButton.set(showMore && listener != null);
    }

    public void onClick() {
        // Both checks are needed, because a hidden control must not report a tap.
        if (listener != null && showMoreButton.get()) {
            listener.onTitleSelected(sectionTitle.get());
        }
    }

    public interface CategorySelectedListener {
        void onCategorySelected(Category category);

        void onTitleSelected(String title);
    }
}
