package com.selvora.mobile.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared worker pool for the SDK's background work (network requests, file copies).
 */
public class YJThreadManager {
	public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
