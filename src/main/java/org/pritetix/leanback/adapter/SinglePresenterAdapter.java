/*
 * Builds an ArrayObjectAdapter whose items, whatever their type, are all drawn by one
 * SettingIconCardPresenter made from the given context.
 */
package org.pritetix.leanback.adapter;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import org.pritetix.leanback.presenter.SettingIconCardPresenter;

public class SinglePresenterAdapter extends ArrayObjectAdapter {
   private final SettingIconCardPresenter presenter;

   public SinglePresenterAdapter(Context context) {
      presenter = new SettingIconCardPresenter(context);
      setPresenterSelector(new PresenterSelector() {
         @Override
         public Presenter getPresenter(Object item) {
            // The same presenter instance is returned for every item, including null.
            return presenter;
         }
      });
   }
}
