/*
 * Shows a promotional page with an animation and a flashing OK button, then hands off to the done
 * page. onCreate reads the DoneParam and source extras, falling back to empty values, and wires
 * the close and OK buttons. Tapping OK clears earlier entries, queues the first ad placement that
 * reports LOADED, and shows it through showNextEntry. It also stores pendingRunnable, which
 * onResume runs once the user returns. The close button, a failure on OK, and the resumed step all
 * finish through finishWithResult.
 */
package com.oh.app.mmodxules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.AdManager;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.CountdownTask;
import com.lorvono.landroids.acts.support.EntryCallback;
import com.lorvono.landroids.acts.support.PromoteEntry;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.donepage.DonePageUtils.DoneParam;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

public final class DonePagePromoteActivity extends BaseActivity {
	public static final String TAG = StringDecryptor.decrypt("");

	/**
	 * A front-first queue used by showNextEntry. After an OK tap it holds at most one entry,
	 * because the list is cleared first and the loop stops at the first hit.
	 */
	public final ArrayList<PromoteEntry> promoteEntries = new ArrayList<>();
	public DoneParam doneParam;
	public String source = "";
	public Runnable pendingRunnable;

	/**
	 * Starting from an existing instance with SINGLE_TOP and CLEAR_TOP reuses an instance already
	 * in the task and drops any activities above it, rather than stacking a second copy.
	 */
	public static final void start(final DonePagePromoteActivity activity) {
		Intent intent = new Intent(activity, DonePagePromoteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_done_page_promote_smart_lock);

		DoneParam param = getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
		// Both fallbacks mean finishWithResult never passes a null param or source to the done
		// page.
		doneParam = param == null ? new DoneParam() : param;
		source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
		source = source == null ? "" : source;

		StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
		statusBarHelper.makeStatusBarTransparent();
		statusBarHelper.addDimOverlay();
		// The status bar is now transparent, so the root is padded by its height to keep content
		// from sitting under it.
		findViewById(R.id.rootView).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

		findViewById(R.id.closeImageView).setOnClickListener(v -> {
			finishWithResult();
		});

		((LottieAnimationView) findViewById(R.id.animationView)).setAnimation(StringDecryptor.decrypt(""));
		((LottieAnimationView) findViewById(R.id.animationView)).setImageAssetsFolder(StringDecryptor.decrypt(""));
		((LottieAnimationView) findViewById(R.id.animationView)).playAnimation();

		((FlashButton) findViewById(R.id.okButton)).startFlash();
		findViewById(R.id.okButton).setOnClickListener(v -> {
			Analytics.logEvent(StringDecryptor.decrypt(""), null);

			// Clears entries and timers left by an earlier tap, so repeated taps don't stack
			// entries.
			cancelTimers();
			// Take the first placement that has an ad loaded
			for (AdManager.Placement placement : new AdManager.Placement[]{AdManager.Placement.SECONDARY, AdManager.Placement.PRIMARY}) {
				AdManager.LoadResult loadResult = AdManager.load$default(AdManager.INSTANCE, this, placement, null, 4);
				String message = StringDecryptor.decrypt("") + placement + StringDecryptor.decrypt("") + loadResult;
				// Because of the break, PRIMARY is tried only when SECONDARY did not load.
				if (loadResult == AdManager.LoadResult.LOADED) {
					promoteEntries.add(new PromoteEntry(placement, new EntryCallback(DonePagePromoteActivity.this, placement)));
					break;
				}
			}
			// If no placement loaded, the queue is empty and the user gets the toast and moves on
			// to the done page.
			if (promoteEntries.isEmpty() || !showNextEntry()) {
				Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
				finishWithResult();
			} else {
				// Runs from onResume, once the user is back on this page
				pendingRunnable = () -> {
					// The first showNextEntry already removed the single queued entry, so here the
					// queue is empty unless entries were added since. In that case the toast shows
					// and the page finishes.
					if (!showNextEntry()) {
						Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
						finishWithResult();
					}
				};
			}
		});

		Analytics.logEvent(StringDecryptor.decrypt(""), null);
	}

	/**
	 * Returns false only when the queue is empty. Otherwise it removes the head, shows its
	 * placement and returns true. A 1-second repeating CountdownTask, with countdown reset to 0,
	 * starts only if the entry has no timer yet.
	 */
	public final boolean showNextEntry() {
		if (promoteEntries.isEmpty()) {
			return false;
		}

		PromoteEntry entry = promoteEntries.remove(0);
		Preconditions.checkArgumentValue(StringDecryptor.decrypt(""), entry.placement);
		AdManager.INSTANCE.show(this, entry.placement, null);
		if (entry.timer == null) {
			entry.countdown = 0;
			entry.timer = new Timer();
			// The first tick runs after 1000 ms and then every 1000 ms.
			entry.timer.schedule(new CountdownTask(entry), 1000, 1000);
		}
		return true;
	}

	/**
	 * Only entries still in the list are reached. An entry already taken by showNextEntry is not
	 * in the list.
	 */
	public final void cancelTimers() {
		for (PromoteEntry entry : promoteEntries) {
			if (entry.timer != null) {
				entry.timer.cancel();
			}
			entry.timer = null;
		}
		promoteEntries.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pendingRunnable = null;
		cancelTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingRunnable != null) {
			pendingRunnable.run();
		}
	}

	@Override
	public void onBackPressed() {
		// Back press is ignored on this page
	}

	/**
	 * Launches the done page with the same doneParam and source before finishing.
	 */
	public final void finishWithResult() {
		DonePageUtils.INSTANCE.launch(this, doneParam, source);
		finish();
	}

}
