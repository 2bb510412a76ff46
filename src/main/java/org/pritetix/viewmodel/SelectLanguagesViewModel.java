/*
 * Shows the list of available languages and lets the user move languages between a "my languages"
 * section and a "more languages" section. onCreate reads the current language's text direction and
 * starts an io-scheduler load whose result is flattened by setData into one list of headers, items
 * and padding rows. Selecting an item stores the language change in the background, logs it, and
 * moves the item across the section boundary in the same list the adapter displays.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.LanguageSelectAdapter;
import org.pritetix.adapter.LanguageSelectAdapter.LanguageItem;
import org.pritetix.adapter.LanguageSelectAdapter.LanguageSelectionListener;
import org.pritetix.misc.EmptyObserver;
import org.pritetix.model.LanguageRepository;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import timber.log.Timber;

public class SelectLanguagesViewModel extends BaseViewModel<SelectLanguagesViewModel.ISelectLanguagesView> implements LanguageSelectionListener {

    public final ObservableField<LanguageSelectAdapter> adapter = new ObservableField<>();
    /**
     * Taken from the current language in onCreate, before the list loads.
     */
    public final ObservableBoolean isRtl = new ObservableBoolean();

    /**
     * The adapter is built on this same list, so setData and onItemSelected change what it shows
     * in place and then notify it.
     */
    private List<LanguageItem> mData;

    private void loadLanguages() {
        showProgress();

        addSubscription(LanguageRepository.getLanguages()
                .compose(RxSchedulers.ioScheduler())
                .subscribe(this::onNext, this::onError)
        );
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        isRtl.set(LanguageRepository.getCurrentLanguage().isRtl());
        loadLanguages();
    }

    public void onError(Throwable throwable) {
        Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
        // On error the content state is still shown, with whatever list was there before.
        showContent();
    }

    public void onNext(List<LanguageItem> languageList) {
        setData(languageList);

        // Created on the first result; later results have already refilled mData, so the adapter
        // is only told that the data changed.
        if (adapter.get() == null) {
            adapter.set(new LanguageSelectAdapter(mData, this));
        } else {
            adapter.get().notifyDataSetChanged();
        }

        showContent();
    }

    public void setData(List<LanguageItem> data) {
        // The list is cleared and reused, not replaced, so the existing adapter keeps pointing at
        // it.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();

        // add header for RecyclerView
        mData.add(new LanguageItem(R.layout.item_select_languages_header));

        List<LanguageItem> myLanguages = new ArrayList<>();
        List<LanguageItem> moreLanguages = new ArrayList<>();

        for (LanguageItem item : data) {
            // Highlighted items go to my languages, enabled ones pushed to the front and the rest
            // appended; every other item goes to more languages.
            if (item.isHighlighted()) {
                if (item.isEnabled()) {
                    myLanguages.add(0, item);
                } else {
                    myLanguages.add(item);
                }
            } else {
                moreLanguages.add(item);
            }
        }

        // my languages header
        mData.add(new LanguageItem(ResourceUtils.getString(R.string.select_languages_my_languages)));
        mData.addAll(myLanguages);

        // more languages header
        mData.add(new LanguageItem(ResourceUtils.getString(R.string.select_languages_more_languages)));
        mData.addAll(moreLanguages);

        // set last item as selected
        mData.get(mData.size() - 1).setSelected(true);

        // add empty item for RecyclerView
        mData.add(new LanguageItem(R.layout.item_empty));
    }

    @Override
    public void onItemSelected(LanguageItem item) {
        if (item.isHighlighted()) {
            // A highlighted item is added to the user's languages and any other one is removed,
            // each in the background with errors only logged.
            LanguageRepository.addLanguage(item.getLanguage())
                    .compose(RxSchedulers.ioScheduler())
                    .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                    .subscribe(new EmptyObserver());

            AnalyticsHelper.logLanguageAdded(item.getLanguage().getLanguageName());
        } else {
            LanguageRepository.removeLanguage(item.getLanguage())
                    .compose(RxSchedulers.ioScheduler())
                    .doOnError(throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
                    .subscribe(new EmptyObserver());

            AnalyticsHelper.logLanguageRemoved(item.getLanguage().getLanguageName());
        }

        // Finding the boundary relies on a freshly built header with the same title being found
        // equal to the one in the list; if it isn't found, the last position, the trailing empty
        // row, is used.
        int currentPosition = mData.indexOf(item);
        int nextPosition = mData.indexOf(new LanguageItem(ResourceUtils.getString(R.string.select_languages_more_languages)));

        if (nextPosition == -1) {
            nextPosition = mData.size() - 1;
        }

        // The index is taken before removal, so an item from above the header lands just after it
        // and one from below lands just before it. With [head, my, A, B, more, C, empty], choosing
        // A (2 to 4) gives [head, my, B, more, A, C, empty], and choosing C (5 to 4) gives [head,
        // my, A, B, C, more, empty].
        mData.add(nextPosition, mData.remove(currentPosition));
        // Assumes onNext has already built the adapter, which is true once any list is shown.
        adapter.get().notifyItemMoved(currentPosition, nextPosition);
    }

    public void onNextClicked() {
        getViewOptional().nextClicked();
    }

    public interface ISelectLanguagesView extends IBaseView {
        void finish();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void nextClicked();

        @Override
        void removeViewModel();
    }

}
