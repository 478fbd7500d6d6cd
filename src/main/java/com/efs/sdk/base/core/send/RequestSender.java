/*
 * Uploads one pending log over HTTP and can delete its file when the server reports success. The
 * log's header fields are copied into the RequestInfo instance, which supplies the request header
 * value and the URL parameters. Byte data is posted directly through RequestBuilder, file data
 * goes through LogUploader.upload, and any other data type gets a new HttpResponse without any
 * request.
 */
package com.efs.sdk.base.core.send;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.model.RequestHeader;
import com.efs.sdk.base.core.upload.LogUploader;
import com.efs.sdk.base.core.upload.RequestInfo;
import com.efs.sdk.base.core.upload.UploadListener;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestTask;
import com.efs.sdk.base.core.util.http.RequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.util.HashMap;

public final class RequestSender implements Sender
{
	public RequestSender()
	{
	}

	@Override
	public final HttpResponse send(PendingLog pendingLog, boolean deleteOnSuccess)
	{
		// The header fields are copied onto RequestInfo before the URL and header value are built
		// from it, so both reflect this log.
		RequestInfo info = RequestInfo.getInstance();
		RequestHeader header = pendingLog.header;
		info.encoding = header.encoding;
		info.version = header.version;
		info.compression = header.compression;
		info.logType = header.logType;
		info.size = pendingLog.getSize();
		String url = ConfigManager.getInstance().buildUrl(false);

		HttpResponse resp = null;
		if (pendingLog.header.dataType == 0)  // byte[] binary data
		{
			LogUploader uploader = LogUploader.getInstance();
			byte[] data = pendingLog.data;
			boolean compressed = pendingLog.options.compressed;
			String headerValue = info.buildHeaderValue();
			String requestUrl = LogUploader.buildRequestUrl(url, info);
			if (uploader.debugEnabled)
			{
				Log.i(StringDecryptor.decrypt(""),
						StringDecryptor.decrypt("").concat(String.valueOf(requestUrl)));
			}

			HashMap<String, String> headers = new HashMap<String, String>(1);
			headers.put(StringDecryptor.decrypt(""), headerValue);
			RequestBuilder builder = new RequestBuilder(requestUrl).setHeaders(headers);
			HttpRequestTask config = builder.config;
			config.body = data;
			// The byte array is sent as the request body, and the log type, size and compression
			// flag also go as parameters.
			config.asFile = true;
			resp = builder.param(StringDecryptor.decrypt(""), info.logType).param(StringDecryptor.decrypt(""), "" + info.size)
					.param(StringDecryptor.decrypt(""), Boolean.toString(compressed)).listener(UploadListener.getInstance()).build().post();
		}
		else if (pendingLog.header.dataType == 1)  // File
		{
			resp = LogUploader.getInstance().upload(url, info, pendingLog.file, pendingLog.options.compressed);
		}
		else
		{
			resp = new HttpResponse();
		}

		// The file is deleted only when the caller asked for it and resp.succ is true; on failure
		// it stays for a later attempt.
		if (resp.succ && deleteOnSuccess)
		{
			FileOps.delete(pendingLog.file);
		}

		return resp;
	}
}
