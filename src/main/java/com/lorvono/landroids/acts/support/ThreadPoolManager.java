/*
 * Holds the IO and task executors taken from an ExecutorConfig, plus its own cached thread pool.
 * refreshExecutors can replace either configured executor after it has been shut down. A
 * replacement is built only when the matching recreate flag in the config is false and the
 * executor reports shutdown, using the config's thread count, queue capacity and timeout.
 */
package com.lorvono.landroids.acts.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程池管理类
 * 执行器被关闭后可重新创建
 */
public class ThreadPoolManager {
	public final Map<Integer, String> idNames = Collections.synchronizedMap(new HashMap<>());
	public final Map<String, ReentrantLock> keyLocks = new WeakHashMap<>();
	public final AtomicBoolean initialized = new AtomicBoolean(false);
	public final AtomicBoolean started = new AtomicBoolean(false);

	public Executor ioExecutor;
	public Executor taskExecutor;
	public final ExecutorConfig config;
	public final AtomicBoolean recreateOnShutdown = new AtomicBoolean(false);

	public Executor threadPool;
	public final Object lock = new Object();

	// region 初始化执行器
	public ThreadPoolManager(ExecutorConfig config) {
		this.config = config;
		ioExecutor = config.ioExecutor;
		taskExecutor = config.taskExecutor;
		// A cached pool reuses idle threads and creates new ones on demand, each made by
		// NamedThreadFactory.
		threadPool = Executors.newCachedThreadPool(
				new NamedThreadFactory(5, StringDecryptor.decrypt(""))
		);
	}

	/**
	 * 刷新加载执行器
	 */
	public final void refreshExecutors() {
		// 如果IO是关闭的，需要重建线程池
		if (!config.recreateIoOnShutdown) {
			// The cast assumes the configured executor is an ExecutorService; any other Executor
			// makes this throw ClassCastException.
			if (((ExecutorService) ioExecutor).isShutdown()) {
				ioExecutor = ExecutorConfig.createExecutor(config.threadCount, config.queueCapacity, config.timeout); // 重新创建执行器
			}
		}

		// 如果计算是关闭的，需要重建线程池
		if (!config.recreateTaskOnShutdown) {
			if (((ExecutorService) taskExecutor).isShutdown()) {
				taskExecutor = ExecutorConfig.createExecutor(config.threadCount, config.queueCapacity, config.timeout);
			}
		}
	}
	// endregion
}
