/*
 * Checks that an uncaught exception in the running app ends up as exactly one crash report on a
 * local FTP server, and that no crash file stays in the SDK's folder on external storage. The
 * class setup starts an FTP stub over a temporary directory and publishes its host, port and login
 * as system properties before any test launches the app. The test waits for the SDK's default
 * handler to be installed, crashes a thread, then polls the FTP root through sent().
 */
package com.selvora.mobile.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selvora.stub.FtpStub;
import com.selvora.testing.AppHarness;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 11 from the program's start: a crash is written under the SDK's external folder and sent to the FTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YJUploadLogTest {
	private static FtpStub ftp;
	private static File ftpRoot;

	@BeforeClass
	public static void servers() throws Exception {
		AppHarness.stub();
		ftpRoot = Files.createTempDirectory("ftp").toFile();
		// The port the stub actually bound is read back through port() for the FTP_PORT property.
		ftp = FtpStub.start(0, ftpRoot, "crashlog", "pw123456");
		System.setProperty("FTP_HOST", "127.0.0.1");
		System.setProperty("FTP_PORT", String.valueOf(ftp.port()));
		System.setProperty("FTP_USER", "crashlog");
		System.setProperty("FTP_PASSWORD", "pw123456");
	}

	@AfterClass
	public static void stop() {
		ftp.stop();
	}

	@Test
	public void crashLogReachesFtp() throws Exception {
		AppHarness.device();
		AppHarness.launch();
		// the SDK installs its crash handler from a worker thread during init
		assertTrue(AppHarness.waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() != null
				&& Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.selvora.mobile"), 15000));
		// This thread has no handler of its own, so its exception goes to the default handler
		// checked above; join returns only after the thread has ended, which is after that handler
		// has run.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom in game");
		});
		t.start();
		t.join();
		// The upload does not finish inside join, so the FTP root is polled for up to 15 s until
		// exactly one crash_ file has arrived.
		assertTrue(AppHarness.waitFor(() -> sent().length == 1, 15000));
		File report = sent()[0];
		assertTrue(report.getName(), report.getName().matches("crash_.*\\.html"));
		assertTrue(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8).contains("boom in game"));
		File local = new File(Environment.getExternalStorageDirectory(), "com.gaore.mobile");
		// The report must not remain in the local folder once it has been sent.
		assertEquals(0, local.listFiles(f -> f.getName().startsWith("crash_")).length);
	}

	private static File[] sent() {
		// listFiles returns null when the directory cannot be listed, so null is mapped to an
		// empty array and the polling lambda can always read length.
		File[] files = ftpRoot.listFiles(f -> f.getName().startsWith("crash_"));
		return files == null ? new File[0] : files;
	}
}
