/*
 * Enforces per-log-type byte quotas over three rolling time windows, keeping counters in a
 * SharedPreferences file named after the app id. tryAcquire checks a log against each window
 * through checkQuota. checkQuota compares the stored bytes used under each key from buildKeys
 * against a limit taken from remote config or sizeLimits, and posts a what=1 message when a
 * window's start time is older than its length. On the handler thread, what=1 zeroes every counter
 * of an expired window and restarts it, while what=0 adds a log's size to the counters of every
 * window. Rejections are reported through RecordSenderService.
 */
package com.efs.sdk.base.core.send;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.efs.sdk.base.core.config.AccountManager;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.RecordSenderService;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.task.HandlerThreadHolder;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QuotaManager extends Handler
{
	/**
	 * Window lengths in milliseconds: 300000 is five minutes, 3600000 one hour and 86400000 one
	 * day.
	 */
	public static final Map<String, Long> windowLimits = new HashMap<String, Long>(3)
	{
		{
			put(StringDecryptor.decrypt(""), 300000L);
			put(StringDecryptor.decrypt(""), 3600000L);
			put(StringDecryptor.decrypt(""), 86400000L);
		}
	};

	/**
	 * Default byte limit per window, keyed like windowLimits: 1048576 is 1 MiB and 2097152 is 2
	 * MiB. Remote config can override these in readLimit.
	 */
	public static final Map<String, Long> sizeLimits = new HashMap<String, Long>(3)
	{
		{
			put(StringDecryptor.decrypt(""), 1048576L);
			put(StringDecryptor.decrypt(""), 1048576L);
			put(StringDecryptor.decrypt(""), 2097152L);
		}
	};

	/**
	 * Created lazily by initPrefs with double-checked locking; volatile so other threads see the
	 * fully set reference.
	 */
	public volatile SharedPreferences prefs;
	public volatile SharedPreferences.Editor editor;

	/**
	 * Per-key count of quota rejections, used to stop reporting a key once it passes 10; cleared
	 * whenever a window resets.
	 */
	public Map<String, AtomicInteger> failureCounts = new ConcurrentHashMap<String, AtomicInteger>(5);

	public Context context;
	public String appId;

	public QuotaManager()
	{
		super(HandlerThreadHolder.thread.getLooper());

		context = ControllerCenter.getGlobalEnvStruct().mAppContext;
		appId = ControllerCenter.getGlobalEnvStruct().getAppid();

		// A failure here is logged, not thrown, so prefs may still be null; checkQuota and
		// handleMessage retry initialization and stop while prefs is null.
		ensureInitialized();

		// Any leftover obsolete directory for this app is deleted at startup.
		File obsoleteDir = FileHelper.getObsoleteDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
		if (obsoleteDir.exists())
		{
			FileOps.delete(obsoleteDir);
		}
	}

	/**
	 * Starts from the window's default in sizeLimits and uses the config value under nameKey only
	 * when it is present, nonempty and parses as a long. For example, "524288" gives 524288, while
	 * "abc" is logged and the default is kept.
	 */
	public static long readLimit(Map<String, String> callbacks, String winKey, String nameKey)
	{
		long limit = sizeLimits.get(winKey);

		if (callbacks != null && callbacks.containsKey(nameKey))
		{
			if (!TextUtils.isEmpty(callbacks.get(nameKey)))
			{
				try
				{
					limit = Long.parseLong(callbacks.get(nameKey));
				}
				catch (Throwable ignore)
				{
					Log.w(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), ignore);
				}
			}
		}

		return limit;
	}

