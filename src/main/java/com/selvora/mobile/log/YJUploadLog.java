package com.selvora.mobile.log;

import android.os.Environment;
import android.util.Log;

import com.selvora.game.sdk.YJSDK;
import com.selvora.game.sdk.YJSDKParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * @Description: 处理上传log日志
 */
public class YJUploadLog {

	
	private static final String TAG = YJUploadLog.class.getSimpleName();
	private static final String DEFAULT_PORT = "21";
	private static final String SERVER_URL = "203.0.113.10";
	private static final String PATH = "/var/www/html/falut/html/faultlog";
	private static final String LOGIN_NAME = "YOUR_FTP_USER";
	private static final String LOGIN_PASSWORD = "YOUR_FTP_PASSWORD";

	private static Object obj = new Object();

	/**
	 * Sends the crash files (crash_*.html) found under getExternalRoot() to the FTP server named by
	 * the settings FTP_HOST/FTP_PORT/FTP_USER/FTP_PASSWORD; a file sent is deleted.
	 */
	public static void uploadLogFile() {
		synchronized (obj) {
			YJSDKParams settings = YJSDK.getInstance().developInfo;
			File root = getExternalRoot();
			if (settings == null || root == null || settings.getString("FTP_HOST").length() == 0) {
				return;
			}
			String port = settings.getInt("FTP_PORT") > 0 ? String.valueOf(settings.getInt("FTP_PORT")) : DEFAULT_PORT;
			File[] files = root.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (!file.isFile() || !file.getName().startsWith("crash_")) {
					continue;
				}
				try {
					if (ftpUpload(settings.getString("FTP_HOST"), port, settings.getString("FTP_USER"),
							settings.getString("FTP_PASSWORD"), PATH, root.getPath() + File.separator, file.getName())) {
						file.delete();
					}
				} catch (RuntimeException e) {
					Log.e(TAG, "upload " + file.getName() + " failed", e);
					return;
				}
			}
		}
	}

	/**
	 * ftp上传
	 * 
	 * @param url
	 * @param port
	 * @param user
	 * @param password
	 * @param path
	 * @param fileNamePath
	 * @param filename
	 * @return
	 */
	private static boolean ftpUpload(String url, String port, String user,
			String password, String path, String fileNamePath, String filename) {
		// Stays false when login fails, the reply code is not positive or the file is not stored;
		// IO errors are rethrown as RuntimeException rather than returned as false.
		boolean success = false;
		FTPClient ftp = new FTPClient();
		try {
			int reply;
			ftp.connect(url, Integer.parseInt(port));// 连接FTP服务器
			boolean isLogin = ftp.login(user, password);// 登录
			reply = ftp.getReplyCode();
			if (isLogin && FTPReply.isPositiveCompletion(reply)) {
				ftp.makeDirectory(path);
				ftp.changeWorkingDirectory(path);
				ftp.setBufferSize(1024);
				ftp.setControlEncoding("UTF-8");
				
				// Passive mode makes the client open the data connection, which works when the
				// device is behind NAT.
				ftp.enterLocalPassiveMode();
				
				// The names are joined with no separator added, so fileNamePath must end with one.
				FileInputStream fis = new FileInputStream(fileNamePath
						+ filename);// 上传的文件
				try {
					success = ftp.storeFile(filename, fis);// 上传文件
				} finally {
					fis.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("FTP客户端出错！", e);
		} finally {
			// Runs after both success and failure; an exception thrown here replaces any exception
			// already leaving the try block.
			try {
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
		return success;
	}

	/**
	 * Returns null when external storage is unavailable or the app folder under it does not exist.
	 */
	private static File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.gaore.mobile");
			if (!retVal.exists()) {
				retVal = null;
			}
		}
		return retVal;
	}

}
