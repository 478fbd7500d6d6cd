/*
 * Builds and keeps up to date a single ongoing notification that sums up recently blocked
 * notifications: a count, a badge, up to six app icons and, sometimes, an expanded push view. Each
 * refresh path reads counts and package lists from BlockedPackageStore, builds views through
 * buildRemoteViews, wraps them with buildNotification and posts them under the one id
 * REQUEST_CODE, so every post replaces the bar before it. The static initializer registers two
 * content observers that call updateNotification when the provider's data changes, then runs a
 * first update. The shared static flags isBarShown and hasShellOutput, together with delays on
 * mainHandler, link the paths, and the async entry points hand their work to
 * AppExecutors.executor.
 */
package com.lorvono.landroids.acts.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Used both through static methods and through INSTANCE for buildRemoteViews, buildNotification
 * and updateNotification; all state is static, so the instance itself holds none.
 */
public final class BlockedNotificationBar {
   public static final BlockedNotificationBar INSTANCE = new BlockedNotificationBar();

   public static final String tag = Strings.decrypt("");
   public static final String CHANNEL_ID = Strings.decrypt("");
   /**
    * Serves as the notification id for notify and cancel and as the PendingIntent request code;
    * since every path uses it, this class only ever has one bar notification, and each post
    * overwrites it.
    */
   private static final int REQUEST_CODE = 17061;

   /**
    * Slots filled in order by buildRemoteViews; the array's length of six caps how many recent
    * packages appear and decides when the overflow indicators show.
    */
   public static final int[] iconViewIds = new int[]{
      R.id.recentest_notification_icon_0,
      R.id.recentest_notification_icon_1,
      R.id.recentest_notification_icon_2,
      R.id.recentest_notification_icon_3,
      R.id.recentest_notification_icon_4,
      R.id.recentest_notification_icon_5
   };

   /**
    * Main-looper handler used for delayed re-updates and for the callback in updateThenRun, and
    * passed to both content observers, so their onChange runs on the main thread.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Set once in the static initializer from the first line of the shell command's output; when
    * true, showBlockedPush never builds the expanded push view.
    */
   public static boolean hasShellOutput;
   /**
    * Set to true after a notify that succeeds and to false after cancel; the blocked-URI observer
    * cancels only while this is true.
    */
   public static boolean isBarShown;

   /**
    * Returns at once; the bar is redrawn on the executor, and the runnable then runs on the main
    * thread about 500 ms later.
    */
   public static final void postToBackground(Runnable runnable) {
      Intrinsics.checkNotNullParameter(runnable, Strings.decrypt(""));
      AppExecutors.executor.execute(() -> updateThenRun(runnable));
   }

   /**
    * Redraws the collapsed bar, with no expanded view, on the caller's thread. When nothing is
    * blocked it schedules updateNotification after 60 s, so the bar is checked again, and
    * cancelled if notification access has since been turned off, without any other trigger.
    */
   public static final void refreshBar() {
      int blockedCount = BlockedPackageStore.countRecentBlocked(false);
      ArrayList<String> recentPkgs = BlockedPackageStore.queryRecentPackages(false);
      RemoteViews remoteViews = INSTANCE.buildRemoteViews(blockedCount, recentPkgs, true);
      // RemoteViews calls the setter named by the Strings.decrypt result on the background view
      // with a drawable resource id; updateThenRun makes the same call with a color resource.
      remoteViews.setInt(R.id.notification_bar_background, Strings.decrypt(""), R.drawable.selector_notification_bar_white);
      try {
         Object object = App.context.getSystemService(Strings.decrypt(""));
         if (object == null) throw new NullPointerException(Strings.decrypt(""));
         NotificationManager manager = (NotificationManager) object;

         Notification notification = INSTANCE.buildNotification(remoteViews, null);
         if (notification != null) {
            manager.notify(REQUEST_CODE, notification);
            isBarShown = true;
         }
      } catch (Exception e) {
         e.printStackTrace();

         Intrinsics.stringPlus(Strings.decrypt(""), e);
      }
      if (blockedCount <= 0) {
         mainHandler.postDelayed(() -> INSTANCE.updateNotification(false), 60000);
      }
   }

