/*
 * A minimal event bus. Subscribers are registered in a weak map, and post delivers each event
 * later on the main looper by reflection to every public onEventMainThread method whose single
 * parameter accepts the event.
 */
package com.selvora.mobile.eventbus.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 简单的事件总线：post 的事件在主线程交给订阅者的 onEventMainThread(事件类型) 方法
 */
public class EventBus {

	private static final EventBus DEFAULT = new EventBus();
	/**
	 * Weak keys let a subscriber be garbage-collected without unregistering. The synchronized
	 * wrapper guards each put.
	 */
	private final Map<Object, Boolean> mSubscribers = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/** 重复注册同一个对象只保留一次 */
	public void register(Object subscriber) {
		mSubscribers.put(subscriber, Boolean.TRUE);
	}

	public void post(final Object event) {
		final ArrayList<Object> subscribers;
		synchronized (mSubscribers) {
			// The key set is copied under the map's lock, because iterating a synchronized map
			// requires manual locking. Registrations made after post are then not part of this
			// delivery.
			subscribers = new ArrayList<Object>(mSubscribers.keySet());
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Object subscriber : subscribers) {
					// getMethods lists public methods, including inherited ones. Because matching
					// uses isInstance, a handler that takes a supertype of the event also receives
					// it.
					for (Method method : subscriber.getClass().getMethods()) {
						Class<?>[] types = method.getParameterTypes();
						if ("onEventMainThread".equals(method.getName()) && types.length == 1
								&& types[0].isInstance(event)) {
							try {
								method.invoke(subscriber, event);
							} catch (Exception e) {
								// A failing handler's exception is rethrown on the main thread,
								// which stops delivery to any subscribers left in this run.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		});
	}
}
