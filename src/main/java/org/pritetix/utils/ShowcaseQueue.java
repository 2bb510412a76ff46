package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.b;
import com.getkeepsafe.taptargetview.c;
import com.voanews.voaru.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;
import java.util.List;

import org.pritetix.model.ServiceRegistry;

import timber.log.Timber;

/**
 * A queue of showcases that can be used to display a series
 * of showcases one after another.
 */
public class ShowcaseQueue {
	/**
	 * Unique showcase IDs.
	 */
	public enum SHOWCASE_ID {
		/**
		 * Preferences key showcase state by mIdValue, so these numbers must stay unique and
		 * unchanged; gaps between them are fine.
		 */
		MY_NEWS_EDIT(1),
		MY_NEWS(4),
		MORE(6),
		EPISODES_WATCH(8),
		SCHEDULED_REMIND(9),
		VIDEO_LATEST(10),
		CT_NEW_HOMEPAGE(11),
		LIVE_WIDGET(12),
		MEDIA_PAGE(13);

		private final int mIdValue;

		SHOWCASE_ID(int idValue) {
			mIdValue = idValue;
		}
	}

	private c tapTargetSequence;
	private final Typeface typeface;
	/**
	 * IDs listed here go through shouldShowOnce and are cleared by resetPersistent; the rest are
	 * cleared only by resetAll.
	 */
	private static final List<SHOWCASE_ID> persistentIds = Arrays.asList(SHOWCASE_ID.MY_NEWS_EDIT, SHOWCASE_ID.MY_NEWS,
		SHOWCASE_ID.MORE, SHOWCASE_ID.VIDEO_LATEST, SHOWCASE_ID.LIVE_WIDGET);
	private c.b listener;

	public ShowcaseQueue(Activity activity) {
		initSequence(activity);
		// The typeface may be null; styleTarget then leaves the target's own font.
		typeface = loadTypeface(activity);
	}

	/**
	 * Show the given target.
	 *
	 * @param target the showcase target to show
	 */
	private void showTarget(b target) {
		tapTargetSequence.i(target);
		tapTargetSequence.h();
	}

	/**
	 * Set the default showcase styling options.
	 */
	private void styleTarget(b target) {
		target
			.l(true)
			.b(true)
			.i(R.color.showcase_dim_color)
			.s(R.color.transparent)
			.r(0)
			.c(R.color.showcase_card_color)
			.v(R.color.showcase_target_circle_color)
			.C(true)
			.z(R.color.showcase_title_text_color)
			.f(R.color.showcase_description_text_color)
			.y(false)
			.u(2000);

		if (typeface != null) {
			target.x(typeface);
		}
	}

	/**
	 * With no stored state, this stores the ID as shown and returns false. It returns true only
	 * when a state already exists and is not marked shown.
	 */
	private boolean shouldShowOnce(int idValue) {
		if (AppPreferences.hasShowcaseState(idValue)) {
			return !AppPreferences.isShowcaseShown(idValue);
		} else {
			// first time: record the showcase as shown without displaying it
			AppPreferences.setShowcaseShown(idValue);
			return false;
		}
	}

	/**
	 * For a finishing or destroyed activity the sequence stays null, so canShow and isActive both
	 * return false.
	 */
	private void initSequence(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isDestroyed()) {
			return;
		}
		tapTargetSequence = new c(activity)
			.d(true)
			.b(true)
			.f(new c.b() {
				@Override
				public void a(b lastShown) {
					Timber.d("Showcase has been canceled");
					// The listener is optional and can be set after construction; callbacks are
					// forwarded only while one is set.
					if (listener != null) {
						listener.a(lastShown);
					}
				}

				@Override
				public void b() {
					Timber.d("Showcase has finished");
					if (listener != null) {
						listener.b();
					}
				}

				@Override
				public void c(b lastShown, boolean targetClicked) {
					Timber.d("Showcase step %d has finished", lastShown.o());
					int idValue = lastShown.o();
					// Every finished step is stored as shown, so a non-persistent showcase is not
					// offered again until it is reset.
					AppPreferences.setShowcaseShown(idValue);
					if (listener != null) {
						listener.c(lastShown, targetClicked);
					}
				}
			});
	}

	public static void resetPersistent() {
		for (SHOWCASE_ID id : persistentIds) {
			AppPreferences.resetShowcase(id.mIdValue);
		}
	}

	private Typeface loadTypeface(Context context) {
		return TypefaceUtils.load(context.getAssets(), ServiceRegistry.getCurrentService().getSecondaryRegularFontPath());
	}

	/**
	 * Clears every enum value, including the IDs that resetPersistent leaves alone.
	 */
	public static void resetAll() {
		for (SHOWCASE_ID id : SHOWCASE_ID.values()) {
			AppPreferences.resetShowcase(id.mIdValue);
		}
	}

	/**
	 * Attach a toolbar showcase to the end of the queue.
	 * @param toolbar toolbar that has the ActionMenuItem to attach to
	 * @param actionMenuItemId ActionMenuItem in the supplied Toolbar to attach to
	 * @param title String containing the title to use for the showcase
	 * @param description String containing the description to use for the showcase
	 * @param showcaseId unique identifier for the showcase
	 */
	public void showForToolbar(Toolbar toolbar, int actionMenuItemId, String title, String description, SHOWCASE_ID showcaseId) {
		if (canShow(showcaseId)) {
			b target = b.m(toolbar, actionMenuItemId, title, description)
				.p(showcaseId.mIdValue);
			styleTarget(target);
			showTarget(target);
		}
	}

	/**
	 * Attach a view showcase to the end of the queue.
	 * @param view that the showcase target is centered on
	 * @param title String containing the title to use for the showcase
	 * @param description String containing the description to use for the showcase
	 * @param showcaseId unique identifier for the showcase
	 */
	public void showForView(View view, String title, String description, SHOWCASE_ID showcaseId) {
		if (canShow(showcaseId)) {
			b target = b.n(view, title, description)
				.p(showcaseId.mIdValue);
			styleTarget(target);
			showTarget(target);
		}
	}

	/**
	 * Not a pure check: for a persistent ID with no stored state, this call writes that state.
	 */
	public boolean canShow(SHOWCASE_ID showcaseId) {
		// no sequence exists when the activity was already finishing
		if (tapTargetSequence == null) {
			return false;
		}
		// The sequence is consulted before any preference is read or written, so a rejected ID
		// leaves stored state untouched.
		if (tapTargetSequence.c(showcaseId.mIdValue)) {
			return false;
		}
		if (persistentIds.contains(showcaseId)) {
			return shouldShowOnce(showcaseId.mIdValue);
		} else {
			return !AppPreferences.isShowcaseShown(showcaseId.mIdValue);
		}
	}

	public boolean isActive() {
		return tapTargetSequence != null && tapTargetSequence.e();
	}

	public void setListener(c.b listener) {
		this.listener = listener;
	}
}
