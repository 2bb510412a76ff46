package org.pritetix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.pritetix.api.RfeApiFactory;

/** What the screen tests share: the content stand-in behind the app, and the text a user sees. */
public final class TestScreens {

    private TestScreens() {
    }

    /**
     * Starts the content stand-in on the sample data and points the app's API at it; the clients of an
     * earlier test class may point at another server.
     */
    public static void startContentServer() throws IOException {
        System.setProperty("org.pritetix.serviceUrl",
                new ContentServer().start(new File("stubs/contentserver/sample-data")));
        RfeApiFactory.resetClients();
        RfeApiFactory.refreshRegularApi();
    }

    /** Adds the text of every shown TextView at or below view to out. */
    public static void visibleText(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
