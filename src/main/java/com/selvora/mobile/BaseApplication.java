/*
 * An Application subclass that makes itself the process-wide handler for uncaught exceptions as
 * soon as it is constructed. Construction also clears the log folder on external storage and
 * creates a timestamped log file there. On a crash it writes a report holding a logcat dump and
 * the stack trace into the SDK folder. It then passes the crash to the handler that was installed
 * before it, or uploads logs when there was none. One static instance is shared through getApp,
 * get and updateApp.
 */
package com.selvora.mobile;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.PhoneBaseInfoHelper;
import com.selvora.mobile.log.YJUploadLog;
import com.selvora.mobile.status.YJBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class BaseApplication extends Application implements Thread.UncaughtExceptionHandler {
    private static BaseApplication singleton = null;
    private static final boolean DEBUG = false;
    private static final String TAG = "GaoRe.App";
    private static final String LOG_PREFIX = "gr_";
    /**
     * Field initializers run before the constructor body, so this captures the handler that was
     * the default before this instance replaces it; a second instance therefore captures the
     * first.
     */
    private Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
	private static final String SDK_ROOT_PATH = "com.gaore.mobile";

	/**
	 * get returns null until this method or updateApp has stored an instance; building one here
	 * also installs it as the crash handler and resets the log folder.
	 */
	public static BaseApplication getApp() {
        if (singleton == null) {
            singleton = new BaseApplication();
        }
        return singleton;
    }

    protected void updateApp(BaseApplication app) {
        singleton = app;
    }

    protected static Application get() {
        return singleton;
    }

    protected BaseApplication() {
    	Thread.setDefaultUncaughtExceptionHandler(this);
        try {
        	// When no log folder can be made, getLogExternalRoot returns null and getPath throws;
        	// the catch below logs the error, so construction still completes.
        	CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
            File fold = getLogExternalRoot();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
            String fileName = LOG_PREFIX + sdf.format(new Date()) + ".log";
            File file = new File(fold, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            @SuppressWarnings("unused")
            PrintStream out = new PrintStream(fos);
            // The stream is closed at once, so this step only creates an empty file.
            out.close();
        } catch (Exception ex) {
            Log.e(TAG, "Can not initialize log output", ex);
        }
    }

	private File getExternalRoot() {
    	File retVal = Environment.getExternalStorageDirectory();
    	if (retVal != null) {
    		retVal = new File(retVal, SDK_ROOT_PATH);
    		if (!retVal.exists() && !retVal.mkdirs()) {
    			retVal = null;
    		}
    	}
    	return retVal;
    }
    /**
     * Like getExternalRoot, but one level deeper in a log subfolder; mkdirs creates both levels,
     * and null comes back when the folder neither exists nor can be made.
     */
    private File getLogExternalRoot() {
    	File retVal = Environment.getExternalStorageDirectory();
    	if (retVal != null) {
    		retVal = new File(retVal, SDK_ROOT_PATH + File.separator+ "log");
    		if (!retVal.exists() && !retVal.mkdirs()) {
    			retVal = null;
    		}
    	}
    	return retVal;
    }
    
    public boolean isExternalStorageEnough(long desSize) {
        boolean retval = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long bSize = sf.getBlockSize();
            long bAvaliableCount = sf.getAvailableBlocks();
            // Free space is block size times available blocks, and the request must be strictly
            // smaller: with 4096-byte blocks and 1000 free, 4,096,000 gives false and 4,095,999
            // gives true.
            if (desSize < bSize * bAvaliableCount) {
                retval = true;
            } else {
                retval = false;
            }
        }
        return retval;
    }

	private void logcat(PrintWriter ps) {
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("long");
            commandLine.add("*:V");
            // With -d, logcat dumps the current buffer and exits, so the read loop ends; an
            // IOException is dropped so the report still gets the stack trace.
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String lineSeparator = System.getProperty("line.separator");
            while ((line = bufferedReader.readLine()) != null) {
                ps.append(line);
                ps.append(lineSeparator);
            }
            bufferedReader.close();
        } catch (IOException e) {
        }

    }
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File fold = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			String fileName = "crash_" + PhoneBaseInfoHelper.getPhoneId(YJBaseInfo.get().gContext) 
					+"_" + sdf.format(new Date()) + ".html";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			logcat(ps);
			// Written after the logcat dump, so the stack trace ends the report.
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception e) {
			// the crash report could not be written; fall through to the handler below
		} finally {
			// This runs whether or not the report was written, so the earlier handler sees every
			// crash; logs are uploaded only when no earlier handler existed.
			if (originalHandler != null) {
				originalHandler.uncaughtException(thread, ex);
			} else {
                //上传日志
                YJUploadLog.uploadLogFile();
			}
		}
	}
}
