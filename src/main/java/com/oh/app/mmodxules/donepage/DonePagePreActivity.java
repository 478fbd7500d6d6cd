/*
 * Plays a completion animation and uses its length as the window for an interstitial ad to load.
 * onCreate binds the views, reads the DoneParam and source extras, and starts the ad load; the
 * first window focus change starts the check mark, stars and counter, and 280 ms later
 * playAdSequence begins the hexagon pulses, whose end hands control to AdShowListener. That
 * listener shows an ad or calls slideOutContent; after an ad, onResume runs pendingAction, which
 * also slides out. slideOutContent fades the content, then launches the next page through
 * DonePageUtils and finishes this one.
 */
package com.oh.app.mmodxules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.InterstitialLoadCallback;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.oh.ad.core.base.OhInterstitialAd;
import com.oh.ad.core.interstitialad.OhInterstitialAdLoader;
import com.oh.ad.core.interstitialad.OhInterstitialAdManager;
import com.oh.ad.core.remoteinterstitial.OhRemoteInterstitialAd;
import com.oh.ad.core.remoteinterstitial.OhRemoteInterstitialAdLoader;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.view.FormatScaleView;

public final class DonePagePreActivity extends BaseActivity {
  
  public static final String TAG = StringDecryptor.decrypt("");
  
  public String source = "";
  /**
   * Makes the focus-driven animation start only once, since onWindowFocusChanged runs on every
   * gain or loss of focus and does not check hasFocus.
   */
  public boolean animationStarted;
  public DonePageUtils.DoneParam doneParam;
  
  public View centerContainer;
  public AppCompatImageView checkMarkIconView;
  public AppCompatImageView hexagonView1;
  public AppCompatImageView hexagonView2;
  public AppCompatImageView starView1;
  public AppCompatImageView starView2;
  public FormatScaleView formatScaleView;
  