///////////////////////////////////////////////////////////////////

	public final static class SingletonHolder
	{
		public final static QuotaManager instance = new QuotaManager();

		public static QuotaManager getInstance()
		{
			return instance;
		}
	}

	public static QuotaManager getInstance()
	{
		return SingletonHolder.getInstance();
	}

	/**
	 * Builds up to four counter keys for one window: the bare window key, then that key suffixed
	 * with the account, with the uuid (unless empty or equal to the excluded value), and with
	 * both. The combined key is added whenever both parts are nonempty, even when the uuid alone
	 * was excluded. Every key starts with winKey, which the reset in handleMessage relies on.
	 */
	public static List<String> buildKeys(String winKey, String account, String uuid)
	{
		List<String> keys = new ArrayList<String>();

		keys.add(winKey);

		if (!TextUtils.isEmpty(account))
		{
			keys.add(StringFormatter.newBuilder(winKey).append(StringDecryptor.decrypt("")).append(account).toString());
		}

		if (!TextUtils.isEmpty(uuid) && !StringDecryptor.decrypt("").equalsIgnoreCase(uuid))
		{
			keys.add(StringFormatter.newBuilder(winKey).append(StringDecryptor.decrypt("")).append(uuid).toString());
		}

		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(uuid))
		{
			keys.add(StringFormatter.newBuilder(winKey).append(StringDecryptor.decrypt("")).append(account).append(StringDecryptor.decrypt("")).append(uuid).toString());
		}

		return keys;
	}

	private void incrementCount(String key)
	{
		// A key stops being reported once its count exceeds 10. Counts run from 0 to 11, so each
		// key is reported at most 11 times between window resets.
		if (failureCounts.containsKey(key) && failureCounts.get(key) != null && failureCounts.get(key).get() > 10)
		{
			return;
		}

		RecordSenderService.SingletonHolder.getInstance().reportLimitReached(ConfigManager.getInstance().config.version, key);

		// A key equal to this value also gets an extra aggregate report.
		if (key.equals(StringDecryptor.decrypt("")))
		{
			RecordSenderService.SingletonHolder.getInstance().reportLimitReached(ConfigManager.getInstance().config.version);
		}

		if (!failureCounts.containsKey(key))
		{
			failureCounts.put(key, new AtomicInteger());
		}

		failureCounts.get(key).incrementAndGet();
	}

	/**
	 * Returns false when prefs cannot be created, so tryAcquire refuses the log rather than
	 * letting it pass unchecked.
	 */
	private boolean checkQuota(String limitKey, long winSizeMills, String userId, String uuid, long logSize)
	{
		ensureInitialized();
		if (prefs == null)
		{
			Log.w(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
			return false;
		}

		List<String> keys = buildKeys(limitKey, userId, uuid);

		Map<String, String> callbacks = ConfigManager.getInstance().getRawConfig();

		for (String key : keys)
		{
			// check time window first
			long begin = prefs.getLong(StringDecryptor.decrypt("").concat(String.valueOf(limitKey)), System.currentTimeMillis());
			// The start time is looked up per window, not per counter key, and defaults to now, so
			// a window never started reads as fresh. An expired window only queues a reset that
			// runs later on the handler thread, so this check still uses the old counters.
			if (Math.abs(System.currentTimeMillis() - begin) > winSizeMills)
			{
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = limitKey;
                // The window length travels in arg1 as an int; the largest value, 86400000, fits.
                msg.arg1 = Long.valueOf(winSizeMills).intValue();
                this.sendMessage(msg);
			}

			// read the limit and the bytes already used
			long bytes = readLimit(callbacks, limitKey, key);
			// Unset counters read as 0. For example, with a 1048576-byte limit, 1000000 bytes used
			// and a 60000-byte log, the total of 1060000 exceeds the limit and the log is refused.
			long used = prefs.getLong(key, 0);

			// check if within quota or not
			if (used + logSize > bytes)
			{
                StringBuilder buf = new StringBuilder(StringDecryptor.decrypt("")).append(key)
                        .append(StringDecryptor.decrypt("")).append(bytes).append(StringDecryptor.decrypt("")).append(used)
                        .append(StringDecryptor.decrypt("")).append(logSize);

				Log.i(StringDecryptor.decrypt(""), buf.toString());

				// Only the first over-limit key is counted and reported, because the method
				// returns here.
				incrementCount(key);

				return false;
			}
		}

		return true;
	}

	private void ensureInitialized()
	{
		try
		{
			initPrefs();
		}
		catch (Throwable e)
		{
			Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
		}
	}

	private void initPrefs()
	{
		// The check is repeated under the class lock so that concurrent callers create a single
		// prefs and a single editor.
		if (prefs == null)
        {
            synchronized (QuotaManager.class)
            {
                if (prefs == null)
                {
                    String prefFile = appId.toLowerCase() + StringDecryptor.decrypt("");
                    prefs = SharedPreferencesUtils.getSharedPreferences(context, prefFile);
                }
            }
        }

		if (editor == null)
		{
			synchronized (QuotaManager.class)
			{
				if (editor == null)
				{
					// If the lookup above gave null, edit() throws here; ensureInitialized logs
					// the error and editor stays null.
					editor = prefs.edit();
				}
			}
		}
	}

	/**
	 * Checks the log against each window in HashMap order and stops at the first refusal, so there
	 * are at most three checkQuota calls. limitKey is passed as checkQuota's userId and the
	 * account id as its uuid, so counters are keyed by log type and account. Nothing is recorded
	 * here; this class adds usage only when handling what=0.
	 */
	public final boolean tryAcquire(String limitKey, long logSize)
	{
		boolean success = true;

		String uuid = AccountManager.SingletonHolder.getInstance().getAccountId();
		for (Map.Entry<String, Long> win : windowLimits.entrySet())
		{
			success = checkQuota(win.getKey(), win.getValue(), limitKey, uuid, logSize);
			if (!success)
			{
				break;
			}

		}

		return success;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
		case 0:
            ensureInitialized();
            if (prefs == null)
            {
                Log.w(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            if (editor == null)
            {
                Log.w(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            String limitKey = String.valueOf(msg.obj);
            // arg1 carries the log size in bytes as an int.
            long logSize = msg.arg1;  // bytes

            String accountId = AccountManager.SingletonHolder.getInstance().getAccountId();
            for (String winKey : windowLimits.keySet())
            {
                String winBeginKey = StringDecryptor.decrypt("").concat(String.valueOf(winKey));
                // A window's start time is written only the first time a size is recorded for it,
                // which starts that window's clock.
                if (!prefs.contains(winBeginKey))
                {
                    editor.putLong(winBeginKey, System.currentTimeMillis());
                }

                // Uses the same arguments as tryAcquire passes to checkQuota (log type as account
                // part, account id as uuid part), so the counters written here are the ones
                // checked there.
                List<String> keys = buildKeys(winKey, limitKey, accountId);
                for (String key : keys)
                {
                    long total = prefs.getLong(key, 0);
                    total += logSize;

                    editor.putLong(key, total);
                }
            }

            // apply() writes to disk asynchronously, but reads through prefs see the new values at
            // once.
            editor.apply();
			break;

		case 1:
            limitKey = String.valueOf(msg.obj);
            long winSize = msg.arg1;

            String beginKey = StringDecryptor.decrypt("").concat(limitKey);

            ensureInitialized();
            if (prefs == null)
            {
                Log.w(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            if (editor == null)
            {
                Log.w(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            long begin = prefs.getLong(beginKey, System.currentTimeMillis());
            // This is rechecked here because several checkQuota calls may queue the same reset;
            // only the first finds the window expired, and later ones see the fresh start time.
            if (Math.abs(System.currentTimeMillis() - begin) >= winSize)
            {
                for (String key : prefs.getAll().keySet())
                {
                    // Every counter of this window has the window key as its prefix, as built by
                    // buildKeys, so this zeroes all of them.
                    if (key.startsWith(limitKey))
                    {
                        editor.putLong(key, 0);
                    }
                }

                editor.putLong(beginKey, System.currentTimeMillis());

                editor.apply();

                // Clearing every rejection count means any key can be reported again after any
                // window resets.
                failureCounts.clear();
            }
			break;

		default:
			// An unknown message type is logged and otherwise ignored.
			Log.w(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(msg.what).append(StringDecryptor.decrypt("")).toString());
			break;
		}
	}
}
