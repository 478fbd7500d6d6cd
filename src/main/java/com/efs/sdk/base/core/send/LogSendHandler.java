/*
 * Runs the send loop on the shared handler thread with two messages. what=0 reads up to batchSize
 * pending log files, filters each through QuotaManager, and submits one SendTask per log under a
 * fresh id recorded in pendingIds. what=1 removes a finished id and, once pendingIds is empty,
 * starts the next batch either at once or after a delay, depending on the retry count. Every
 * message is dropped until LogFileLocker reports its lock held. When nothing was submitted, the
 * loop re-arms itself with a delayed what=0.
 */
package com.efs.sdk.base.core.send;

import android.os.Handler;
import android.os.Message;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.config.AccountManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.stat.DefaultSender;
import com.efs.sdk.base.core.stat.RecordSenderService;
import com.efs.sdk.base.core.stat.StatRecordLog;
import com.efs.sdk.base.core.storage.DefaultLogFileFilter;
import com.efs.sdk.base.core.storage.LogFileFilter;
import com.efs.sdk.base.core.storage.LogReader;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.task.HandlerThreadHolder;
import com.efs.sdk.base.core.util.task.TaskExecutor;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogSendHandler extends Handler
{
	public int batchSize = 5;

	/**
	 * Holds the ids of sends that have been submitted but not yet answered by a what=1 message;
	 * the next batch starts only when this list empties.
	 */
	public List<String> pendingIds = new ArrayList<String>();

	/**
	 * Counts failed results across batches and is reset once a batch ends with it at 5 or more.
	 */
	public AtomicInteger retryCount = new AtomicInteger(0);

	public Sender defaultSender = new RequestSender();

	public Sender alternateSender = new DefaultSender();

	public LogFileFilter fileFilter = new DefaultLogFileFilter();

	public LogSendHandler()
	{
		// Uses the same looper as QuotaManager, so both handlers' messages run one at a time on
		// one thread.
		super(HandlerThreadHolder.thread.getLooper());
	}

///////////////////////////////////////////////////////////////////

	public final static class SingletonHolder
	{
		public final static LogSendHandler instance = new LogSendHandler();

		public static LogSendHandler getInstance()
		{
			return instance;
		}
	}

	public static LogSendHandler getInstance()
	{
		return SingletonHolder.getInstance();
	}

	/**
	 * Queues a what=1 result; a nonzero retry marks the send as failed, as with the -1 posted when
	 * the executor rejects a task.
	 */
	public final void postSendResult(Object logId, int retry)
	{
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = logId;
		msg.arg1 = retry;

		this.sendMessage(msg);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		// While the file lock is not held, the message is dropped; isLockHeld may start a new lock
		// attempt as a side effect.
		if (!LogFileLocker.SingletonHolder.getInstance().isLockHeld())
		{
			return;
		}

		switch (msg.what)
		{
		case 0:
            String uuid = AccountManager.SingletonHolder.getInstance().getAccountId();
            // For either of the two account id values matched here, the batch is skipped and
            // polling resumes after the send interval.
            if (StringDecryptor.decrypt("").equalsIgnoreCase(uuid) || StringDecryptor.decrypt("").equalsIgnoreCase(uuid))
            {
                Log.i(StringDecryptor.decrypt(""),
                        new StringBuilder(StringDecryptor.decrypt("")).append(uuid).toString());
                sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                return;
            }

            List<PendingLog> logs = Collections.emptyList();
            try
            {
                LogReader reader = LogReader.SingletonHolder.getInstance();
                int limit = this.batchSize;
                LogFileFilter filter = this.fileFilter;
                reader.prepare();
                reader.prepare();

                // Files come from this app's log directory; if the directory is missing, the batch
                // is empty.
                File logDir = FileHelper.getLogDir(ControllerCenter.getGlobalEnvStruct().mAppContext,
                        ControllerCenter.getGlobalEnvStruct().getAppid());
                List<File> files;
                if (!logDir.exists())
                {
                    files = Collections.emptyList();
                }
                else
                {
                    List<File> allFiles = FileOps.listFiles(logDir);
                    // The file count is reported once per reader. The stat record is sent only
                    // when a record sender exists and stats are enabled, but the flag is cleared
                    // either way.
                    if (reader.shouldReportCount)
                    {
                        RecordSenderService statService = RecordSenderService.SingletonHolder.getInstance();
                        int size = allFiles.size();
                        if (statService.recordSender != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat())
                        {
                            AbsRecordLog record = new StatRecordLog(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""), statService.config.version);
                            record.put(StringDecryptor.decrypt(""), size);
                            statService.recordSender.send(record);
                        }
                        reader.shouldReportCount = false;
                    }

                    Collections.sort(allFiles, reader.fileComparator);

                    // newest files first, up to the batch size
                    List<File> selected = new ArrayList<File>(limit);
                    // Walking from the end of the sorted list skips files that no longer exist or
                    // that the filter rejects. For example, with batchSize 5 and 8 files where
                    // indices 7 and 6 are rejected, indices 5 down to 1 are taken.
                    for (int i = allFiles.size() - 1; i >= 0 && selected.size() < limit; i--)
                    {
                        File file = allFiles.get(i);
                        if (file.exists() && (filter == null || !filter.shouldSkip(file)))
                        {
                            selected.add(file);
                        }
                    }
                    files = selected;
                }

                List<PendingLog> readLogs = new ArrayList<PendingLog>(limit);
                for (File file : files)
                {
                    // A file that reads as null is logged and left out of the batch.
                    PendingLog pending = reader.readLog(file);
                    if (pending == null)
                    {
                        Log.w(StringDecryptor.decrypt(""),
                                new StringBuilder(StringDecryptor.decrypt(""))
                                .append(file.getName()).toString());
                        continue;
                    }
                    readLogs.add(pending);
                }
                logs = readLogs;
            }
            catch (Throwable ignore)
            {
            }

            // If anything in the read step threw, logs is still the empty list, so nothing is
            // submitted in this pass.
            for (PendingLog log : logs)
            {
                // Logs of the type matched here bypass the quota; any other type must fit every
                // QuotaManager window or it is skipped for this batch.
                if (StringDecryptor.decrypt("").equals(log.header.logType))
                {
                    // no quota check for this log type
                }
                else
                {
                    // filter before send
                    if (!QuotaManager.getInstance().tryAcquire(log.header.logType, log.getSize()))
                    {
                        continue;
                    }
                }

                Sender sender = defaultSender;
                // Logs whose type matches here go through alternateSender; all others use the
                // RequestSender.
                if (StringDecryptor.decrypt("").equals(log.header.logType))
                {
                    sender = alternateSender;
                }

                String logId = UUID.randomUUID().toString();
                // The id is recorded before submitting, so the -1 result posted on rejection,
                // which is handled after this message, finds and removes it.
                pendingIds.add(logId);

                if (TaskExecutor.submit(new SendTask(log, sender, logId)) == null)
                {
                    postSendResult(logId, -1);
                }
            }

            // If nothing was submitted, no what=1 will arrive to continue the loop, so the next
            // poll is scheduled here.
            if (pendingIds.size() <= 0)
            {
                sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
            }
			break;

		case 1:
            if (msg.obj != null)
            {
                String logId = msg.obj.toString();
                // An unknown id is harmless here, since List.remove simply returns false.
                pendingIds.remove(logId);
            }

            int retry = 0;
            // A successful result (arg1 0) leaves retry at 0, so the next batch starts
            // immediately.
            if (msg.arg1 != 0)
            {
                retry = retryCount.incrementAndGet();
            }

            if (pendingIds.isEmpty())
            {
                // For example, when failed results push retryCount to 5, the batch that ends there
                // resets it and waits the send delay instead of polling at once.
                if (retry < 5)
                {
                    sendEmptyMessage(0);
                }
                else
                {
                    retryCount.set(0);

                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());

                    Log.i(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }
			break;

		default:
			break;
		}
	}
}
