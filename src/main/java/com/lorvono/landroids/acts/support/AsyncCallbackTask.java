/*
 * Runs a Callable on whichever thread executes this Runnable, then posts its result to the Handler
 * so onResult runs on that Handler's thread.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;

import java.util.concurrent.Callable;

public class AsyncCallbackTask<T> implements Runnable {
	public Callable<T> task;
	public ResultCallback5<T> callback;
	public Handler handler;

	public AsyncCallbackTask(Handler handler, Callable<T> task, ResultCallback5<T> callback) {
		this.task = task;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		T result = null;
		try {
			// If call throws, the exception is dropped and the callback still runs, receiving
			// null.
			result = task.call();
		} catch (Exception e) {
		}

		// callback 和 result 在创建该 runnable 时就确定了，此处不会产生线程安全问题
		final ResultCallback5<T> callback = this.callback;
		final T value = result;

		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(value);
			}
		});
	}
}
