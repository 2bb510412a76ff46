package org.pritetix.misc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches the screens of the bottom navigation inside one container: the shown screen's
 * fragment is attached, the others stay detached (and keep their state) in the fragment manager
 * under a tag made of their class and screen id.
 */
public class ScreenNavigator {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final FragmentProvider provider;
    private Fragment currentFragment;

    public ScreenNavigator(FragmentManager fragmentManager, int containerId, FragmentProvider provider) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.provider = provider;
        this.currentFragment = fragmentManager.findFragmentById(containerId);
    }

    public void showScreen(int screenId) {
        Fragment fragment = provider.getFragment(screenId);
        if (fragment == currentFragment && fragment.isAdded() && !fragment.isDetached()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment shown : fragmentManager.getFragments()) {
            if (shown != fragment && shown.getId() == containerId && !shown.isDetached()) {
                transaction.detach(shown);
            }
        }
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, FragmentProvider.makeTag(fragment.getClass().getName(), screenId));
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Gives the fragment of a screen id, reusing the one the fragment manager already holds
     * under {@link #makeTag(String, int)}.
     */
    public abstract static class FragmentProvider {

        private final FragmentManager fragmentManager;

        public FragmentProvider(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public static String makeTag(String className, int screenId) {
            return className + ":" + screenId;
        }

        public abstract Fragment getFragment(int screenId);
    }
}
