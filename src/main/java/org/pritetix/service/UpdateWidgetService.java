/*
 * Gives the widget host a new ArticleWidgetFactory for each request, built on the application
 * context with the request's intent.
 */
package org.pritetix.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import org.pritetix.adapter.ArticleWidgetFactory;

/**
 * Hands the home-screen widget's list its rows.
 */
public class UpdateWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ArticleWidgetFactory(getApplicationContext(), intent);
    }
}
