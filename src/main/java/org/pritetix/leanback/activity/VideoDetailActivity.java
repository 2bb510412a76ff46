/*
 * Starts the video detail fragment from the intent's extras, so the category put in by newIntent
 * is handed to the fragment factory. The fragment gets the first chance at each key press.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import org.pritetix.leanback.fragment.VideoDetailFragment;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.model.entity.Category;

/**
 * A video with its episodes or related videos; with a category the show's episodes are loaded.
 */
public class VideoDetailActivity extends FragmentActivity {
    private VideoDetailFragment fragment;

    public static Intent newIntent(Context context, Category category) {
        // The cast selects the Parcelable overload of putExtra, so the category is stored as a
        // parcelable under the view model's argument key.
        return new Intent(context, VideoDetailActivity.class).putExtra(VideoDetailViewModel.ARG_CATEGORY, (Parcelable) category);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = VideoDetailFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key code is offered to the fragment. A true result consumes the event; otherwise
        // the default activity handling runs.
        if (fragment != null && fragment.handleBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
