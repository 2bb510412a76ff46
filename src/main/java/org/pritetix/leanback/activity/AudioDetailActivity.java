/*
 * Hosts AudioDetailFragment full screen for the category passed in the intent, and lets that
 * fragment handle key presses before the activity does.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import org.pritetix.leanback.fragment.AudioDetailFragment;
import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.model.entity.Category;

/**
 * The episodes of an audio show.
 */
public class AudioDetailActivity extends FragmentActivity {
    private AudioDetailFragment fragment;

    public static Intent newIntent(Context context, Category category) {
        // The cast selects the Parcelable overload of putExtra, so the category travels as a
        // parcelable under the view model's argument key.
        return new Intent(context, AudioDetailActivity.class).putExtra(AudioDetailViewModel.ARG_CATEGORY, (Parcelable) category);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first start the fragment is created from the intent extras. commitNow attaches it
        // before onCreate returns. After recreation the fragment manager has restored it, so only
        // the reference is looked up again.
        if (savedInstanceState == null) {
            fragment = AudioDetailFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (AudioDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the fragment consumes stop here; all others go on to the default handling.
        if (fragment != null && fragment.handleKeyCode(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
