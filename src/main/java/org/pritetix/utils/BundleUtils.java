/*
 * Static helpers used across the app: typed reads from Bundles and Intents, list comparison,
 * device and screen checks, locale handling, RecyclerView and toolbar view tweaks, and paths for
 * offline media. Many helpers reach resources through ResourceUtils' application context, so that
 * context must be set before they run. The locale helpers read the stored service locale from
 * AppPreferences and turn underscore forms such as pt_BR into language tags such as pt-BR. All
 * offline files live in one folder named offline inside the app's files directory, named by media
 * type and id. Many public methods are aliases that forward to one implementation.
 */
package org.pritetix.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pritetix.model.entity.base.Media;

/**
 * Helpers for bundles, screen metrics, locale, views and offline file locations.
 */
public abstract class BundleUtils {

    /**
     * Callback for findFirstVisibleChild. position is the child's adapter position, which can be
     * RecyclerView.NO_POSITION (-1) for a row that is being removed.
     */
    public interface ChildPredicate {
        boolean test(View child, int position);
    }

    // Bundles and intents

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) return null;
        // Sets the class loader first so the bundle can unparcel the app's own Parcelable classes.
        bundle.setClassLoader(type.getClassLoader());
        Parcelable value = bundle.getParcelable(key);
        // A missing key and a value of another type both give null rather than a
        // ClassCastException.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T extends Parcelable> T getParcelable(Intent intent, String key, Class<T> type) {
        if (intent == null) return null;
        // getExtras is null when the intent has no extras, and the Bundle overload then returns
        // null.
        return getParcelable(intent.getExtras(), key, type);
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) return null;
        Serializable value = bundle.getSerializable(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * Follows References, such as weak or soft ones, to their referent and drops nulls, including
     * cleared references. The keys are lost, and the order follows the sparse array's ascending
     * keys.
     */
    public static List toList(SparseArray array) {
        List list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            Object value = array.valueAt(i);
            if (value instanceof Reference) value = ((Reference) value).get();
            if (value != null) list.add(value);
        }
        return list;
    }

    /**
     * Equal when both lists have the same size and equal elements at each index, in order. Two
     * null lists match through the identity check; a single null does not match.
     */
    public static boolean hasSameItems(List first, List second) {
        if (first == second) return true;
        if (first == null || second == null || first.size() != second.size()) return false;
        for (int i = 0; i < first.size(); i++) {
            Object a = first.get(i);
            Object b = second.get(i);
            // Null-safe equality: two nulls match, while a null and a non-null do not.
            if (a == null ? b != null : !a.equals(b)) return false;
        }
        return true;
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, e.g. "  " is blank.
        return text == null || TextUtils.isEmpty(text.trim());
    }

    // Device and screen

    public static boolean isTvDevice() {
        Context context = ResourceUtils.getAppContext();
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Television UI mode is checked first; failing that, a device with the leanback feature
        // also counts as TV.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) return true;
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTablet() {
        // The smallest width does not change with rotation, so a device at 600 dp or more counts
        // as a tablet in both orientations.
        return ResourceUtils.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletDevice() {
        return isTablet();
    }

    public static boolean isTabletLandscape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The same 600 dp test as isTablet, but on the passed context's configuration and only in
        // landscape.
        return configuration.smallestScreenWidthDp >= 600 && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return ResourceUtils.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ResourceUtils.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to whole pixels; a non-zero size gives at least 1 px.
     */
    public static int getDimenPx(int dimenRes) {
        return ResourceUtils.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * How many items of the given minimum width fit across the screen, at least one.
     */
    public static int getSpanCount(int minItemWidthRes) {
        int minItemWidth = getDimenPx(minItemWidthRes);
        // Guards the division: a zero or negative width gives a single column.
        if (minItemWidth <= 0) return 1;
        // E.g. a 1080 px screen with 320 px items gives 3 columns; an item wider than the screen
        // still gives 1.
        return Math.max(1, getScreenWidth() / minItemWidth);
    }

    /**
     * List items show their introduction text where there is room for it.
     */
    public static boolean isIntroductionVisible() {
        return isTablet();
    }

    public static boolean isIntroductionEnabled() {
        return isIntroductionVisible();
    }

    public static boolean shouldShowIntroduction() {
        return isIntroductionVisible();
    }

    // Network

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isOnWifi(Context context) {
        return NetworkUtils.isOnWifi(context);
    }

    public static boolean isOnline() {
        return NetworkUtils.isConnected(ResourceUtils.getAppContext());
    }

    /**
     * Checks only for a connection, with no Wi-Fi requirement.
     */
    public static boolean canDownload(Context context) {
        return NetworkUtils.isConnected(context);
    }

    // Locale

    public static boolean isRtl() {
        return AppPreferences.isRtl();
    }

    public static Locale getLocale(Context context) {
        String iso = AppPreferences.getServiceLocale(context);
        // A stored pt_BR becomes pt-BR, the form forLanguageTag accepts; with no stored locale,
        // the JVM default is used.
        return isBlank(iso) ? Locale.getDefault() : Locale.forLanguageTag(iso.replace('_', '-'));
    }

    public static String getLanguageCode() {
        return getLocale(ResourceUtils.getAppContext()).getLanguage();
    }

    /**
     * A context whose configuration carries the stored app locale.
     */
    public static Context wrapContext(Context context) {
        Locale locale = getLocale(context);
        // Also changes the process-wide default Locale, which later String.format and date
        // formatting use.
        Locale.setDefault(locale);
        // Copies the configuration so the passed context's own configuration is not changed; the
        // layout direction follows the locale, e.g. ar gives right-to-left.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Returns a new context, and the locale only takes effect where the caller uses that
        // returned context.
        return context.createConfigurationContext(configuration);
    }

    public static Context updateLocale(Context context) {
        return wrapContext(context);
    }

    public static void applyLocale(Context context, String isoLocale) {
        if (isBlank(isoLocale)) return;
        Locale locale = Locale.forLanguageTag(isoLocale.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Unlike wrapContext, this changes the passed context's Resources in place.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Resources getResourcesForLocale(String isoLocale) {
        Context context = ResourceUtils.getAppContext();
        // A blank locale returns the app's own resources unchanged; unlike the two methods above,
        // this one leaves the default Locale alone.
        if (isBlank(isoLocale)) return context.getResources();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(isoLocale.replace('_', '-')));
        return context.createConfigurationContext(configuration).getResources();
    }

    // Views

    public static boolean isVisibleOnScreen(View view) {
        if (view == null || !view.isShown()) return false;
        // isShown requires the view and all its ancestors to be visible and attached;
        // getGlobalVisibleRect returns false when no part of the view falls inside the visible
        // area.
        return view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isVisible(View view) {
        return isVisibleOnScreen(view);
    }

    public static boolean isOnScreen(View view) {
        return isVisibleOnScreen(view);
    }

    public static View findFirstVisibleChild(RecyclerView recyclerView, ChildPredicate predicate) {
        if (recyclerView == null) return null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Children are tested in child index order, and the first match is returned; null when
            // none matches.
            if (predicate.test(child, recyclerView.getChildAdapterPosition(child))) return child;
        }
        return null;
    }

    public static void refreshLayout(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.requestLayout();
    }

    /**
     * The laid-out row at the finder's position, or null when that row is not on screen.
     */
    public static View findItemView(RecyclerView recyclerView, CenterItemFinder finder) {
        // The finder's -1 for an empty list returns null straight away.
        if (recyclerView == null || finder.getPosition() < 0) return null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == finder.getPosition()) return child;
        }
        return null;
    }

    public static View findChildView(RecyclerView recyclerView, CenterItemFinder finder) {
        return findItemView(recyclerView, finder);
    }

    public static void applyFont(TabLayout tabs, Typeface typeface) {
        if (tabs == null || typeface == null) return;
        // The cast to View selects the private recursive overload instead of calling this method
        // again.
        applyFont((View) tabs, typeface);
    }

    /**
     * Walks the view tree depth first and sets the typeface on each TextView, which reaches the
     * tab labels inside the TabLayout.
     */
    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applyFont(group.getChildAt(i), typeface);
        }
    }

    /**
     * Tints the navigation, overflow and menu icons of the toolbar; with tintTitle the title and
     * subtitle take the colour too.
     */
    public static void tintToolbarIcons(Toolbar toolbar, int color, Activity activity, boolean tintTitle) {
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource; SRC_ATOP keeps the icon's shape and replaces its colour.
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // Set back on the toolbar so it redraws with the tinted drawable.
            toolbar.setNavigationIcon(navigationIcon);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            toolbar.setOverflowIcon(overflowIcon);
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        if (tintTitle) {
            toolbar.setTitleTextColor(color);
            toolbar.setSubtitleTextColor(color);
        }
        // A null activity skips the options menu rebuild.
        if (activity != null) activity.invalidateOptionsMenu();
    }

    /**
     * Moves the content below the status bar when the window draws behind it.
     */
    public static void applyStatusBarPadding(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        // Looks up the platform's status bar height dimension by name; when it is not found the
        // height is 0, which leaves no top padding.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        // Only the top padding is replaced, so calling this twice gives the same padding, not
        // double.
        content.setPadding(content.getPaddingLeft(), statusBarHeight, content.getPaddingRight(), content.getPaddingBottom());
    }

    // Images and offline files

    /**
     * Asks the image host for a copy scaled to the given size; 0 leaves that side to the aspect
     * ratio.
     */
    public static String getResizedImageUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height, false);
    }

    public static String getResizedImageUrl(String url, int width, int height, boolean crop) {
        // A null or blank url comes back as given.
        if (isBlank(url)) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // E.g. (url, 300, 0, true) appends w=300 and crop=true after any query the url already
        // has.
        if (width > 0) builder.appendQueryParameter("w", String.valueOf(width));
        if (height > 0) builder.appendQueryParameter("h", String.valueOf(height));
        if (crop) builder.appendQueryParameter("crop", "true");
        return builder.build().toString();
    }

    private static File getOfflineDir() {
        File dir = new File(ResourceUtils.getAppContext().getFilesDir(), "offline");
        // The folder is created on first use.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getOfflineFile(Media media) {
        // E.g. an audio item with id 42 gives offline/audio_42; the type prefix keeps an audio
        // item and a video with the same id from colliding.
        return new File(getOfflineDir(), (media.isAudio() ? "audio_" : "video_") + media.getId());
    }

    /**
     * A gallery's offline copy is a folder holding each photo under its id.
     */
    public static File getGalleryOfflineFile(int galleryId) {
        // The gallery_ prefix keeps gallery folders apart from the audio_ and video_ files in the
        // same folder.
        return new File(getOfflineDir(), "gallery_" + galleryId);
    }

    public static File getPhotoDir(int galleryId) {
        return getGalleryOfflineFile(galleryId);
    }
}
