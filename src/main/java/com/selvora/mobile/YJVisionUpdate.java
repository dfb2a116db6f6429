/*
 * Checks the server for a newer app version on a background thread and turns the answer into a
 * dialog or a status code for the caller's listener. The worker thread posts results through
 * sendMsg to mHandler. The handler either shows the update dialog or maps the message code to a
 * status for the listener, and it exits the app on the forced-update path. A static isDoing flag
 * drops overlapping checks. _91StartUpdate starts YJVersionUpdateService with the URL and a target
 * path under external storage.
 */
package com.selvora.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.service.YJVersionUpdateService;
import com.selvora.mobile.status.YJBaseInfo;
import com.selvora.sdk.net.model.GrNewAppVersionInfo;
import com.selvora.sdk.net.service.SystemService;
import com.selvora.statistics.util.Util;

import java.io.File;
import java.io.IOException;

public class YJVisionUpdate {
    private static final String TAG = "YJVisionUpdate";
    /**
     * The flag is static, so a check running in one instance blocks checkUpdte on every other
     * instance until that thread finishes.
     */
    private static boolean isDoing = false;
    private Activity mContext = null;
    private YJCallBackListener.OnCallbackListener mListener = null;

    public YJVisionUpdate(Activity context, YJCallBackListener.OnCallbackListener onCallbackListener) {
        mContext = context;
        mListener = onCallbackListener;
    }


    /**
     * Returns at once when a check is already running; otherwise the network call runs off the
     * calling thread and results come back only through mHandler.
     */
    public void checkUpdte(final Activity activity) {
        if (isDoing) {
            Log.i(TAG, "checkUpdte is doing");
            return;
        }

        isDoing = true;

        new Thread(new Runnable() {

            @Override
            public void run() {
                GrNewAppVersionInfo grAppVersionInfo = null;
                SystemService updateservice = new SystemService();
                String versionName = YJHttpUtils.getStringFromMateData(activity, "GAORE_GAME_VERSION");
                try {
                    grAppVersionInfo = updateservice.checkAppUpdate(YJBaseInfo.get().gAppId, versionName,
                            Util.getDeviceParams(activity));
                } catch (Exception e) {
                    // An exception is treated like an empty reply, so it ends in the -67 branch
                    // below.
                    grAppVersionInfo = null;
                    e.printStackTrace();
                }

                if (grAppVersionInfo != null) {
                    Log.i(TAG, "update info:" + grAppVersionInfo.toString());
                    // 状态0表示无需升级
                    if (grAppVersionInfo.getState() != 0) {
                        // Any nonzero state posts the version info to the dialog step, including
                        // states that showUpdate does not handle; for those, showUpdate then posts
                        // -68.
                        sendMsg(-65, grAppVersionInfo);
                    } else {
                        sendMsg(-70, "");
                    }
                } else {
                    sendMsg(-67, "");

                }
                // Cleared after the result is posted, which lets the next checkUpdte call start a
                // new check.
                isDoing = false;

            }


        }).start();
    }


    /**
     * Posts to mHandler, so handleMessage runs on the thread whose Looper the handler was bound to
     * when this object was built, not on the worker thread.
     */
    private void sendMsg(int what, Object info) {
        Message message = new Message();
        message.what = what;
        message.obj = info;
        mHandler.sendMessage(message);

    }


