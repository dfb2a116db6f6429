/*
 * Checks MD5.getMD5String against fixed digests, including empty and non-ASCII input. Also checks
 * that YJRequestSend.doGrRequestFinished hands its result to the given handler's looper rather
 * than calling back on the worker thread.
 */
package com.selvora.sdk.net.utilss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.selvora.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilssTest {

	@Test
	public void md5SignIsThe32CharHexDigestOfUtf8() {
		// Expected output is the 32-character lower-case hex digest; the third case fixes how
		// non-ASCII input is turned into bytes.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5String("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5String(""));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.getMD5String("中文"));
	}

	@Test
	public void deliversTheResultOnTheMainLooper() throws Exception {
		final Object[] got = new Object[2];
		Thread worker = new Thread(() -> YJRequestSend.doGrRequestFinished("order", 7, (flag, obj) -> {
			got[0] = flag + ":" + obj;
			got[1] = Looper.myLooper();
		}, new Handler(Looper.getMainLooper())));
		worker.start();
		// After join the worker has finished, yet got[0] is still null: the callback was posted,
		// not run inline, and runs only once waitFor idles the main looper.
		worker.join();
		assertNull(got[0]);
		assertTrue(AppHarness.waitFor(() -> got[0] != null, 5000));
		assertEquals("order:7", got[0]);
		assertSame(Looper.getMainLooper(), got[1]);
	}
}
