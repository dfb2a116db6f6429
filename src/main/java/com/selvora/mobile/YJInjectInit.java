/*
 * Loads hot-fix dex files and downloads files. init copies the dex assets into the app's files
 * directory and, once the copy reports success, loads them through GrFixDexUtils and sets a
 * hotfix-open flag in preferences. downlaodFile writes a URL's contents to path/fileName on a new
 * thread while the caller polls a shared volatile flag for at most three seconds.
 */
package com.selvora.mobile;

import android.content.Context;
import android.util.Log;

import com.selvora.mobile.utils.FileUtils;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.statistics.util.GrFixDexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 热修复dex的加载与下载
 *
 */
public class YJInjectInit {

    public static final String DEX_DIR = "odex";
    /**
     * Shared by the download thread and the waiting caller; every downlaodFile call resets it to
     * false first.
     */
    static volatile Boolean downLoad = false;

    public static void init(final Context context) {
        Log.i("FIX", "fixed下载");
        // The dex files are copied to assets_classes inside the app's private files directory.
        final File dexPath = new File(context.getFilesDir() + "/assets_classes");
        // 复制assets目录下的dex到/data/data/packageName/files/assets_classes下面并加载
        FileUtils.getInstance(context).copyAssetsToSD("dex", dexPath.getAbsolutePath())
                .setFileOperateCallback(new FileUtils.FileOperateCallback() {

                    @Override
                    public void onSuccess() {
                        Log.i("FIX", "外部加载dex！success");
                        GrFixDexUtils.loadFixedDex(context, dexPath);
                        ImageUtils.setSharePreferences(context, "gaore_hotfix_open", true);
                    }

                    // A failed copy does nothing, so the dex load and the preference flag are both
                    // skipped.
                    @Override
                    public void onFailed(String error) {
                    }
                });
    }

    public static boolean downlaodFile(final String urlStr, final String path, final String fileName) {
        // Returns true only if the thread wrote and closed the file within three seconds; a slower
        // download keeps running after this returns false.
        downLoad = false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                OutputStream output = null;
                InputStream input = null;
                HttpURLConnection conn = null;
                boolean completed = false;
                try {
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection) url.openConnection();
                    String pathName = path + "/" + fileName;
                    File file = new File(pathName);
                    input = conn.getInputStream();
                    System.out.println("FIXpathName:" + pathName);
                    // Any existing file at the target path is removed before the new one is
                    // created.
                    if (file.exists()) {
                        System.out.println("exits");
                        file.delete();
                    }
                    // 创建文件夹
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level, so the parent of path must
                        // already exist.
                        dir.mkdir();
                    }
                    // 写文件
                    file.createNewFile();
                    output = new FileOutputStream(file);
                    byte[] buffter = new byte[1024];
                    int ch = 0;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((ch = input.read(buffter)) != -1) {
                        output.write(buffter, 0, ch);
                    }
                    output.flush();
                    completed = true;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (output != null) {
                        try {
                            output.close();
                            // The flag is set only after the output closes without error, and only
                            // to true when the whole copy finished.
                            downLoad = completed;
                            System.out.println("success");
                        } catch (IOException e) {
                            System.out.println("fail");
                            e.printStackTrace();
                        }
                    }

                }

            }
        }).start();
        // 超时3秒跳出等待
        long startTime = System.currentTimeMillis();
        // Polls every 10 ms; a download that takes 5 seconds makes this return false at about 3
        // seconds.
        while (!downLoad && (System.currentTimeMillis() - startTime < 3000)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return downLoad;
    }

}