    @SuppressLint("SdCardPath")
    public static void _91StartUpdate(String url, String name, String version, int size,
                                      Context context) {

        String finalappName91 = name;
        if (name == null || name.trim().equals("".trim())) {
            "".trim();
        }

        // Falls back to /sdcard when external storage reports an empty path, then appends the
        // fixed download folder.
        String sdLocation = Environment.getExternalStorageDirectory().getPath();
        if (sdLocation == null || sdLocation.equals("")) {
            sdLocation = "/sdcard";
        }
        sdLocation = sdLocation + "/grcommplatform/downapp/";
        Intent startIntent = new Intent(context, YJVersionUpdateService.class); // 启动服务
        startIntent.putExtra("url", url); // 下载地址
        startIntent.putExtra("name", finalappName91); // 程序名称
        startIntent.putExtra("size", size); // 程序大小
        startIntent.putExtra("notifyId", android.os.Process.myPid()); // 通知ID
        // The target file is folder + name + "_" + version + ".apk"; for example, name Game and
        // version 1.2 give .../downapp/Game_1.2.apk.
        String apkPath = sdLocation + finalappName91 + "_" + version + ".apk";
        // A blank name, or one that makes the path resolve outside the download folder (such as a
        // name containing ../), passes only the folder instead of the full apk path.
        if (finalappName91 == null || finalappName91.trim().equals("".trim())
                || !isInsideDir(new File(sdLocation), new File(apkPath))) {
            startIntent.putExtra("sdCardPath", sdLocation);
        } else {
            startIntent.putExtra("sdCardPath", apkPath);
        }

        context.startService(startIntent);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling folder whose name starts the same way, such
            // as downapp2, from counting as inside; a path that cannot be resolved counts as
            // outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread needs one, such as the main thread, where showUpdate's dialogs then run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 1 means no status is sent; only the codes mapped below change it.
            int status = 1;
            switch (msg.what) {
                case -65:
                    GrNewAppVersionInfo newVersionInfo = (GrNewAppVersionInfo) msg.obj;
                    showUpdate(mContext, newVersionInfo);
                    break;

                case -70:
                case -67://检查失败
                case -68://无需升级或取消升级，执行下一步
                    // No update (-70), a failed check (-67) and a declined or skipped update (-68)
                    // all report -202.
                    status = -202;
                    break;

                case 1:
                case 2:
                    // Codes 1 and 2 report -205; code 2 is posted when the in-app download starts.
                    status = -205;
                    break;
                case 3: //强制升级，退出应用
                    status = -204;
                    break;

                default:
                    break;
            }

            if (mListener != null && status != 1) {
                mListener.sendEmptyMessage(status);
            }

            if (status == -204) {
                CommonFunctionUtils.exitApp(mContext);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Chooses the dialog by state: 1 offers an update that opens the URL in a viewer, 2 downloads
     * through _91StartUpdate, 3 offers only updating, and any other state posts -68 at once.
     */
    private void showUpdate(final Context context, final GrNewAppVersionInfo newVersionInfo) {
        if (newVersionInfo.getState() == 1) {
            AlertDialog.Builder updateDialog;
            updateDialog = new AlertDialog.Builder(context);
            updateDialog.setTitle(ResContainer.string.yj_update_tip);
            updateDialog.setMessage(newVersionInfo.getMessage());
            updateDialog.setPositiveButton(ResContainer.string.yj_update_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent digIntent = new Intent();
                    digIntent.setAction(Intent.ACTION_VIEW);
                    digIntent.setData(Uri.parse(newVersionInfo.getUrl()));
                    // This button posts no message, so the listener gets no status from this
                    // choice.
                    context.startActivity(digIntent);
                }
            });
            updateDialog.setNegativeButton(ResContainer.string.yj_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendMsg(-68, null);
                }
            });

            // Touches outside do not close the dialog, but the back key can still cancel it; that
            // runs neither button and posts nothing.
            updateDialog.show().setCanceledOnTouchOutside(false);

        } else if (newVersionInfo.getState() == 3) {
            // 强制升级
            AlertDialog.Builder updateDialog;
            updateDialog = new AlertDialog.Builder(context);
            updateDialog.setTitle(ResContainer.string.yj_important_update);
            updateDialog.setMessage(newVersionInfo.getMessage());
            updateDialog.setMessage(newVersionInfo.getMessage());
            updateDialog.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent digIntent = new Intent();
                    digIntent.setAction(Intent.ACTION_VIEW);
                    digIntent.setData(Uri.parse(newVersionInfo.getUrl()));
                    context.startActivity(digIntent);
                    // Posts 3 after opening the URL, which makes handleMessage report -204 and
                    // then exit the app.
                    sendMsg(3, null);

                }
            });
            updateDialog.show().setCanceledOnTouchOutside(false);

        } else if (newVersionInfo.getState() == 2) {

            AlertDialog.Builder updateDialog;

            updateDialog = new AlertDialog.Builder(context);
            updateDialog.setTitle(ResContainer.string.yj_update_tip);
            updateDialog.setMessage(newVersionInfo.getMessage());
            updateDialog.setPositiveButton(ResContainer.string.yj_update_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.toastShow(context, "开始下载...");
                    // Posted before the service starts, so the listener hears -205 whatever the
                    // download's outcome.
                    sendMsg(2, null);
                    String gamename = newVersionInfo.getGame_name();

                    // The substrings 666 and 777 in the game name are replaced with fixed text
                    // before the name goes into the file path; only the first check that matches
                    // applies.
                    if (gamename.contains("666")) {
                        gamename = gamename.replace("666", "西游");
                    } else if (gamename.contains("777")) {
                        gamename = gamename.replace("777", "封神");
                    }

                    YJVisionUpdate._91StartUpdate(newVersionInfo.getUrl(), gamename, newVersionInfo.getGame_version(), 0, context);

                }
            });
            updateDialog.setNegativeButton(ResContainer.string.yj_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendMsg(-68, null);
                }
            });

            updateDialog.show().setCanceledOnTouchOutside(false);

        } else {
            // 没有升级
            sendMsg(-68, null);
        }
    }


}
