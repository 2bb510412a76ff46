/*
 * Callbacks to hide or show tabs, attach a ViewPager2, signal pager readiness and set a title.
 */
package org.pritetix.interfaces;

import androidx.viewpager2.widget.ViewPager2;

public interface PagerControls
{
    void hideTabs();

    void showTabs();

    void setupPager(ViewPager2 pager);

    void onPagerReady();

    void setTitle(String title);
}
