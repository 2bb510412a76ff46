/*
 * Reuses SimpleFragmentActivity under the search title and shows each ACTION_SEARCH query as a
 * short toast, whether it comes from the launching intent or a later one delivered to onNewIntent.
 */
package org.pritetix.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.voanews.voaru.R;

public class SearchActivity extends SimpleFragmentActivity {

    /**
     * Intents with any other action are ignored.
     */
    private void handleSearchIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            String query = intent.getStringExtra(SearchManager.QUERY);

            Toast toast = Toast.makeText(this, query, Toast.LENGTH_SHORT);

            toast.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.search_title);

        handleSearchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleSearchIntent(intent);
    }
}
