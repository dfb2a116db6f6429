package com.selvora.mobile.netControl;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YJDownUtil {

	// 参数类型
	public static final int TYPE_JSON = 0;
	public static final int TYPE_IAMGE = 1;
	
	/**
	 * At most 10 downloads run at once; further calls wait in the pool queue.
	 */
	private static ExecutorService es = Executors.newFixedThreadPool(10);
	/**
	 * Bound to the Looper of the thread that loads this class, which must have one; every result
	 * is posted back to that thread.
	 */
	private static Handler handler = new Handler();

	/**
	 * 
	 * @param context 对用的上下文
	 * @param hanlder 传给下载请求的Handler
	 * @param type 是要下载什么类型的内容
	 * @param url 是下载的url地址
	 * @param onDownCompelet 是下载完成时的回掉
	 */
	public static void down(
			final Context context,
			final Handler hanlder,
			final int type,
			final String url,
			final OnDownCompelet onDownCompelet) {
		es.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				switch (type) {
				case TYPE_JSON:
					result = YJHttpUtil.getJSON(url, hanlder, context);
					break;
				case TYPE_IAMGE:
					result = YJHttpUtil.getBitmap(url, hanlder, context);
					break;
				// An unknown type still reaches the callback, with a null result.
				default:
					break;
				}
				final Object r = result;
				// This download's length, set on this pool thread by the fetch above.
				final int length = YJHttpUtil.mTotalLength.get();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onDownCompelet.downCompelet(url, r, length, context);
					}
				});
			}
		});
	}

	/**
	 * 下载结束的接口
	 * 
	 */
	public interface OnDownCompelet {
		/**
		 * @param url 是下载的url地址
		 * @param object 是返回的对象
		 * @param totalLength 是总的数据长度
		 * @param context 是上下文
		 */
		void downCompelet(String url, Object object, int totalLength, Context context);
	}
}
