/*
 * Holds the two text lines and the selected flag of a list row for data binding. A click on the
 * row reports this item itself to the listener, so the listener can tell which row was chosen.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Selectable list row with a main and a secondary line of text.
 */
public class SelectableTwoRowsItemViewModel extends BaseObservable {

    public final ObservableField<String> firstRow = new ObservableField<>();
    public final ObservableField<String> secondRow = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean(false);

    private final OnItemSelectedListener listener;

    public SelectableTwoRowsItemViewModel(String firstRow, String secondRow, boolean selected, OnItemSelectedListener listener) {
        this.firstRow.set(firstRow);
        this.secondRow.set(secondRow);
        this.isSelected.set(selected);
        this.listener = listener;
    }

    public void onItemClick() {
        // A null listener makes clicks a no-op rather than an error.
        if (listener != null) {
            listener.onItemSelected(this);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectableTwoRowsItemViewModel item);
    }
}
