/*
 * Sink for debug and info messages; RuntimeContext routes its debug output through one.
 */
package com.selvora.sdk.net.utilss;

/** 调试信息的输出目标 */
public interface DebuggerAble {
	void writeDebugMsg(String TAG, String msg);

	void writeInfoMsg(String TAG, String msg);
}
