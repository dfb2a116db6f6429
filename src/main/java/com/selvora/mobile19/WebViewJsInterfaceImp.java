/*
 * Bridges JavaScript calls from the page to the SDK. Each bridge method turns its string arguments
 * into an SDK object where needed, wraps the result in a Message tagged with one of the eight
 * codes, and sends it to mHandler. handleMessage then calls YJAPI on the handler's thread, or
 * starts YjOnlineActivity for the two online links. JavascriptInterface methods run on a web view
 * background thread, so this hand-off moves the SDK calls onto the thread that built the object.
 */
package com.selvora.mobile19;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.YJAPI;
import com.selvora.mobile.utils.ImageUtils;
import com.selvora.mobile19.webui19.wk.view.WebViewJsInterface;

public class WebViewJsInterfaceImp implements WebViewJsInterface {
	private Activity activity;
	
	 /**
	  * Message codes 0 to 7, one for each case in handleMessage. A duplicate value would not
	  * compile as a switch case.
	  */
	 private final int  GRPAY            = 0;
	 private final int  GRSUBMITEXTENDDATA  = 1;
	 private final int  GRLOGIN              = 2;
	 private final int  GRLOGOUT             = 3;
	 private final int  GRGAMEPLAYERINFO    = 4;
	 private final int  GRAUTOLOGINFAIL      = 5;
	 private final int  GRQQONLINE          = 6;
	 private final int  GR53ONLINE          = 7;
	
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GRPAY:
                        YJAPI.getInstance().pay(activity, (YJPayParams) msg.obj);
                        break;
                    case GRSUBMITEXTENDDATA:
                        YJAPI.getInstance().submitExtendData(activity, (YJUserExtraData) msg.obj);
                        break;
                    case GRLOGIN:
                        // Login runs only while the stored GR_COM_PLATFORM_SUCCESS flag is false.
                        // Once that flag is set, a repeat yjLogin does nothing.
                        if (!ImageUtils.getStringKeyForBoolValue(activity, "GR_COM_PLATFORM_SUCCESS")) {
                        	YJAPI.getInstance().login(activity);
                        }
                        break;
                    case GRLOGOUT:
                    	YJAPI.getInstance().logout(activity);
                        break;
                    case GRGAMEPLAYERINFO:
                    	// String concatenation turns a null role id, role name or server name into
                    	// the text "null". The server id carried in the object is not passed on.
                    	YJAPI.getInstance().setGamePlayerInfo(activity, ""+((GamePlayerInfo)msg.obj).getRoleId(), ""+((GamePlayerInfo)msg.obj).getRoleName(),""+((GamePlayerInfo) msg.obj).getServerName());
                        break;
                    case GRAUTOLOGINFAIL:
                        // Unlike GRLOGIN, this case shows a toast and starts login with no flag
                        // check.
                        ToastUtils.toastShow(activity,"登录失败,请重新登录");
                        YJAPI.getInstance().login(activity);
                        break;
                    case GRQQONLINE:
                        // The QQ link opens only when the QQ client is installed; otherwise a
                        // toast asks the user to install it.
                        if (ImageUtils.isQQClientAvailable(activity)) {
                            Intent intent = new Intent(activity, YjOnlineActivity.class);
                            intent.putExtra("qqUrl", (String) msg.obj);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.toastShow(activity,"请安装QQ");
                        }
                        break;
                    case GR53ONLINE:
                        // Opens the same activity as the QQ case but under the extra key "53Url",
                        // with no install check.
                        Intent intent = new Intent(activity, YjOnlineActivity.class);
                        intent.putExtra("53Url",(String) msg.obj);
                        activity.startActivity(intent);
                        break;
                }
            }

    };

    public WebViewJsInterfaceImp(Activity activity) {
		this.activity = activity;
	}
    
	@Override
	@JavascriptInterface
	public void pay(String buyNum, String coinNum,String extension,String price,String productId,String productName,String productDesc,String roleId, String roleLevel,String roleName,String serverId,String serverName,String vip) {
		try {
            YJPayParams params = new YJPayParams();
            // buyNum, coinNum, price and roleLevel are parsed as int. Text such as "12.5", or
            // null, throws NumberFormatException, which is caught, so the payment is dropped and
            // only a stack trace is printed. Text fields use ""+, so a null becomes "null".
            params.setBuyNum(Integer.valueOf(buyNum));
            params.setCoinNum(Integer.valueOf(coinNum));
            params.setExtension(""+extension);
            params.setPrice(Integer.valueOf(price));
            params.setProductId(""+productId);
            params.setProductName(""+productName);
            params.setProductDesc(""+productDesc);
            params.setRoleId(""+roleId);
            params.setRoleLevel(Integer.valueOf(roleLevel));
            params.setRoleName(""+roleName);
            params.setServerId(""+serverId);
            params.setServerName(""+serverName);
            params.setVip(""+vip);
            Message msg = new Message();
            msg.what = GRPAY;
            msg.obj = params;
            mHandler.sendMessage(msg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
		
	}

	@Override
	@JavascriptInterface
	public void playerInfo(String roleId, String roleName, String serverId, String serverName) {

        // Arguments are stored as given, without the parsing or ""+ conversion that pay uses.
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.setRoleId(roleId);
        gamePlayerInfo.setRoleName(roleName);
        gamePlayerInfo.setServerId(serverId);
        gamePlayerInfo.setServerName(serverName);
        Message grgpi = new Message();
        grgpi.what = GRGAMEPLAYERINFO;
        grgpi.obj = gamePlayerInfo;
        mHandler.sendMessage(grgpi);
		
	}

	@Override
	@JavascriptInterface
	public void yj53Online(String url) {
        Message msg = new Message();
        msg.what = GR53ONLINE;
        msg.obj = url;
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void yjLogin() {
        // Only the code is sent; the flag check happens later, in handleMessage.
        Message msg = new Message();
        msg.what = GRLOGIN;
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void yjLogout() {
        Message msg = new Message();
        msg.what = GRLOGOUT;
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void yjQQOnline(String url) {

        Message msg = new Message();
        msg.what = GRQQONLINE;
        msg.obj = url;
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void yjReLogin() {
        Message msg = new Message();
        msg.what = GRAUTOLOGINFAIL;
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void yjSubmitExtendData(String dataType, String serverId, String serverName,String roleName, String roleLevel,String roleId, String moneyNum, String roleCreateTime,String guildId, String guildName,String guildLevel,String guildLeader,String power,String professionId,String profession,String gender,String professionRoleId,String professionRoleName,String vip,String guildRoleId,String guildRoleName) {

        YJUserExtraData extraData = new YJUserExtraData();
        try {
        	// dataType, power, professionId, professionRoleId, vip and guildRoleId are parsed as
        	// int, and roleCreateTime as long. Any exception during parsing stops the method
        	// before either message is sent. Unlike in pay, roleLevel stays a string here.
        	extraData.setDataType(Integer.valueOf(dataType));
        	extraData.setServerID(""+serverId);
        	extraData.setServerName(""+serverName);
        	extraData.setRoleName(""+roleName);
        	extraData.setRoleLevel(""+roleLevel);
        	extraData.setRoleID(""+roleId);
        	extraData.setMoneyNum(""+moneyNum);
        	extraData.setRoleCreateTime(Long.valueOf(roleCreateTime));
        	extraData.setGuildId(""+guildId);
        	extraData.setGuildName(""+guildName);
        	extraData.setGuildLevel(""+guildLevel);
        	extraData.setGuildLeader(""+guildLeader);
        	extraData.setPower(Integer.valueOf(power));
        	extraData.setProfessionid(Integer.valueOf(professionId));
        	extraData.setProfession(""+profession);
        	extraData.setGender(""+gender);
        	extraData.setProfessionroleid(Integer.valueOf(professionRoleId));
        	extraData.setProfessionrolename(""+professionRoleName);
        	extraData.setVip(Integer.valueOf(vip));
        	extraData.setGuildroleid(Integer.valueOf(guildRoleId));
        	extraData.setGuildrolename(""+guildRoleName);
            Message msg = new Message();
            msg.what = GRSUBMITEXTENDDATA;
            msg.obj = extraData;
            mHandler.sendMessage(msg);
            // When the parsed data type is 3, player info is also sent. It is queued after the
            // extend-data message, so the handler runs the two in that order. These fields are the
            // raw arguments, not the ""+ versions.
            if (extraData.getDataType() == 3) {
                GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
                gamePlayerInfo.setRoleId(roleId);
                gamePlayerInfo.setRoleName(roleName);
                gamePlayerInfo.setServerId(serverId);
                gamePlayerInfo.setServerName(serverName);
                Message msg2 = new Message();
                msg2.what = GRGAMEPLAYERINFO;
                msg2.obj = gamePlayerInfo;
                mHandler.sendMessage(msg2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}

}
