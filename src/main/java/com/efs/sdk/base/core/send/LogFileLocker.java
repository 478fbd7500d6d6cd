/*
 * Holds a process-wide file lock that gates log sending. Construction starts a background thread
 * that creates a lock file under the lock directory and blocks on an exclusive FileChannel lock.
 * That thread moves state from 1 to 2 on success, or back to 0 on any exception. isLockHeld
 * returns true only in state 2, and starts a new attempt when it finds state 0, so callers poll it
 * rather than wait.
 */
package com.efs.sdk.base.core.send;

import android.content.Context;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.DebugInfo;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public final class LogFileLocker
{
	/**
	 * The worker thread writes this and callers read it, hence volatile; in state 1 an attempt is
	 * in flight, and isLockHeld neither returns true nor starts another.
	 */
	public volatile int state = 0;  // 0: unlocked, 1: locking, 2: locked

	public static FileLock lock = null;

	public LogFileLocker()
	{
        acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
	}

	private synchronized void acquireLock(final Context context)
	{
		Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		state = 1;

		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					File lockDir = FileHelper.getLockDir(context);
					if (!lockDir.exists())
					{
						lockDir.mkdirs();
					}

					File lockFile = new File(lockDir.getPath() + File.separator + StringDecryptor.decrypt(""));
					if (!lockFile.exists())
					{
						lockFile.createNewFile();
					}

                    do
                    {
                        // FileChannel.lock blocks until no other process holds the file. The
                        // stream is not closed, so the channel and its lock stay open; the loop
                        // tries again if the returned lock is already invalid.
                        lock = new FileOutputStream(lockFile).getChannel().lock();
                    }while (!lock.isValid());

					Log.w(StringDecryptor.decrypt(""),
                            new StringBuilder(StringDecryptor.decrypt("")).append(DebugInfo.describe()).toString());

					state = 2;
				}
				catch (Exception e)
				{
					Log.w(StringDecryptor.decrypt(""),
                            new StringBuilder(StringDecryptor.decrypt("")).append(e.getMessage()).toString());

					state = 0;
				}
			}
		});

		t.start();
	}

///////////////////////////////////////////////////////////////////

	public final static class SingletonHolder
	{
		public final static LogFileLocker instance = new LogFileLocker();

		public static LogFileLocker getInstance()
		{
			return instance;
		}
	}

	public final boolean isLockHeld()
	{
		if (state == 2)
		{
			return true;
		}
		else if (state == 0)
		{
			acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
		}

		return false;
	}
}
