/*
 * Shows a Lottie scan animation and uses its start and end callbacks to build and publish the list
 * of apps to cool. When the animation starts, the apps from BoostRepository whose name has an
 * entry in AppIconLoader2's icon map become CpuAppItem entries in appItems. That list is then
 * copied into the static CpuCoolerState.items and CpuCoolerState.idLists. When the animation ends
 * while the activity is between onStart and onStop, the Lottie view and description text fade out
 * and a ScanFinishListener takes over. onCreate may also log an analytics event chosen from intent
 * extras.
 */
package com.oh.app.mmodxules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.CpuAppItem;
import com.lorvono.landroids.acts.support.CpuCoolerState;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.ScanFinishListener;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CpuScanActivity extends BaseActivity {

	public ViewGroup rootView;

	public LottieAnimationView lottieView;
	/**
	 * Set true in onStart and false in onStop. The end-of-animation fade checks it, so an
	 * animation that ends while the activity is stopped produces no fade and no
	 * ScanFinishListener.
	 */
	public boolean isStarted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra is turned into an empty string before the comparison, so an absent value
		// never reaches areEqual as null.
		final String source = getIntent().getStringExtra(Strings.decrypt(""));
		if (Preconditions.areEqual(source == null ? "" : source, Strings.decrypt(""))) {
			String sceneName = getIntent().getStringExtra((Strings.decrypt("")));
			if (sceneName == null) {
				sceneName = Strings.decrypt("");
			}
			String extraAction =
					getIntent().getStringExtra((Strings.decrypt("")));
			if (extraAction == null) {
				extraAction = "";
			}

			// Only the two extra values checked here produce an event; any other value logs
			// nothing in this block.
			if (Preconditions.areEqual(extraAction, Strings.decrypt(""))) {
				// The event carries the device brand and sceneName, which falls back to a fixed
				// default when its extra is absent.
				Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Build.BRAND, Strings.decrypt(""), sceneName);
			} else if (Preconditions.areEqual(extraAction, Strings.decrypt(""))) {
				Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Build.BRAND, Strings.decrypt(""), sceneName);

			}
		}
		setContentView(R.layout.activity_cpu_scan);
		View rootView = findViewById(R.id.root_view);
		Preconditions.checkNotNull(rootView, Strings.decrypt(""));
		ViewGroup rootViewGroup = (ViewGroup) rootView;
		this.rootView = rootViewGroup;

		StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
		statusBarHelper.makeStatusBarTransparent();
		statusBarHelper.addDimOverlay();

		ViewGroup viewGroup = this.rootView;
		// The top padding equals the status bar height, so content starts below the transparent
		// status bar that is drawn over the layout.
		viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);


		setToolbar((Toolbar) findViewById(R.id.toolbar));
		ActionBar actionBar = getActionBar();
		// getActionBar can return null, and in that case the up arrow is simply not enabled.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		View lottieView = findViewById(R.id.lottie_view);

		Preconditions.checkNotNull(lottieView, Strings.decrypt(""));
		LottieAnimationView lottieAnimationView = (LottieAnimationView) lottieView;
		this.lottieView = lottieAnimationView;
		final CpuScanActivity activity = this;
		AnimatorListenerAdapter scanListener =
				new AnimatorListenerAdapter() {
					// Fades out the animation and description once the scan animation has ended
					@Override
					public void onAnimationEnd(Animator animation) {

						if (!(isStarted)) {
							return;
						}
						// Animates the value from 1 down to 0 over 400 ms. Each frame goes through
						// updateContentAlpha, so a frame value of 0.5 leaves both views half
						// transparent.
						ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f,  0f);
						alphaAnimator.setDuration(400);
						alphaAnimator
								.addUpdateListener(
										animation2 ->
												updateContentAlpha(activity, animation2));
						alphaAnimator.addListener(new ScanFinishListener(activity));
						alphaAnimator.start();

					}

					// Collects the apps that have a loaded icon and publishes them to the shared cache
					@Override
					public void onAnimationStart(Animator animation) {
						// Clearing first means a repeated animation start rebuilds the list
						// instead of appending duplicates.
						appItems.clear();
						Set<String> iconPackages = AppIconLoader2.INSTANCE.getIconMap().keySet();
						Preconditions.checkNotNull(iconPackages, Strings.decrypt(""));
						List<NamedIdList> apps =
								BoostRepository.loadNamedIds();
						Preconditions
								.checkNotNull(apps, Strings.decrypt(""));
						Iterable<NamedIdList> iterable = apps;
						Collection<NamedIdList> result = new ArrayList<>();
						// Keeps only the id lists whose name is a key in the icon map. For
						// example, three loaded apps of which two have icons yield two items.
						for (NamedIdList element : iterable) {

							if (iconPackages.contains(((NamedIdList) element).name)) {
								result.add(element);
							}
						}

						for (NamedIdList idList : (Iterable<NamedIdList>) result) {
							ArrayList<CpuAppItem> items = activity.appItems;
							String name = idList.name;
							Preconditions.checkNotNull(name, Strings.decrypt(""));
							items.add(new CpuAppItem(name, idList));
						}
						ArrayList<CpuAppItem> scannedItems = activity.appItems;

						Preconditions
								.checkParameterNotNull(scannedItems, Strings.decrypt(""));
						// The shared static state is replaced wholesale, not merged. idLists is
						// rebuilt from items, so both lists keep the same order and length.
						CpuCoolerState.items
								.clear();
						CpuCoolerState.items.addAll(scannedItems);
						CpuCoolerState.idLists
								.clear();
						for (CpuAppItem appItem : CpuCoolerState.items) {
							CpuCoolerState.idLists
									.add(appItem.idList);
						}

					}
				};
		lottieAnimationView.addAnimatorListener(scanListener);
		Analytics.logEvent(Strings.decrypt(""), null);
	}

	/**
	 * Shared by the fade's update listener. It reads the animated value as a Float and throws if
	 * it is null, then throws an uninitialized error if lottieView is unset. The same alpha is
	 * applied to the Lottie view and the description text.
	 */
	public static final void updateContentAlpha(CpuScanActivity activity, ValueAnimator animation) {
		Preconditions.checkParameterNotNull(activity, Strings.decrypt(""));
		Object animatedValue = animation.getAnimatedValue();
		if (animatedValue == null) {
			throw new NullPointerException(Strings.decrypt(""));
		}
		float alpha = (Float) animatedValue;
		ImageView imageView = activity.lottieView;
		if (imageView == null) {
			Preconditions.throwUninitialized(Strings.decrypt(""));
			throw null;
		}
		imageView.setAlpha(alpha);
		((TextView) activity.findViewById(R.id.desc_text_view)).setAlpha(alpha);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) item finishes the activity, and the call still falls through to the
		// superclass handler.
		if (item.getItemId()
				== android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
	}

	/**
	 * Owned by this activity and reused across animation starts; onAnimationStart clears it before
	 * refilling.
	 */
	public final ArrayList<CpuAppItem> appItems = new ArrayList<>();
}
