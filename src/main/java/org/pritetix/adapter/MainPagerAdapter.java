/*
 * Supplies the fragment for each bottom-bar screen, where the position argument is the menu item's
 * resource id. Each known id first looks up a fragment already held by the fragment manager under
 * the tag makeTag(class name, id). A new fragment is made only when the lookup finds none. Any
 * other id gets a new Home2Fragment without a lookup.
 */
package org.pritetix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.voanews.voaru.R;

import org.pritetix.fragment.AudioFragment;
import org.pritetix.fragment.BookmarksFragment;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.fragment.MyNewsFragment;
import org.pritetix.fragment.VideoFragment;
import org.pritetix.fragment.VideoLatestFragment;
import org.pritetix.misc.ScreenNavigator;

public class MainPagerAdapter extends ScreenNavigator.FragmentProvider {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getFragment(int position) {
        Fragment f = null;

        switch (position) {
            case R.id.bottommbar_menu_home:
                // The lookup only finds a fragment added under the same makeTag(className,
                // position) tag.
                f = getFragmentManager().findFragmentByTag(makeTag(Home2Fragment.class.getName(), position));
                if (f == null) {
                    // Home is built with its constructor, while the other screens use newInstance.
                    f = new Home2Fragment();
                }
                break;
            case R.id.bottommbar_menu_my_news:
                f = getFragmentManager().findFragmentByTag(makeTag(MyNewsFragment.class.getName(), position));
                if (f == null) {
                    f = MyNewsFragment.newInstance();
                }
                break;
            case R.id.bottommbar_menu_audio:
                f = getFragmentManager().findFragmentByTag(makeTag(AudioFragment.class.getName(), position));
                if (f == null) {
                    f = AudioFragment.newInstance();
                }
                break;
            case R.id.bottommbar_menu_video:
                f = getFragmentManager().findFragmentByTag(makeTag(VideoFragment.class.getName(), position));
                if (f == null) {
                    f = VideoFragment.newInstance();
                }
                break;
            case R.id.bottommbar_menu_video_latest:
                f = getFragmentManager().findFragmentByTag(makeTag(VideoLatestFragment.class.getName(), position));
                if (f == null) {
                    f = VideoLatestFragment.newInstance();
                }
                break;
            case R.id.bottommbar_menu_bookmarks:
                f = getFragmentManager().findFragmentByTag(makeTag(BookmarksFragment.class.getName(), position));
                if (f == null) {
                    f = BookmarksFragment.newInstance();
                }
                break;
            default:
                // Unknown ids skip the tag lookup, so each call returns a new instance.
                f = new Home2Fragment();
                break;
        }

        return f;
    }
}
