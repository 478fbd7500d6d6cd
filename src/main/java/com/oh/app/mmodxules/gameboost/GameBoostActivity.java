/*
 * Shows the user's chosen games in a carousel, along with memory usage and network delay readings,
 * and lets the user start a boost for the selected game or pin a home-screen shortcut to this
 * screen. onCreate fills in the readings and calls refreshGameList, which sorts the games with
 * pinned ones first and switches between an empty-state prompt and the carousel; the carousel's
 * change listener keeps currentIndex in step so onStartBoostClick launches the selected entry. The
 * shortcut flow goes from showAddShortcutDialog to onAddShortcutClick; for shortcut state -1 it
 * first opens a settings screen, stores pendingShortcutAction and starts permissionTimer, and
 * onStart runs that action later. ShortcutResultReceiver is registered in onStart and unregistered
 * in onStop, and it records in GameListManager.prefs that the shortcut was added.
 */
package com.oh.app.mmodxules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import androidx.appcompat.app.AlertDialog;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BitmapUtils;
import com.lorvono.landroids.acts.support.BoostIntentFactory;
import com.lorvono.landroids.acts.support.BoostTimerTask;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.GameCardAdapter;
import com.lorvono.landroids.acts.support.GameListManager;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.MemoryInfoReader;
import com.lorvono.landroids.acts.support.ShortcutCompat;
import com.lorvono.landroids.acts.support.ShortcutHelper;
import com.lorvono.landroids.acts.support.ShortcutInfoBuilder;
import com.lorvono.landroids.acts.support.ShortcutResultCallback;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.VoidResult;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GameBoostActivity extends BaseActivity {
  /**
   * Set only on the state -1 path of onAddShortcutClick; onStart runs it whenever it is non-null,
   * and resumeShortcutRequest sets it back to null so the retry happens once.
   */
  public Runnable pendingShortcutAction;
  public TextView addGameDescLabel;
  /**
   * Repeating timer started next to the settings redirect; it is cancelled and nulled by
   * onPermissionTimeout, resumeShortcutRequest or onDestroy, whichever runs first.
   */
  public Timer permissionTimer;
  /**
   * Last dialog built by showAddShortcutDialog; handleBack only offers the dialog again while this
   * is still null.
   */
  public Dialog shortcutDialog;
  /**
   * Carousel position of the selected game in games, written by onCurrentGameChanged; it starts at
   * 0, so the first entry is used before any change event arrives.
   */
  public int currentIndex;
  public GameBoostActivity.ShortcutResultReceiver shortcutReceiver;
  public final String tag = StringDecryptor.decrypt(
      "");
  public final Handler handler = new Handler();
  /**
   * Replaced as a whole by refreshGameList; onStartBoostClick and onCurrentGameChanged index into
   * it with carousel positions.
   */
  public List<String> games = new ArrayList<>();

  /**
   * Handles the dialog's add button. Without pin support it only shows a toast. Shortcut states 0,
   * 1 and 2 request the pin at once, other states except -1 do nothing here, and -1 first sends
   * the user to a settings screen and defers the request. The analytics event is logged on every
   * path.
   */
  public static final void onAddShortcutClick(GameBoostActivity activity, View view) {
    StringDecryptor.decrypt("");
    if (ShortcutCompat.isPinSupported(activity)) {
      int state = ShortcutHelper.INSTANCE.getShortcutState(activity);
      if (state != -1) {
        if (state == 0 || state == 1 || state == 2) {
          activity.requestGameBoostShortcut();
        }
      } else {
        // Stored before leaving so the next onStart, which follows the return from the settings
        // screen, retries the pin request.
        activity.pendingShortcutAction = () -> resumeShortcutRequest(activity);
        BoostIntentFactory intentFactory = BoostIntentFactory.INSTANCE;
        Intent intent;
        // Each branch is a case-sensitive substring test on the manufacturer string; the first
        // match picks the settings intent, and anything unmatched falls through to defaultIntent.
        if (StringsKt.contains(BoostIntentFactory.manufacturer, StringDecryptor.decrypt(""), false)) {
          intent = new Intent();
          intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
              StringDecryptor.decrypt("")));
        } else if (StringsKt.contains(BoostIntentFactory.manufacturer, StringDecryptor.decrypt(""), false)) {
          // Reads the first output line of a command and picks the settings screen by the version number in it.
          String version;
          BufferedReader reader = null;
          try {
            Process process = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is read; readLine gives null on empty output, which
            // TextUtils.isEmpty below treats like an empty string.
            version = reader.readLine();
          } catch (IOException e) {
            // On a failed command the version is empty, so no vendor intent is built and
            // defaultIntent is used.
            version = "";
          } finally {
            if (reader != null) {
              try {
                reader.close();
              } catch (IOException ignored) {
              }
            }
          }

          intent = null;
          if (!TextUtils.isEmpty(version)) {
            int versionCode = -1;
            try {
              // The first character is dropped before parsing, so a line like x10 gives 10 and
              // takes the first branch, x8 gives 8 and takes the second, and x6 leaves intent
              // null. A one-character or non-numeric line throws, leaving -1, which also falls
              // back to defaultIntent.
              versionCode = Integer.parseInt(version.substring(1));
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            if (versionCode >= 9) {
              intent = new Intent(StringDecryptor.decrypt(""));
              intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt("")));
              intent.putExtra(StringDecryptor.decrypt(""), activity.getPackageName());
            } else if (versionCode >= 7) {
              intent = new Intent(StringDecryptor.decrypt(""));
              intent.putExtra(StringDecryptor.decrypt(""), activity.getPackageName());
            }
          }
          if (intent == null) {
            intent = intentFactory.defaultIntent(activity);
          }
        } else if (StringsKt.contains(BoostIntentFactory.manufacturer, StringDecryptor.decrypt(""), false)) {
          intent = new Intent();
          intent.putExtra(StringDecryptor.decrypt(""), activity.getPackageName());
          intent.setClassName(StringDecryptor.decrypt(""),
              StringDecryptor.decrypt(""));
          // Uses the second component only when nothing handles the first one.
          if (!intentFactory.canResolve(activity, intent)) {
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")));
          }
        } else if (StringsKt.contains(BoostIntentFactory.manufacturer, StringDecryptor.decrypt(""), false)) {
          intent = new Intent();
          intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt("")));
          // Up to three components are tried in order; each later one is set only when the
          // previous one does not resolve, and the last one is used without a check.
          if (!intentFactory.canResolve(activity, intent)) {
            intent.putExtra(StringDecryptor.decrypt(""), activity.getPackageName());
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")));
            if (!intentFactory.canResolve(activity, intent)) {
              intent.setComponent(new ComponentName(StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt("")));
            }
          }
        } else {
          intent = intentFactory.defaultIntent(activity);
        }

        // If the chosen screen cannot be started, the default intent is tried instead; a failure
        // of that second call is not caught here.
        try {
          activity.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          activity.startActivity(intentFactory.defaultIntent(activity));
        }
        (activity.permissionTimer = new Timer()).schedule(new BoostTimerTask(activity), 1000L, 1000L);
        activity.handler.postDelayed(GameBoostActivity::doNothing, 1000L);
        // After two minutes (120000 ms) the timer is stopped, but pendingShortcutAction stays set,
        // so a later return to the screen still retries the request.
        activity.handler.postDelayed(() -> onPermissionTimeout(activity), 120000L);
      }
    } else {
      StringDecryptor.decrypt("");
      Toast.makeText(activity.getApplication(),
          activity.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show();
    }
    Analytics.logEvent(StringDecryptor.decrypt(""), null);
  }

  /**
   * Relies on currentIndex being a valid position in games; the chosen entry is passed to
   * GameBoostLunchActivity as an extra.
   */
  public static final void onStartBoostClick(GameBoostActivity activity, View view) {
    if (activity.games.isEmpty()) {
      Toast.makeText(activity.getApplication(), StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent(activity, GameBoostLunchActivity.class);
      intent.putExtra(StringDecryptor.decrypt(""), activity.games.get(activity.currentIndex));
      activity.startActivity(intent);
      Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }
  }

  public static final void onCreateShortcutClick(GameBoostActivity activity, View view) {
    activity.showAddShortcutDialog();
    Analytics.logEvent(StringDecryptor.decrypt(""), null);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The layout must be set before any findViewById call below. Because the status bar is made
    // transparent, the root gets top padding equal to its height so the content starts below it.
    super.onCreate(bundle);
    setContentView(R.layout.activity_game_boost);
    StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
    statusBarHelper.makeStatusBarTransparent();
    statusBarHelper.addDimOverlay();
    ViewGroup rootView = findViewById(R.id.root_view);
    rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
    setupToolbar((Toolbar) findViewById(R.id.toolbar));
    ((AppCompatImageView) findViewById(R.id.large_rect_image_view))
        .setOnClickListener(clicked -> onLargeRectClick(this, clicked));
    (addGameDescLabel = findViewById(R.id.add_game_desc_label))
        .setOnClickListener(clicked -> onDescLabelClick(this, clicked));
    final TextView delayLabel = findViewById(R.id.network_delay_label);
    final TextView levelLabel = findViewById(R.id.network_level_label);
    Context context = AppContextHolder2.context;
    ConnectivityManager manager;
    // A SecurityException here leaves the manager null, and the screen then shows the same result
    // as having no connection.
    try {
      manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
    } catch (SecurityException e) {
      manager = null;
    }
    NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
    if (networkInfo != null && networkInfo.isConnected()) {
      // Receives the measured delay as a Number. runOnUiThread moves the label updates to the main
      // thread, whatever thread calls invoke.
      final class DelayCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object value) {
          int delay = ((Number) value).intValue();
          GameBoostActivity activity = GameBoostActivity.this;
          activity.runOnUiThread(() -> showNetworkDelay(delayLabel, delay, levelLabel, activity));
          return VoidResult.INSTANCE;
        }

        DelayCallback() {
          // Arity 1 matches the single argument that invoke takes.
          super(1);
        }
      }
      Function1 callback = new DelayCallback();
      AppExecutors.backgroundExecutor.execute(() -> GameListManager.measureNetworkDelay(callback));
    } else {
      // Without an active connection no measurement runs, and the labels get fixed text instead.
      delayLabel.setText(StringDecryptor.decrypt(""));
      levelLabel.setText(getString(R.string.game_boost_network_delay_level_default));
    }

    long[] memory = MemoryInfoReader.readMemoryInfo();
    int usage;
    // Index 0 is treated as the total and index 1 as the part subtracted from it. For example,
    // 4000 and 1000 give (3000 × 100) / 4000 = 75. A zero total skips the division and yields 0, a
    // negative result becomes 0, and anything above 100 is capped at 100.
    if (memory[0] != 0L && (usage = (int) ((memory[0] - memory[1]) * 100.0F / memory[0])) >= 0) {
      if (usage > 100) {
        usage = 100;
      }
    } else {
      usage = 0;
    }
    TextView memoryUsageLabel = findViewById(R.id.memory_usage_label);
    TextView memoryLevelLabel = findViewById(R.id.memory_level_label);
    memoryUsageLabel.setText(String.valueOf(usage));
    SpannableString memoryLevel;
    int colorRes;
    // Bands: 0 to 30 green, 31 to 50 yellow, 51 to 100 red; any other value uses the format string
    // with no argument and no colour. Every coloured branch passes the same offsets, 6 to 8, to
    // setColorSpan, whatever text is inserted.
    if (usage >= 0 && usage < 31) {
      memoryLevel = new SpannableString(getString(R.string.game_boost_memory_usage_level, StringDecryptor.decrypt("")));
      colorRes = R.color.game_boost_level_green;
      ArrayUtils.spans.setColorSpan(memoryLevel, colorRes, 6, 8);
    } else if (31 <= usage && usage < 51) {
      memoryLevel = new SpannableString(getString(R.string.game_boost_memory_usage_level, StringDecryptor.decrypt("")));
      colorRes = R.color.game_boost_level_yellow;
      ArrayUtils.spans.setColorSpan(memoryLevel, colorRes, 6, 8);
    } else if (!(51 <= usage && usage < 101)) {
      memoryLevel = new SpannableString(getString(R.string.game_boost_memory_usage_level));
    } else {
      memoryLevel = new SpannableString(getString(R.string.game_boost_memory_usage_level, StringDecryptor.decrypt("")));
      colorRes = R.color.game_boost_level_red;
      ArrayUtils.spans.setColorSpan(memoryLevel, colorRes, 6, 8);
    }
    memoryLevelLabel.setText(memoryLevel);
    findViewById(R.id.create_short_cut_image_view).setOnClickListener(clicked -> onCreateShortcutClick(this, clicked));
    findViewById(R.id.start_boost_button).setOnClickListener(clicked -> onStartBoostClick(this, clicked));
    refreshGameList();
    Analytics.logEvent(StringDecryptor.decrypt(""), null);
  }

  /**
   * Bands by delay: 0 to 50 and 51 to 80 are green, 81 to 100 and 101 to 200 yellow, and
   * everything else red, including 201 to 1000, values above 1000 and negative values. For
   * example, 120 is yellow and 250 is red. colorRes starts as green and becomes yellow once the
   * first two bands are passed.
   */
  public static final void showNetworkDelay(final TextView delayLabel, final int delay, final TextView levelLabel,
      final GameBoostActivity activity) {
    delayLabel.setText(String.valueOf(delay));
    int colorRes = R.color.game_boost_level_green;
    SpannableString level;
    if (delay >= 0 && delay < 51) {
      level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
          StringDecryptor.decrypt("")));
      ArrayUtils.spans.setColorSpan(level, colorRes, 6, 8);
    } else if (51 <= delay && delay < 81) {
      level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
          StringDecryptor.decrypt("")));
      ArrayUtils.spans.setColorSpan(level, colorRes, 6, 8);
    } else {
      colorRes = R.color.game_boost_level_yellow;
      if (81 <= delay && delay < 101) {
        level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
            StringDecryptor.decrypt("")));
        ArrayUtils.spans.setColorSpan(level, colorRes, 6, 8);
      } else if (!(101 <= delay && delay < 201)) {
        if (201 <= delay && delay < 1001) {
          level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
              StringDecryptor.decrypt("")));
        } else {
          level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
              StringDecryptor.decrypt("")));
        }
        ArrayUtils.spans.setColorSpan(level, R.color.game_boost_level_red, 6, 8);
      } else {
        level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
            StringDecryptor.decrypt("")));
        ArrayUtils.spans.setColorSpan(level, colorRes, 6, 8);
      }
    }
    levelLabel.setText(level);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Created again after each onStop, because onStop nulls the field after unregistering it.
    if (this.shortcutReceiver == null) {
      this.shortcutReceiver = new GameBoostActivity.ShortcutResultReceiver();
    }

    IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(
        ""));
    // Registered before the pending action runs, so a retried pin request's result broadcast can
    // be received while the screen is visible.
    this.registerReceiver(this.shortcutReceiver, filter);
    Runnable action = this.pendingShortcutAction;
    if (action != null) {
      action.run();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    GameBoostActivity.ShortcutResultReceiver receiver = this.shortcutReceiver;
    if (receiver != null) {
      this.unregisterReceiver(receiver);
      this.shortcutReceiver = null;
    }
  }

  /**
   * Builds a shortcut that reopens this activity and asks the launcher to pin it. The result
   * intent is wrapped in a broadcast PendingIntent, and its action is set separately;
   * ShortcutResultReceiver reacts only when the action matches the one it checks.
   */
  public final void requestGameBoostShortcut() {
    Intent launchIntent = new Intent(this, GameBoostActivity.class);
    launchIntent.addFlags(872415232);
    launchIntent.setAction(StringDecryptor.decrypt(
        ""));
    String shortcutId = StringDecryptor.decrypt(
        "");
    ShortcutInfoBuilder shortcutInfo = new ShortcutInfoBuilder();
    shortcutInfo.context = this;
    shortcutInfo.id = shortcutId;
    shortcutInfo.icon = IconCompat
        .createWithBitmap(BitmapUtils.loadBitmap(this, R.drawable.svg_game_boost_shortcut));
    shortcutInfo.shortLabel = this.getString(R.string.game_boost_title);
    shortcutInfo.longLabel = this.getString(R.string.game_boost_title);
    shortcutInfo.intents = new Intent[]{launchIntent};
    // Both checks guard the builder's required fields; with the values set just above, they only
    // fail if the title string resource is empty.
    if (TextUtils.isEmpty(shortcutInfo.shortLabel)) {
      throw new IllegalArgumentException(StringDecryptor.decrypt(
          ""));
    }
    Intent[] intents = shortcutInfo.intents;
    if (intents == null || intents.length == 0) {
      throw new IllegalArgumentException(StringDecryptor.decrypt(
          ""));
    }
    Intent resultIntent = ShortcutCompat.createResultIntent(this, shortcutInfo);
    resultIntent.setAction(StringDecryptor.decrypt(
        ""));
    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its
    // extras with this result intent's.
    IntentSender intentSender = PendingIntent.getBroadcast(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
    // On API 26 and later ShortcutManager does the pinning and sends the IntentSender once the
    // shortcut is pinned; older versions use the legacy install broadcast, ordered so that
    // ShortcutResultCallback receives the outcome; without either, nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getSystemService(ShortcutManager.class).requestPinShortcut(shortcutInfo.build(), intentSender);
    } else if (ShortcutCompat.isPinSupported(this)) {
      Intent installIntent = new Intent(ShortcutCompat.ACTION);
      shortcutInfo.applyTo(installIntent);
      if (intentSender == null) {
        this.sendBroadcast(installIntent);
      } else {
        this.sendOrderedBroadcast(installIntent, null, new ShortcutResultCallback(intentSender), null, -1,
            null, null);
      }
    }
  }

  /**
   * Runs from onCreate and after every activity result, rebuilding the view state from
   * GameListManager's current list.
   */
  public final void refreshGameList() {
    // Kotlin's sortedWith is stable, so games keep their stored order within the pinned group and
    // within the unpinned group.
    games = CollectionsKt.sortedWith(GameListManager.INSTANCE.getGames(), new PinnedFirstComparator<>());
    View addGameImage = this.findViewById(R.id.add_game_image_view);
    View smallRectImage = this.findViewById(R.id.small_rect_image_view);
    View addGameLinear = this.findViewById(R.id.add_game_linear);
    DiscreteScrollView scrollView = this.findViewById(R.id.discrete_scroll_view);
    // Empty list: shows the add prompt and hides the carousel, and the description label opens the
    // add-game screen.
    if (games.isEmpty()) {
      addGameImage.setVisibility(View.VISIBLE);
      smallRectImage.setVisibility(View.VISIBLE);
      addGameLinear.setVisibility(View.GONE);
      scrollView.setVisibility(View.GONE);
      addGameDescLabel.setText(StringDecryptor.decrypt(
          ""));
      addGameDescLabel.setOnClickListener(clicked -> onEmptyDescLabelClick(this, clicked));
    } else {
      addGameImage.setVisibility(View.GONE);
      smallRectImage.setVisibility(View.GONE);
      addGameLinear.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.VISIBLE);
      addGameLinear.setOnClickListener(clicked -> onAddGameLinearClick(this, clicked));
      scrollView.setItemTransitionTimeMillis(150);
      scrollView.setSlideOnFling(true);
      scrollView.setItemTransformer(new ScaleTransformer());
      scrollView.setAdapter(new GameCardAdapter(games));
      // Each selection change stores the position and shows that game's label, which also stops
      // the label from opening the add-game screen.
      DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> itemChangedListener = (holder, position) -> onCurrentGameChanged(this, holder, position);
      scrollView.addOnItemChangedListener(itemChangedListener);
    }
  }

  public final void showAddShortcutDialog() {
    // Inflated without a parent, so the dialog window alone decides the size, set below.
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, null);
    dialogView.findViewById(R.id.close_image_view).setOnClickListener(clicked -> onDialogCloseClick(this, clicked));
    dialogView.findViewById(R.id.add_shortcut_button).setOnClickListener(clicked -> onAddShortcutClick(this, clicked));
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
    builder.setView(dialogView);
    builder.setCancelable(true);
    // Gravity and width are applied after showManagedDialog, which relies on getWindow returning
    // the shown dialog's window.
    showManagedDialog(shortcutDialog = builder.create());
    Dialog dialog = shortcutDialog;
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setGravity(Gravity.BOTTOM);
      }
    }
    Dialog sizedDialog = shortcutDialog;
    if (sizedDialog != null) {
      Window window = sizedDialog.getWindow();
      if (window != null) {
        window.setLayout(DrawableUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
    Analytics.logEvent(StringDecryptor.decrypt(""), null);
  }

  // Offers the shortcut dialog before leaving until the shortcut has been added.
  public final void handleBack() {
    // Back leaves the screen only once the added flag is true or a dialog has already been created
    // here, so the first back press shows the dialog and the next one leaves.
    if (!GameListManager.prefs.getBoolean(GameListManager.shortcutAddedKey, false) && this.shortcutDialog == null) {
      this.showAddShortcutDialog();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Stops the timer but leaves pendingShortcutAction untouched; calling it when the timer is
   * already null is harmless.
   */
  public static final void onPermissionTimeout(GameBoostActivity activity) {
    Timer timer = activity.permissionTimer;
    if (timer != null) {
      timer.cancel();
    }
    activity.permissionTimer = null;
  }

  public static final void onEmptyDescLabelClick(GameBoostActivity activity, View view) {
    activity.openAddGameActivity();
  }

  public static final void onDescLabelClick(GameBoostActivity activity, View view) {
    activity.openAddGameActivity();
  }

  /**
   * Run by onStart after the settings redirect. It requests the pin, clears the action so later
   * onStart calls don't repeat it, and stops the timer.
   */
  public static final void resumeShortcutRequest(GameBoostActivity activity) {
    activity.requestGameBoostShortcut();
    activity.pendingShortcutAction = null;
    Timer timer = activity.permissionTimer;
    if (timer != null) {
      timer.cancel();
    }
    activity.permissionTimer = null;
  }

  /**
   * Position comes from the carousel and indexes games. Clearing the listener stops the label from
   * opening the add-game screen, as set in onCreate.
   */
  public static final void onCurrentGameChanged(GameBoostActivity activity, RecyclerView.ViewHolder holder, int position) {
    activity.currentIndex = position;
    activity.addGameDescLabel.setText(AppIconLoader2.INSTANCE.getAppLabel(activity.games.get(position)));
    activity.addGameDescLabel.setOnClickListener(null);
  }

  public static final void onAddGameLinearClick(GameBoostActivity activity, View view) {
    activity.openAddGameActivity();
  }

  public static final void onLargeRectClick(GameBoostActivity activity, View view) {
    activity.openAddGameActivity();
  }

  public static final void onDialogCloseClick(GameBoostActivity activity, View view) {
    activity.dismissManagedDialog();
  }

  public static final void doNothing() {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    this.refreshGameList();
  }

  @Override
  public void onBackPressed() {
    this.handleBack();
  }

  @Override
  public void onDestroy() {
    // Cancels the timer so BoostTimerTask stops firing once the activity is gone.
    super.onDestroy();
    Timer timer = this.permissionTimer;
    if (timer != null) {
      timer.cancel();
    }

    this.permissionTimer = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home/up button goes through handleBack, and super is still called afterwards for every
    // item.
    if (StringFormatter.itemIdOf("", item) == android.R.id.home) {
      this.handleBack();
    }

    return super.onOptionsItemSelected(item);
  }

  public final void openAddGameActivity() {
    // Request code 0; the result is handled by onActivityResult, which refreshes the list.
    startActivityForResult(new Intent(this, GameBoostAddGameActivity.class), 0);
  }

  /**
   * Reacts to the pin result action: it closes the dialog, stores the added flag that handleBack
   * checks, and shows a success toast unless romName contains the checked marker or the shortcut
   * state is 2, in which case it shows the try-to-add message.
   */
  public final class ShortcutResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(intent.getAction(), StringDecryptor.decrypt(""))) {
        GameBoostActivity.this.dismissManagedDialog();
        GameListManager.prefs.putBoolean(GameListManager.shortcutAddedKey, true);
        Context toastContext;
        int messageRes;
        if (!StringsKt.contains(ShortcutHelper.romName, StringDecryptor.decrypt(""), false)
            && ShortcutHelper.INSTANCE.getShortcutState(context) != 2) {
          toastContext = AppContextHolder2.context;
          messageRes = R.string.game_boost_add_shortcut_success;
        } else {
          toastContext = AppContextHolder2.context;
          messageRes = R.string.game_boost_try_to_add_shortcut;
        }
        Toast.makeText(toastContext, ArrayUtils.spans.getString(messageRes), Toast.LENGTH_LONG).show();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
      }
    }

    public ShortcutResultReceiver() {
    }
  }
}
