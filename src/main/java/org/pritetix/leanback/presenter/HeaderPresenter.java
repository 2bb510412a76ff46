/*
 * Renders browse-row headers from the IconAction stored as each Row's header item. Each header
 * shows the action's name and, when present, an icon tinted with the label's text color. Views are
 * inflated from tv_item_icon_header and start at the theme's unselected alpha.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.utils.IconAction;

public class HeaderPresenter extends RowHeaderPresenter {

    /**
     * Set in onCreateViewHolder, so it stays 0 until a header view has been created.
     */
    private float unselectedAlpha;

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        final IconAction action = (IconAction) ((Row) item).getHeaderItem();

        final View view = viewHolder.view;
        view.setAlpha(unselectedAlpha);

        final TextView label = (TextView) view.findViewById(R.id.header_label);
        label.setText(action.getName());

        final ImageView icon = (ImageView) view.findViewById(R.id.header_icon);
        // A null icon hides the view with GONE, so the label takes its space.
        if (action.getIcon() != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(action.getIcon());
            // SRC_IN replaces the icon's colors with the label color while keeping the icon's
            // shape.
            icon.setColorFilter(label.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {}

    @Override
    public RowHeaderPresenter.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // getFraction with base values of 1 returns the plain fraction, so a resource value of 50%
        // becomes 0.5.
        unselectedAlpha =
                parent.getResources()
                        .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.tv_item_icon_header, parent, false);

        return new RowHeaderPresenter.ViewHolder(view);
    }
}