   /**
    * Runs refreshBar on the executor, so the store queries stay off the calling thread.
    */
   public static final void refreshAsync() {
      AppExecutors.executor.execute(BlockedNotificationBar::refreshBar);
   }

   /**
    * Like refreshBar, but with the highlight background and no 60 s recheck, and a null
    * NotificationManager is skipped instead of thrown. The runnable is posted even if building or
    * posting failed, because that post comes after the try block.
    */
   public static final void updateThenRun(Runnable runnable) {
      Intrinsics.checkNotNullParameter(runnable, Strings.decrypt(""));
      int blockedCount = BlockedPackageStore.countRecentBlocked(false);
      ArrayList<String> recentPkgs = BlockedPackageStore.queryRecentPackages(false);
      RemoteViews remoteViews = INSTANCE.buildRemoteViews(blockedCount, recentPkgs, true);
      remoteViews.setInt(R.id.notification_bar_background, Strings.decrypt(""), R.color.block_notification_highlight_bg);
      try {
         NotificationManager manager = (NotificationManager) App.context.getSystemService(Strings.decrypt(""));
         Notification notification = INSTANCE.buildNotification(remoteViews, null);
         if (notification != null && manager != null) {
            manager.notify(REQUEST_CODE, notification);
            isBarShown = true;
         }
      } catch (Exception e) {
         e.printStackTrace();

         Intrinsics.stringPlus(Strings.decrypt(""), e);
      }
      // The bar shows the highlighted state until a later refresh redraws it; the callback runs
      // 500 ms after the post.
      mainHandler.postDelayed(runnable, 500);
   }

   /**
    * When notification access is off, cancels the bar on the caller's thread; otherwise runs
    * showBlockedPush on the executor. Only the blocked-URI observer passes isNew as true, and that
    * is the only case that can produce the expanded push.
    */
   public final void updateNotification(boolean isNew) {
      Intrinsics.stringPlus(Strings.decrypt(""), Boolean.valueOf(isNew));
      if (!NotificationAccess.isEnabled()) {
         Object object = App.context.getSystemService(Strings.decrypt(""));
         if (object == null) throw new NullPointerException(Strings.decrypt(""));
         NotificationManager manager = (NotificationManager) object;
         Strings.decrypt("");
         manager.cancel(REQUEST_CODE);
         isBarShown = false;
         Strings.decrypt("");
         return;
      }
      AppExecutors.executor.execute(() -> showBlockedPush(isNew));
   }

