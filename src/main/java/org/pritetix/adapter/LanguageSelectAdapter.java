/*
 * Renders a mixed list of language rows, section headers and filler rows, where each LanguageItem
 * carries its own view type as a layout id. onCreateViewHolder inflates by that id, and
 * onBindViewHolder fills language rows and section titles while leaving the plain header and empty
 * rows unbound. Tapping a language row toggles its highlighted flag and writes it back to the
 * LanguageItem, so a later rebind shows the same state, and then passes the item to the listener.
 * Each language row's title font comes from the service registered for the language's locale.
 */
package org.pritetix.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.databinding.LanguageSectionHeaderBinding;
import org.pritetix.databinding.SelectLanguageItemBinding;
import org.pritetix.misc.EmptyViewHolder;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.entity.Language;

public class LanguageSelectAdapter extends RecyclerView.Adapter {

    private List<LanguageItem> items;
    private LanguageSelectionListener listener;

    public LanguageSelectAdapter(List<LanguageItem> items, LanguageSelectionListener listener) {
        this.listener = listener;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_empty:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_select_languages_header:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_languages_header, parent, false));
                break;
            case R.layout.item_select_languages:
                viewHolder = LanguageViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_select_languages_section_header:
                viewHolder = LanguageSectionViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                break;
        }
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // No rows are added here; headers and empty rows must already be entries in the list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the item, so only the four layout ids handled in
        // onCreateViewHolder are valid here.
        return items.get(position).getViewType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only language rows and section headers carry data; item_empty and the top header are
        // static layouts.
        switch (getItemViewType(position)) {
            case R.layout.item_select_languages:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                languageViewHolder.bind(items.get(position));
                break;
            case R.layout.item_select_languages_section_header:
                ((LanguageSectionViewHolder) holder).bindTo(items.get(position).getSectionTitle());
                break;
        }
    }


    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField<LanguageItem> item = new ObservableField<>();
        public final ObservableField<String> localizedName = new ObservableField<>();
        public final ObservableField<String> languageName = new ObservableField<>();
        public final ObservableBoolean highlighted = new ObservableBoolean();
        public final ObservableBoolean selected = new ObservableBoolean();
        public final ObservableBoolean enabled = new ObservableBoolean();
        private LanguageSelectionListener listener;
        private SelectLanguageItemBinding binding;

        private LanguageViewHolder(SelectLanguageItemBinding binding, LanguageSelectionListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            this.binding.setItem(this);

        }

        static LanguageViewHolder create(LayoutInflater inflater, ViewGroup parent, LanguageSelectionListener listener) {
            SelectLanguageItemBinding binding = SelectLanguageItemBinding.inflate(inflater, parent, false);
            return new LanguageViewHolder(binding, listener);
        }

        /**
         * Overwrites every observable on each bind because holders are recycled between items.
         */
        void bind(LanguageItem languageItem) {
            item.set(languageItem);
            localizedName.set(languageItem.getLanguage().getLanguageNameLocalized());
            languageName.set(languageItem.getLanguage().getLanguageName());
            highlighted.set(languageItem.highlighted);
            selected.set(languageItem.isSelected());
            enabled.set(languageItem.isEnabled());
            binding.getRoot().setVisibility(View.VISIBLE);

            // Looks up the service by the language's ISO locale and uses its secondary bold font,
            // so each language title appears in its own service's font.
            Typeface typeface = ServiceRegistry.getServiceByLocale(languageItem.getLanguage().getServiceIsoLocale()).getSecondaryBoldFont();
            binding.titleView.setTypeface(typeface);

        }


        /**
         * The holder's flag is toggled and copied into the item before the listener runs, so the
         * listener sees the new highlight state.
         */
        public void onItemClicked() {
            highlighted.set(!highlighted.get());
            item.get().setHighlighted(highlighted.get());
            listener.onItemSelected(item.get());
        }

    }

    public static class LanguageSectionViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<String> title = new ObservableField<>();
        private LanguageSectionHeaderBinding binding;

        private LanguageSectionViewHolder(LanguageSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setSection(this);
        }

        static LanguageSectionViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            LanguageSectionHeaderBinding binding = LanguageSectionHeaderBinding.inflate(inflater, parent, false);
            return new LanguageSectionViewHolder(binding);
        }

        void bindTo(String title) {
            this.title.set(title);
        }

    }

    public interface LanguageSelectionListener {
        void onItemSelected(LanguageItem languageItem);

    }

    /**
     * One row of the language list; the constructor used decides its kind: a language row with the
     * default view type, a section header, or a row with a caller-given layout id.
     */
    public static class LanguageItem {
        private boolean selected;
        private boolean highlighted;
        private String sectionTitle;
        private Language language;
        private boolean enabled;
        /**
         * The default marks an item as a language row; the section and layout-id constructors
         * replace it.
         */
        private int viewType = R.layout.item_select_languages;


        public LanguageItem(boolean enabled, Language language, boolean highlighted) {
            this.language = language;
            this.highlighted = highlighted;
            this.enabled = enabled;
        }

        /**
         * Section header items have no language, and their enabled and highlighted flags stay
         * false.
         */
        public LanguageItem(String sectionTitle) {
            this.sectionTitle = sectionTitle;
            this.viewType = R.layout.item_select_languages_section_header;
        }

        /**
         * The argument is used directly as the view type, so it must be a layout id that
         * onCreateViewHolder handles, such as item_empty or item_select_languages_header.
         */
        public LanguageItem(int emptyView) {
            this.viewType = emptyView;
        }

        public Language getLanguage() {
            return language;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        /**
         * Two section headers compare by title, two language rows by language, and anything else
         * by view type: two items built with item_empty are equal, while a section header and a
         * language row fall through to view type and differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LanguageItem) {
                LanguageItem castObj = (LanguageItem) obj;
                if (sectionTitle != null && castObj.sectionTitle != null)
                    return sectionTitle.equals(castObj.sectionTitle);
                if (language != null && castObj.language != null)
                    return language.equals(castObj.language);
                return this.getViewType() == castObj.getViewType();
            } else {
                // Any object that is not a LanguageItem is compared by Object identity.
                return super.equals(obj);
            }
        }
    }
}