  public OhInterstitialAdLoader interstitialAdLoader;
  public OhInterstitialAd interstitialAd;
  public OhRemoteInterstitialAdLoader remoteAdLoader;
  public OhRemoteInterstitialAd remoteInterstitialAd;
  public AdAnalytics interstitialAnalytics;
  public AdAnalytics fallbackAnalytics;
  /**
   * Set by AdShowListener after an ad is shown and consumed by onResume.
   */
  public Runnable pendingAction;
  /**
   * Carries the delayed start of the pulses and of the second hexagon; onDestroy clears it.
   */
  public final Handler handler = new Handler();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_done_page_pre);
    
    StatusBarHelper.from(this)
        .makeStatusBarTransparent()
        .addDimOverlay();
    
    findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
    
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    
    // A missing extra gives a default DoneParam, and a missing source gives an empty string, so
    // later code in this class does not check either for null.
    DonePageUtils.DoneParam param = getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
    doneParam = param != null ? param : new DonePageUtils.DoneParam();
    
    String src = getIntent().getStringExtra(StringDecryptor.decrypt(""));
    source = src != null ? src : "";
    
    toolbar.setTitle(doneParam.title);
    TextView descLabel = findViewById(R.id.desc_label);
    descLabel.setText(doneParam.description);
    // Only size and degree are checked here: with both at -1 the description is enlarged to 24sp,
    // whatever time holds.
    if (doneParam.size == -1 && doneParam.degree == -1) {
      descLabel.setTextSize(24f);
    }
    
    centerContainer = findViewById(R.id.center_container);
    checkMarkIconView = findViewById(R.id.check_mark_icon_view);
    checkMarkIconView.setAlpha(0f);
    checkMarkIconView.setScaleX(0.3f);
    checkMarkIconView.setScaleY(0.3f);
    
    hexagonView1 = findViewById(R.id.hexagon_view_1);
    hexagonView1.setAlpha(0f);
    
    hexagonView2 = findViewById(R.id.hexagon_view_2);
    hexagonView2.setAlpha(0f);
    
    starView1 = findViewById(R.id.star_view_1);
    starView1.setScaleX(0f);
    starView1.setScaleY(0f);
    
    starView2 = findViewById(R.id.star_view_2);
    starView2.setScaleX(0f);
    starView2.setScaleY(0f);
    
    formatScaleView = findViewById(R.id.format_size_view);
    // Picks one metric in the order size, degree, time, the same order onWindowFocusChanged
    // animates; each starts at 0 so the animation counts up, and with all three negative the view
    // is hidden.
    if (doneParam.size >= 0) {
      formatScaleView.setSize(0);
    } else if (doneParam.degree >= 0) {
      formatScaleView.setDegree(0);
    } else if (doneParam.time >= 0) {
      formatScaleView.setSaveTime(0);
    } else {
      formatScaleView.setVisibility(View.GONE);
    }
    
    // The loader can be null, in which case no interstitial is requested here and AdShowListener
    // relies on the manager fetch.
    interstitialAdLoader = OhInterstitialAdManager.INSTANCE.createLoaderWithPlacement(
        StringDecryptor.decrypt("")
    );
    if (interstitialAdLoader != null) {
      interstitialAdLoader.load(1, this, new InterstitialLoadCallback(this));
    }
    
    Analytics.logEvent(StringDecryptor.decrypt(""), null);
    
    DonePageUtils.INSTANCE.preloadAds();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!animationStarted) {
      animationStarted = true;
      
      ValueAnimator formatAnimator;
      // Size and time are long values, so they animate a float from 0 to 1 that the update
      // listener multiplies by the target; degree animates its int range directly.
      if (doneParam.size >= 0) {
        formatAnimator = ValueAnimator.ofFloat(0f, 1f);
        formatAnimator.setDuration(1000);
        formatAnimator.addUpdateListener(animation -> animateSize(this, animation));
        formatAnimator.start();
      } else if (doneParam.degree >= 0) {
        formatAnimator = ValueAnimator.ofInt(0, doneParam.degree);
        formatAnimator.setDuration(1000);
        formatAnimator.addUpdateListener(animation -> animateDegree(this, animation));
        formatAnimator.start();
      } else if (doneParam.time >= 0) {
        formatAnimator = ValueAnimator.ofFloat(0f, 1f);
        formatAnimator.setDuration(1000);
        formatAnimator.addUpdateListener(animation -> animateSaveTime(this, animation));
        formatAnimator.start();
      }
      
      // The check mark grows to 1.03 over 340 ms and then settles to 1 over 140 ms; the stars pop
      // in at 160 ms and 360 ms, finishing by 400 ms and 520 ms.
      ViewAnimator.animate(checkMarkIconView)
          .scaleX(1.03f)
          .scaleY(1.03f)
          .alpha(1f)
          .setDuration(340)
          .withEndAction(() -> fadeOutCheckIcon(this))
          .start();
      
      ViewAnimator.animate(starView1)
          .scaleX(1f)
          .scaleY(1f)
          .setDuration(240)
          .setStartDelay(160)
          .start();
      
      ViewAnimator.animate(starView2)
          .scaleX(1f)
          .scaleY(1f)
          .setDuration(160)
          .setStartDelay(360)
          .start();
      
      // Pulses start 280 ms in, while the check mark is still growing.
      handler.postDelayed(() -> playSuccessAfterDelay(this), 280);
    }
  }
  
  public static final void fadeOutCheckIcon(DonePagePreActivity activity) {
    ViewAnimator.animate(activity.checkMarkIconView)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(140)
        .start();
  }
  
  public static final void playSuccessAfterDelay(DonePagePreActivity activity) {
    activity.playAdSequence(1);
  }
  
  /**
   * Runs two hexagon pulses of 1080 ms each, the second started 500 ms after the first, and hands
   * the end of the second to AdShowListener with this index. One sequence thus lasts about 1580
   * ms, so with no ad the decision comes after three sequences, near 280 + 3 × 1580 = 5020 ms from
   * first focus.
   */
  public final void playAdSequence(int adIndex) {
    ValueAnimator hexagon1Animator = ValueAnimator.ofFloat(1f, 0f);
    hexagon1Animator.addUpdateListener(animation -> animateHexagon1(this, animation));
    hexagon1Animator.setDuration(1080);
    
    ValueAnimator hexagon2Animator = ValueAnimator.ofFloat(1f, 0f);
    hexagon2Animator.addUpdateListener(animation -> animateHexagon2(this, animation));
    hexagon2Animator.setDuration(1080);
    
    hexagon2Animator.addListener(new AdShowListener(adIndex, this));
    
    hexagon1Animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        handler.postDelayed(() -> restartAnimator(hexagon2Animator), 500);
      }
      
      void restartAnimator(ValueAnimator animator) {
        animator.cancel();
        animator.start();
      }
    });
    
    hexagon1Animator.start();
  }
  
  /**
   * These three exits all slide out the same way; AdShowListener stores exitAfterDelay or
   * exitAfterRemoteAd as pendingAction.
   */
  public static final void exitAfterInterstitial(DonePagePreActivity activity) {
    activity.slideOutContent();
  }
  
  public static final void exitAfterRemoteAd(DonePagePreActivity activity) {
    activity.slideOutContent();
  }
  
  public static final void exitAfterDelay(DonePagePreActivity activity) {
    activity.slideOutContent();
  }
  
  /**
   * Skipped once the activity is finishing; otherwise fades the content and lifts it 44 dp over
   * 160 ms before handing off to proceedAndFinish.
   */
  public final void slideOutContent() {
    if (!isFinishing()) {
      ViewAnimator.animate(centerContainer)
          .alpha(0f)
          .translationY(-DrawableUtils.dpToPx(44f))
          .setDuration(160)
          .setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0f, 1f))
          .withEndAction(() -> proceedAndFinish(this))
          .start();
    }
  }
  
  public static final void proceedAndFinish(DonePagePreActivity activity) {
    // Checked again because the activity may start finishing during the 160 ms slide, for example
    // through the up button, and then the next page is not launched.
    if (!activity.isFinishing()) {
      DonePageUtils.INSTANCE.launch(activity, activity.doneParam, activity.source);
      activity.finish();
    }
  }
  
  public static final void animateSize(DonePagePreActivity activity, ValueAnimator animator) {
    long startValue = activity.doneParam.size;
    // Scales the animated 0 to 1 float by the target; for a size of 2000 at a value of 0.25 the
    // view shows 500, truncated toward zero by the long cast.
    activity.formatScaleView.setSize((long) ((Float) animator.getAnimatedValue() * startValue));
  }
  
  public static final void animateDegree(DonePagePreActivity activity, ValueAnimator animator) {
    activity.formatScaleView.setDegree((Integer) animator.getAnimatedValue());
  }
  
  public static final void animateSaveTime(DonePagePreActivity activity, ValueAnimator animator) {
    long startValue = activity.doneParam.time;
    activity.formatScaleView.setSaveTime((long) ((Float) animator.getAnimatedValue() * startValue));
  }
  
  public static final void animateHexagon1(DonePagePreActivity activity, ValueAnimator animator) {
    // The fraction runs 0 to 1 while the value runs 1 to 0, so the hexagon grows from scale 1 to
    // 1.6 as its alpha drops from 0.5 to 0; a fraction of 0.5 gives scale 1.3 and alpha 0.25.
    activity.hexagonView1.setScaleX(1f + animator.getAnimatedFraction() * 0.6f);
    activity.hexagonView1.setScaleY(1f + animator.getAnimatedFraction() * 0.6f);
    activity.hexagonView1.setAlpha((Float) animator.getAnimatedValue() * 0.5f);
  }
  
  public static final void animateHexagon2(DonePagePreActivity activity, ValueAnimator animator) {
    // Same mapping as animateHexagon1, applied to the second hexagon.
    activity.hexagonView2.setScaleX(1f + animator.getAnimatedFraction() * 0.6f);
    activity.hexagonView2.setScaleY(1f + animator.getAnimatedFraction() * 0.6f);
    activity.hexagonView2.setAlpha((Float) animator.getAnimatedValue() * 0.5f);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases any held ads and cancels loaders, then drops every pending handler callback so the
    // delayed pulse start or second-pulse start cannot touch a destroyed activity.
    if (interstitialAd != null) {
      interstitialAd.release();
    }
    if (interstitialAdLoader != null) {
      interstitialAdLoader.cancel();
    }
    if (remoteInterstitialAd != null) {
      remoteInterstitialAd.release();
    }
    if (remoteAdLoader != null) {
      remoteAdLoader.cancel();
    }
    handler.removeCallbacksAndMessages(null);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = DoneParamBuilder.getMenuItemId("", item);
    // The up arrow closes the page without launching the next one.
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Runs the stored exit once and clears it, so a later resume does nothing; on the first resume
    // after onCreate it is still null.
    if (pendingAction != null) {
      pendingAction.run();
    }
    pendingAction = null;
  }
}