   /**
    * Reposts the bar and, when allowed, attaches an expanded view naming the package of the first
    * record from queryRecentRecords. That view is built only when the shell output was empty,
    * isNew is true, the count is positive and the SELECTION_UNUSED preference is true, which it is
    * by default when unset.
    */
   public static final void showBlockedPush(boolean isNew) {
      int blockedCount = BlockedPackageStore.countRecentBlocked(false);
      Intrinsics.stringPlus(Strings.decrypt(""), blockedCount);
      Bitmap bitmap = null;
      RemoteViews remoteViews = null;
      if (!hasShellOutput && isNew && blockedCount > 0
            && BlockedPackageStore.prefs.getBoolean(BlockedPackageStore.SELECTION_UNUSED, true)) {
         ArrayList<BlockedRecord> records = BlockedPackageStore.queryRecentRecords(false);
         String packageName = "";
         int pkg_count = 0;
         // pkg_count counts how many recent records share the first record's package, the first
         // record included; for example, records A, B, A, A give 3.
         if (!records.isEmpty()) {
            packageName = records.get(0).packageName;
            Iterator<BlockedRecord> iterator = records.iterator();
            while (iterator.hasNext()) {
               if (TextUtils.equals(packageName, iterator.next().packageName)) {
                  pkg_count++;
               }
            }
         }
         // Push on the first block of an app, then on every fourth
         if (pkg_count == 1 || pkg_count % 4 == 0) {
            // Counts of 1, 4, 8 and 12 pass the test above, while 2, 3 and 5 do not. An empty
            // record list leaves packageName empty and pkg_count at 0, which also passes, since 0
            // % 4 is 0.
            remoteViews = new RemoteViews(App.context.getPackageName(), R.layout.layout_notification_blocked_push);
            Drawable icon = AppIconLoader2.INSTANCE.getAppIcon(packageName);
            // Without an icon, bitmap stays null and the image slot is set to no bitmap.
            if (icon != null) {
               Intrinsics.checkNotNullParameter(icon, Strings.decrypt(""));
               bitmap = DrawableUtils.toBitmap(icon);
            }
            remoteViews.setImageViewBitmap(R.id.protect_image, bitmap);
            Resources resources = App.context.getResources();
            // The plural message takes two arguments, the count formatted with the Strings.decrypt
            // pattern and the app's label, while pkg_count picks the plural form.
            Object[] formatArgs = new Object[2];
            String format = String.format(Locale.ENGLISH, Strings.decrypt(""), Arrays.copyOf(new Object[]{Integer.valueOf(pkg_count)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, Strings.decrypt(""));
            formatArgs[0] = format;
            formatArgs[1] = AppIconLoader2.INSTANCE.getAppLabel(packageName);
            String string = resources.getQuantityString(R.plurals.notification_one_app_blocked, pkg_count, formatArgs);
            Intrinsics.checkNotNullExpressionValue(string, Strings.decrypt(""));
            SpannableString builder = new SpannableString(string);
            // The same plural is read again without arguments to find the marker's offset in the
            // unformatted text; that offset plus the formatted count's length gives the span
            // range, which is then applied to the formatted string.
            String plainText = App.context.getResources().getQuantityString(R.plurals.notification_one_app_blocked, pkg_count);
            Intrinsics.checkNotNullExpressionValue(plainText, Strings.decrypt(""));
            String split = Strings.decrypt("");
            int index = StringsKt.indexOf(plainText, split, 0, false);
            String format2 = String.format(Locale.ENGLISH, Strings.decrypt(""), Arrays.copyOf(new Object[]{Integer.valueOf(pkg_count)}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, Strings.decrypt(""));
            int spanEnd = index + format2.length();
            // The color span is applied only when the marker was found, the formatted count is not
            // empty and the range ends before the end of the formatted string; otherwise the text
            // stays uncolored.
            if (((index < 0 || index >= spanEnd) ? 0 : 1) != 0 && spanEnd < string.length()) {
               builder.setSpan(new ForegroundColorSpan(-769226), index, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            remoteViews.setTextViewText(R.id.block_notifications_empty_textview, builder);
         }
      }
      // The collapsed bar is rebuilt and posted whether or not a push view was made; remoteViews
      // serves as the expanded view and is null when no push applies.
      ArrayList<String> recentPkgs = BlockedPackageStore.queryRecentPackages(false);
      RemoteViews remoteViews2 = INSTANCE.buildRemoteViews(blockedCount, recentPkgs, true);
      try {
         Notification notification = INSTANCE.buildNotification(remoteViews2, remoteViews);
         Object object = App.context.getSystemService(Strings.decrypt(""));
         if (object == null) throw new NullPointerException(Strings.decrypt(""));
         NotificationManager manager = (NotificationManager) object;
         if (notification != null) {
            Strings.decrypt("");
            manager.notify(REQUEST_CODE, notification);
            isBarShown = true;
         }
      } catch (Exception e) {
         Intrinsics.stringPlus(Strings.decrypt(""), e);
         e.printStackTrace();
      }
      // After a push, updateNotification(false) runs 3 s later and reposts the bar without the
      // expanded view, because isNew false never builds one.
      if (remoteViews != null) {
         mainHandler.postDelayed(() -> INSTANCE.updateNotification(false), 3000);
      }
   }

   /**
    * With a positive count, shows the badge, the title and up to six icons; with zero or less,
    * only the empty text. mShowButton controls the button and its label, and every caller in this
    * class passes true.
    */
   public final RemoteViews buildRemoteViews(int blockedCount, ArrayList<String> recentPkgs, boolean mShowButton) {
      String desc;
      RemoteViews remoteViews = new RemoteViews(App.context.getPackageName(), R.layout.layout_notification_bar);
      Context context = App.context;
      Intrinsics.checkNotNullExpressionValue(context, Strings.decrypt(""));
      remoteViews.setImageViewBitmap(R.id.protect_image,DrawableUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.svg_notification_bar_block_icon_blue)));
      remoteViews.setViewVisibility(R.id.block_notifications_not_empty_layout, blockedCount > 0 ? View.VISIBLE : View.GONE);
      remoteViews.setTextViewText(R.id.block_notifications_empty_textview, App.context.getString(R.string.block_notification_list_empty));
      remoteViews.setViewVisibility(R.id.block_notifications_empty_textview, blockedCount <= 0 ? View.VISIBLE : View.GONE);
      remoteViews.setViewVisibility(R.id.notification_button,mShowButton ? View.VISIBLE : View.GONE);
      remoteViews.setViewVisibility(R.id.notification_icon_red_dot, blockedCount > 0 ? View.VISIBLE : View.GONE);
      if (mShowButton) {
         String buttonText = App.context.getString(blockedCount > 0 ? R.string.clean_immediately : R.string.notification_bar_enter);
         Intrinsics.checkNotNullExpressionValue(buttonText, Strings.decrypt(""));
         remoteViews.setTextViewText(R.id.notification_button, buttonText);
      }
      // Counts up to 99 are written into the badge through the Strings.decrypt format; 100 or more
      // use one fixed string, which keeps the badge short.
      if (blockedCount > 0) {
         if (blockedCount < 100) {
            desc = String.format(Locale.ENGLISH, Strings.decrypt(""), Arrays.copyOf(new Object[]{Integer.valueOf(blockedCount)}, 1));
            Intrinsics.checkNotNullExpressionValue(desc, Strings.decrypt(""));
         } else {
            desc = Strings.decrypt("");
         }
         remoteViews.setTextViewText(R.id.notification_icon_red_dot, desc);
         Resources resources = App.context.getResources();
         Object[] formatArgs = new Object[1];
         formatArgs[0] = blockedCount;
         String string = resources.getString(R.string.block_notification_text, formatArgs);
         SpannableString spannableString = new SpannableString(string);
         // Colors as many leading characters of the title as the count has digits; for example, 23
         // gives the range 0 to 2.
         spannableString.setSpan(new ForegroundColorSpan(-769226), 0, String.valueOf(blockedCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         remoteViews.setTextViewText(R.id.block_title_text, spannableString);
         // Every slot is hidden first, so only slots that get an icon below become visible.
         for (int viewId : iconViewIds) {
            remoteViews.setViewVisibility(viewId, View.GONE);
         }
         ArrayList<Drawable> applicationIconList = new ArrayList<>();
         int index = 0;
         // Walks at most six packages; a package whose icon is null is skipped, so later icons
         // move forward and the last slots stay hidden. index ends at the smaller of
         // recentPkgs.size() and six.
         while (index < recentPkgs.size() && index < iconViewIds.length) {
            String packageName = recentPkgs.get(index);
            Intrinsics.checkNotNullExpressionValue(packageName, Strings.decrypt(""));
            Drawable icon ;
            // One package name, compared with a Strings.decrypt value, gets a bundled resource
            // icon instead of one from the loader.
            if (Intrinsics.areEqual(packageName, Strings.decrypt(""))) {
               icon = App.context.getResources().getDrawable(R.drawable.svg_guide_notification_icon);
            } else {
               icon = AppIconLoader2.INSTANCE.getAppIcon(packageName);
            }
            if (icon != null) {
               applicationIconList.add(icon);
            }
            index++;
         }
         for (int index2 = 0; index2 < applicationIconList.size(); index2++) {
            remoteViews.setViewVisibility(iconViewIds[index2], View.VISIBLE);
            int viewId = iconViewIds[index2];
            Drawable diff = applicationIconList.get(index2);
            Intrinsics.checkNotNullParameter(diff,Strings.decrypt(""));
            remoteViews.setImageViewBitmap(viewId, DrawableUtils.toBitmap(diff));
         }
         // With more than six recent packages and all six icons loaded, the last slot is
         // overwritten by the more drawable; for example, eight packages show five app icons and
         // that drawable. If any icon failed to load, this step is skipped.
         if (recentPkgs.size() > iconViewIds.length && applicationIconList.size() == iconViewIds.length) {
            int viewId = iconViewIds[iconViewIds.length - 1];
            Context appContext = App.context;
            Intrinsics.checkNotNullExpressionValue(appContext, Strings.decrypt(""));
            remoteViews.setImageViewBitmap(viewId, DrawableUtils.toBitmap(ContextCompat.getDrawable(appContext,R.drawable.svg_more_horiz_black)));
         }
         applicationIconList.clear();
         // index reaches six whenever there are at least six recent packages, even if some icons
         // were skipped, so this extra view also appears with exactly six packages.
         if (index >= iconViewIds.length) {
            remoteViews.setViewVisibility(R.id.recentest_notification_icon_more, View.VISIBLE);
         }
      }
      return remoteViews;
   }

   /**
    * Wraps the given views in an ongoing notification on CHANNEL_ID that opens MainActivity. On
    * Android O and later, the channel is created once at low importance, and on those versions the
    * channel's importance governs how the notification is shown.
    */
   public final Notification buildNotification(RemoteViews contentView, RemoteViews bigContentView) {
      Strings.decrypt("");

      Intent intent = new Intent(App.context, MainActivity.class);
      intent.putExtra(Strings.decrypt(""), Strings.decrypt(""));
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this activity and request code
      // and replaces its extras.
      PendingIntent pendingIntent = PendingIntent.getActivity(App.context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      Context context = App.context;
      Intrinsics.checkNotNullExpressionValue(context, Strings.decrypt(""));
      String contentTitle = Strings.decrypt("");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         Object object = context.getSystemService(Strings.decrypt(""));
         if (object == null) throw new NullPointerException(Strings.decrypt(""));
         NotificationManager manager = (NotificationManager) object;
         if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
         }
      }
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
      builder.setPriority(Notification.PRIORITY_LOW);
      builder.setContentTitle(contentTitle);
      Intrinsics.checkNotNullExpressionValue(builder, Strings.decrypt(""));
      builder.setContentIntent(pendingIntent);
      builder.setOngoing(true);
      builder.setSmallIcon(R.drawable.notification_organizer_small_icon);
      builder.setContent(contentView);
      // A fixed when of 0 keeps the timestamp from changing on each repost.
      builder.setWhen(0L);
      // The push intent targets the same activity with the same request code, so Android matches
      // it to the same PendingIntent and FLAG_UPDATE_CURRENT overwrites the extras; the earlier
      // pendingIntent then carries the push extras as well.
      if (bigContentView != null) {
         Intent pushIntent = new Intent(App.context, MainActivity.class);
         pushIntent.putExtra(Strings.decrypt(""), Strings.decrypt(""));
         pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
         PendingIntent pushPendingIntent = PendingIntent.getActivity(App.context, REQUEST_CODE, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
         builder.setContentIntent(pushPendingIntent);
         builder.setCustomBigContentView(bigContentView);
      }
      try {
         // Replaces the low priority set above, so the builder ends with maximum priority, which
         // is what devices before O use.
         builder.setPriority(Notification.PRIORITY_MAX);
      } catch (Exception e) {
         e.printStackTrace();

         Intrinsics.stringPlus(Strings.decrypt(""), e);
      }
      Strings.decrypt("");

      return builder.build();
   }

   /**
    * This method and refreshAfterDelay both just run updateNotification(false).
    */
   public static final void refreshAfterPost() {
      INSTANCE.updateNotification(false);
   }

   public static final void refreshAfterDelay() {
      INSTANCE.updateNotification(false);
   }

   static {
      // Runs once, when the class is first used, so App.context must already be set. A shell
      // command is run and only the first line of its output is kept; any failure leaves
      // shellResult null.
      Strings.decrypt("");
      Strings.decrypt("");
      String shellResult = null;
      BufferedReader bufferedReader = null;
      try {
         java.lang.Process p = Runtime.getRuntime().exec(Strings.decrypt(""));
         bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
         // 读取进程返回值
         shellResult = bufferedReader.readLine();
         bufferedReader.close();
      } catch (Exception e) {
         Intrinsics.stringPlus(Strings.decrypt(""), e.getMessage());
      } finally {
         if (bufferedReader != null) {
            try {
               bufferedReader.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      // Any non-empty line turns off the expanded push for the rest of the process.
      hasShellOutput = !TextUtils.isEmpty(shellResult);
      Context appContext = App.context;
      ContentResolver resolver = appContext.getContentResolver();
      BlockedNotificationProvider.Companion updateCompanion = BlockedNotificationProvider.companion;
      Context context = App.context;
      Intrinsics.checkNotNullExpressionValue(context, Strings.decrypt(""));
      // On a change under the update URI: when the store is disabled, all rows under the blocked
      // URI are deleted on the executor before the refresh; otherwise the refresh runs at once.
      resolver.registerContentObserver(updateCompanion.getUpdateUri(context),
         true, new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
               Strings.decrypt("");

               Intrinsics.stringPlus(Strings.decrypt(""), Boolean.valueOf(selfChange));
               if (!BlockedPackageStore.isEnabled()) {
                  AppExecutors.executor.execute(() -> {
                     Context application = App.context;
                     ContentResolver resolver = application.getContentResolver();
                     BlockedNotificationProvider.Companion companion = BlockedNotificationProvider.companion;
                     Context context = App.context;
                     Intrinsics.checkNotNullExpressionValue(context, Strings.decrypt(""));
                     int changedCount = resolver.delete(companion.getBlockedUri(context),null, null);
                     Strings.decrypt("");

                     Intrinsics.stringPlus(Strings.decrypt(""), changedCount);

                     BlockedNotificationBar.INSTANCE.updateNotification(false);
                  });
               } else {
                  BlockedNotificationBar.INSTANCE.updateNotification(false);
               }
            }
         });
      Context context2 = App.context;
      ContentResolver resolver2 = context2.getContentResolver();
      BlockedNotificationProvider.Companion blockedCompanion = BlockedNotificationProvider.companion;
      Context context3 = App.context;
      Intrinsics.checkNotNullExpressionValue(context3, Strings.decrypt(""));
      // On a change under the blocked URI: when enabled, refreshes with isNew true so a push may
      // be shown; when disabled, cancels the bar only if it is currently shown.
      resolver2.registerContentObserver(blockedCompanion.getBlockedUri(context3),
         true, new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
               Strings.decrypt("");

               Intrinsics.stringPlus(Strings.decrypt(""), Boolean.valueOf(selfChange));
               if (BlockedPackageStore.isEnabled()) {
                  BlockedNotificationBar.INSTANCE.updateNotification(true);
               } else if (BlockedNotificationBar.isBarShown) {
                  Strings.decrypt("");

                  Strings.decrypt("");

                  Object object = App.context.getSystemService(Strings.decrypt(""));
                  if (object == null) throw new NullPointerException(Strings.decrypt(""));
                  ((NotificationManager) object).cancel(REQUEST_CODE);
                  isBarShown = false;
               }
            }
         });
      // Brings the bar in line with the current state as soon as the class loads, without waiting
      // for a content change.
      INSTANCE.updateNotification(false);
   }

}
