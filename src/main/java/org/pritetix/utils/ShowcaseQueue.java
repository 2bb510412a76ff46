package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.voanews.voaru.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

	private TapTargetSequence tapTargetSequence;
	private final Typeface typeface;
	/**
	 * IDs listed here go through shouldShowOnce and are cleared by resetPersistent; the rest are
	 * cleared only by resetAll.
	 */
	private static final List<SHOWCASE_ID> persistentIds = Arrays.asList(SHOWCASE_ID.MY_NEWS_EDIT, SHOWCASE_ID.MY_NEWS,
		SHOWCASE_ID.MORE, SHOWCASE_ID.VIDEO_LATEST, SHOWCASE_ID.LIVE_WIDGET);
	private TapTargetSequence.Listener listener;
	/**
	 * Ids handed to the sequence and not yet finished, and whether the sequence is showing: the
	 * served TapTargetSequence does not report either.
	 */
	private final Set<Integer> queuedIds = new HashSet<>();
	private boolean sequenceActive;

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
	private void showTarget(TapTarget target) {
		queuedIds.add(target.id());
		sequenceActive = true;
		tapTargetSequence.target(target);
		tapTargetSequence.start();
	}

	/**
	 * Set the default showcase styling options.
	 */
	private void styleTarget(TapTarget target) {
		target
			.drawShadow(true)
			.cancelable(true)
			.dimColor(R.color.showcase_dim_color)
			.outerCircleColor(R.color.transparent)
			.outerCircleAlpha(0)
			.outerCircleColor(R.color.showcase_card_color)
			.targetCircleColor(R.color.showcase_target_circle_color)
			.transparentTarget(true)
			.titleTextColor(R.color.showcase_title_text_color)
			.descriptionTextColor(R.color.showcase_description_text_color)
			.tintTarget(false)
			.outerCircleColorInt(2000);

		if (typeface != null) {
			target.textTypeface(typeface);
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
		tapTargetSequence = new TapTargetSequence(activity)
			.continueOnCancel(true)
			.considerOuterCircleCanceled(true)
			.listener(new TapTargetSequence.Listener() {
				@Override
				public void onSequenceCanceled(TapTarget lastShown) {
					Timber.d("Showcase has been canceled");
					queuedIds.clear();
					sequenceActive = false;
					// The listener is optional and can be set after construction; callbacks are
					// forwarded only while one is set.
					if (listener != null) {
						listener.onSequenceCanceled(lastShown);
					}
				}

				@Override
				public void onSequenceFinish() {
					Timber.d("Showcase has finished");
					queuedIds.clear();
					sequenceActive = false;
					if (listener != null) {
						listener.onSequenceFinish();
					}
				}

				@Override
				public void onSequenceStep(TapTarget lastShown, boolean targetClicked) {
					Timber.d("Showcase step %d has finished", lastShown.id());
					int idValue = lastShown.id();
					queuedIds.remove(idValue);
					// Every finished step is stored as shown, so a non-persistent showcase is not
					// offered again until it is reset.
					AppPreferences.setShowcaseShown(idValue);
					if (listener != null) {
						listener.onSequenceStep(lastShown, targetClicked);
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
			TapTarget target = TapTarget.forToolbarMenuItem(toolbar, actionMenuItemId, title, description)
				.id(showcaseId.mIdValue);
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
			TapTarget target = TapTarget.forView(view, title, description)
				.id(showcaseId.mIdValue);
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
		if (queuedIds.contains(showcaseId.mIdValue)) {
			return false;
		}
		if (persistentIds.contains(showcaseId)) {
			return shouldShowOnce(showcaseId.mIdValue);
		} else {
			return !AppPreferences.isShowcaseShown(showcaseId.mIdValue);
		}
	}

	public boolean isActive() {
		return tapTargetSequence != null && sequenceActive;
	}

	public void setListener(TapTargetSequence.Listener listener) {
		this.listener = listener;
	}
}
