/*
 * Call-blocking helpers. tryEndCall ends the ongoing call through a method reached by reflection:
 * a TelecomManager method on API 28 and above, and below that an object obtained from
 * TelephonyManager whose endCall is called. On success it starts a thread that runs blockNumber.
 * blockNumber prepends the number to the stored BlockedData list and, if the notification setting
 * allows, posts showBlockNotification to the main thread, which counts recent blocks and shows a
 * custom notification. reportCall separately looks up the contact name and posts showCallReport,
 * which opens CallReportActivity.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.callassistant.data.BlockedData;
import com.oh.app.mmodxules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CallBlocker {

  public static final CallBlocker INSTANCE;

  /**
   * The contact lookup runs on the caller's thread, and only the activity launch is posted to the
   * main looper. A missing name becomes "".
   */
  public static final void reportCall(String number, boolean blocked, long duration) {
    Preconditions.checkParameterNotNull(number, StringDecryptor.decrypt(""));
    final String contactName = ContactNameFinder.INSTANCE.findContactName(number);
    final String finalContactName = contactName == null ? "" : contactName;

    new Handler(Looper.getMainLooper()).post(() -> {
      showCallReport(number, finalContactName, blocked, duration);
    });
  }

  public static final void showCallReport(
    String number, final String name, final boolean blocked, long duration) {
    StringFormatter.log("", number, "", name);
    Context context = AppContextHolder2.context;
    Intent intent = new Intent(context, CallReportActivity.class);
    intent.putExtra(StringDecryptor.decrypt(""), name);
    intent.putExtra(StringDecryptor.decrypt(""), number);
    intent.putExtra(StringDecryptor.decrypt(""), duration);
    intent.putExtra(StringDecryptor.decrypt(""), blocked);
    // These flags let the intent start from a non-activity context and reuse a CallReportActivity
    // that is already on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    Preconditions.checkExpressionNotNull(context, StringDecryptor.decrypt(""));
    NotificationHelper.launchStarter(context, intent);
  }

  public static final void blockNumber(String number) {
    Preconditions.checkParameterNotNull(number, StringDecryptor.decrypt(""));
    String contactName = ContactNameFinder.INSTANCE.findContactName(number);
    if (contactName == null) {
      contactName = "";
    }

    // Reads the whole stored BlockedData list, or an empty one when nothing is stored, adds the
    // item and writes the list back.
    BlockedData.Item item = new BlockedData.Item(number, contactName, System.currentTimeMillis());
    KeyValueStore store = KeyValueStore.factory.create(BlockListManager.PREFS_NAME);
    Parcelable parcelable = store.getParcelable(BlockListManager.BLOCKED_KEY, BlockedData.class, new BlockedData());
    Preconditions.checkNotNull(parcelable);
    BlockedData blockedData = (BlockedData) parcelable;
    // Newest entries go first.
    blockedData.items.add(0, item);
    store.putParcelable(BlockListManager.BLOCKED_KEY, blockedData);
    // The notification setting counts as on when it has never been stored.
    if (KeyValueStore.factory.create(BlockListManager.PREFS_NAME)
        .getBoolean(BlockListManager.KEY_BLOCK_NOTIFICATION, true)) {
      (new Handler(Looper.getMainLooper())).post(CallBlocker::showBlockNotification);
    }
  }

  public static final void showBlockNotification() {
    Context context = AppContextHolder2.context;
    // Channels exist only from API 26 and apply only to apps targeting 26 or later. A failure is
    // logged and the notification is still built.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
      try {
        NotificationChannel androidNotificationChannel =
            new NotificationChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager =
            (NotificationManager)
                context.getSystemService(StringDecryptor.decrypt(""));
        if (notificationManager != null) {
          notificationManager.createNotificationChannel(androidNotificationChannel);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    final NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context, StringDecryptor.decrypt(""));
    builder.setSmallIcon(R.drawable.call_assistant_water_mark);
    builder.setOngoing(false);
    builder.setSilent(false);
    builder.setAutoCancel(true);
    Preconditions.checkExpressionNotNull(context, StringDecryptor.decrypt(""));
    List<BlockedData.Item> list = BlockListManager.INSTANCE.getBlockedList();
    long timestamp = System.currentTimeMillis();
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
    String todayFormatString = sdf.format(new Date(timestamp));
    int number = 0;
    // Counts entries younger than 86,400,000 ms (24 h) whose formatted timestamp matches the
    // current one. Because the list is newest first, the first entry older than that ends the
    // loop.
    for (BlockedData.Item data : list) {
      // The list is newest first, so stop at the first entry older than a day.
      if (timestamp - data.timestamp > 86400000L) {
        break;
      }
      if (Preconditions.areEqual(todayFormatString, sdf.format(new Date(data.timestamp)))) {
        ++number;
      }
    }
    // The title never shows zero, because this runs right after a block was stored.
    if (number == 0) {
      number = 1;
    }

    RemoteViews remoteViews =
        new RemoteViews(
            context.getPackageName(), R.layout.call_assistant_report_notification);
    Intent intent =
        new Intent(context, MainActivity.class);
    IntentHelper.Extras.addExtra(intent, StringDecryptor.decrypt(""));
    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    intent.putExtra(StringDecryptor.decrypt(""), true);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    // Request code 301 matches the notification id. FLAG_UPDATE_CURRENT refreshes the extras of an
    // existing PendingIntent instead of creating a new one.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        context,
        301,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    remoteViews.setTextViewText(
        R.id.block_notification_title,
        context.getString(
            R.string.call_assistant_report_notification_title, number));
    remoteViews.setImageViewBitmap(
        R.id.block_notification_icon,
        DrawableUtils.toBitmap(
            ContextCompat.getDrawable(context,
                R.drawable.svg_call_assistant_report_notification_icon)));
    remoteViews.setOnClickPendingIntent(R.id.top_content_view, pendingIntent);
    builder.setContent(remoteViews);

    Notification notification =
        (builder.build());
    Preconditions.checkExpressionNotNull(notification, StringDecryptor.decrypt(""));
    // With the fixed id 301, each new block replaces the previous notification instead of adding
    // another.
    NotificationManagerCompat.from(context).notify(301, notification);
  }

  @SuppressLint("DiscouragedPrivateApi")
  public final boolean tryEndCall(String number) {
    Preconditions.checkParameterNotNull(number, StringDecryptor.decrypt(""));
    boolean result = false;

    // SDK_INT above O_MR1 means API 28 or later.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
      try {
        StringDecryptor.decrypt("");
        Object telecomManager = AppContextHolder2.context.getSystemService(StringDecryptor.decrypt(""));
        if (telecomManager == null) {
          throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        TelecomManager telecomManager1 = (TelecomManager) telecomManager;
        Method methodEndCall = TelecomManager.class.getDeclaredMethod(StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(
            methodEndCall,
            StringDecryptor.decrypt(""));
        methodEndCall.setAccessible(true);
        Object endCallResult = methodEndCall.invoke(telecomManager1);
        if (endCallResult == null) {
          throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // A null result has already thrown earlier and been logged, which leaves result false.
        boolean ended = (Boolean) endCallResult;
        result = ended;
      } catch (Throwable error) {
        Preconditions.logError(StringDecryptor.decrypt(""), error);
      }
    } else {
      try {
        Method methodGetITelephony = TelephonyManager.class.getDeclaredMethod(StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(
            methodGetITelephony,
            StringDecryptor.decrypt(""));
        methodGetITelephony.setAccessible(true);
        Object telephonyService = AppContextHolder2.context.getSystemService(StringDecryptor.decrypt(""));
        if (telephonyService == null) {
          throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        // Any failure in this branch is swallowed, and result stays false.
        Object iTelephony = methodGetITelephony.invoke((TelephonyManager) telephonyService);
        if (iTelephony == null) {
          throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
          // ITelephony.endCall is gone from the newer SDK stubs: called by name
          iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
          // Success is assumed once endCall returns without throwing; its return value is not
          // checked.
          result = true;
        }
      } catch (Exception ignored) {
      }
    }

    // Recording the block runs on a new thread, off the caller's thread, and only after the call
    // was ended.
    if (result) {
      (new Thread(() -> CallBlocker.blockNumber(number))).start();
    }

    return result;
  }

  public static final String TAG = StringDecryptor.decrypt("");

  static {
    // The singleton is created eagerly when the class loads.
    INSTANCE = new CallBlocker();
  }
}
