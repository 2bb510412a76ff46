/*
 * Picks one screen from an int extra written by the static intent builders and adds that fragment
 * to the content view. It also keeps a list of key handlers that see each key event before normal
 * dispatch, in the order they were added; the first handler to return true ends the dispatch. The
 * feedback builder targets a mail app instead, with its subject and body taken from string
 * resources.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.voanews.voaru.R;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.leanback.fragment.SearchFragment;
import org.pritetix.leanback.fragment.WebContentFragment;
import org.pritetix.leanback.misc.NewscastNotificationController;

/**
 * Hosts one full-screen TV fragment: the search screen, or the about or privacy page.
 */
public class SimpleFragmentActivity extends FragmentActivity implements KeyEventHost {
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_ABOUT = 1;
    private static final int TYPE_PRIVACY = 2;

    private final List<KeyEventHandler> keyEventHandlers = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return createIntent(context, TYPE_SEARCH);
    }

    public static Intent createAboutIntent(Context context) {
        return createIntent(context, TYPE_ABOUT);
    }

    public static Intent createPrivacyIntent(Context context) {
        return createIntent(context, TYPE_PRIVACY);
    }

    /**
     * A feedback email for the mail app, started with the given intent flags.
     */
    public static Intent createFeedbackIntent(Context context, int flags) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO offers only mail apps and leaves the recipient
        // empty.
        intent.setData(Uri.parse("mailto:"));
        intent.addFlags(flags);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.feedback_body));
        return intent;
    }

    private static Intent createIntent(Context context, int type) {
        return new Intent(context, SimpleFragmentActivity.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a newscast pop-up shown over this screen takes the remote's keys first
        addKeyEventHandler(NewscastNotificationController.getInstance());
        if (savedInstanceState == null) {
            // A missing or unknown type falls back to search; for example, an intent with type 7
            // shows the search screen. On recreation nothing is added, because the restored
            // fragment is already in place.
            switch (getIntent().getIntExtra(EXTRA_TYPE, TYPE_SEARCH)) {
                case TYPE_ABOUT:
                    // The last argument picks the page: 0 for the about page here and 1 for the
                    // privacy page below.
                    WebContentFragment.addToTransaction(this, android.R.id.content, 0);
                    break;
                case TYPE_PRIVACY:
                    WebContentFragment.addToTransaction(this, android.R.id.content, 1);
                    break;
                default:
                    SearchFragment.addSearchFragment(this, android.R.id.content);
                    break;
            }
        }
    }

    @Override
    public void addKeyEventHandler(KeyEventHandler handler) {
        // Adding the same handler again is ignored, so no handler runs twice for one event.
        if (!keyEventHandlers.contains(handler)) {
            keyEventHandlers.add(handler);
        }
    }

    @Override
    public void removeKeyEventHandler(KeyEventHandler handler) {
        keyEventHandlers.remove(handler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The loop runs over a copy, so a handler that adds or removes handlers while handling a
        // key does not disturb the iteration.
        for (KeyEventHandler handler : new ArrayList<>(keyEventHandlers)) {
            if (handler.onKey(handler.getView(), event.getKeyCode(), event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
