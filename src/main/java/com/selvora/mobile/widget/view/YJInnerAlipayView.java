/*
 * Provides a payment-center panel inside the YJFrameInnerView framework where the user picks a
 * preset amount or types one, then starts a pay flow. The amount lives in the "productCount"
 * element of a YJTransferInfo cloned on resume from the info stored under 9001. It is stored as
 * money × the exchange rate from the coin info shared by YJInnerPayCenterView. The grid click
 * listener, the text watcher, resume and setDefaultChoice all rewrite that element, and onClick
 * divides it back into money to enforce a 5-unit minimum. mHandler turns PayCode messages into
 * result codes, sends them to the registered pay listener, and then either shows a failure dialog
 * or moves on to view 9070.
 */
package com.selvora.mobile.widget.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.Log;
import com.selvora.mobile.YJCallBackListener;
import com.selvora.gamesdk.alipay.YJPayType;
import com.selvora.mobile.alipay.YJResultChecker;
import com.selvora.mobile.base.CommonFunctionUtils;
import com.selvora.mobile.base.ResContainer;
import com.selvora.mobile.custom.CustProgressDialog;
import com.selvora.mobile.widget.YJChangeCenterView;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJTransferInfo;
import com.selvora.sdk.net.GrRequestCallback;
import com.selvora.sdk.net.model.CoinInfo;

import java.util.Arrays;
import java.util.List;

/**
 *
 * Description: 支付宝支付界面
 */
public class YJInnerAlipayView extends YJFrameInnerView implements
        View.OnClickListener, GrRequestCallback {

    private static final String TAG = "WdInnerAlipayView";

    private TextView mTitleTextView;
    private TextView mTitleLeftButton;
    private Button mSureButton;

    private View mFrameView;
    private ScrollView mScrollView;

    /**
     * Holds the preset amounts from the yj_alipay_choice array. Each entry must parse as an int,
     * and the list is loaded in resume before setDefaultChoice indexes it.
     */
    private List<String> mList;

    private TextView mExchangeRateText;

    /**
     * Indexes mList for the selected preset and is -1 while the money input has focus.
     */
    private int mCurrentChoice = 0;

    private EditText mInputMoney;

    private YJTransferInfo mToBuyInfo;

    private Context mContext;

    private CoinInfo mCoinInfo;

    private Dialog mProgressdialog = null;

    /**
     * Because the flag is static, all instances share it; once true, onClick no longer calls
     * toPay.
     */
    public static boolean isClick = false;

    public YJInnerAlipayView(Context context) {
        super(context);
        mContext = context;
        // Keeps the reference from YJInnerPayCenterView's static field. Other methods read the
        // rate from either this field or the static one.
        mCoinInfo = YJInnerPayCenterView.mCoinInfo;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {

        // Returns the frame layout as the root, and the menu layout becomes the scroll view's
        // single child.
        mFrameView = inflater.inflate(ResContainer.layout.yj_pay_frame, null);
        View view = inflater.inflate(ResContainer.layout.yj_show_home_menu,
                null);

        mScrollView = (ScrollView) mFrameView
                .findViewById(ResContainer.id.gr_frame_scroll);
        // A ScrollView accepts only one direct child, so existing children are removed before the
        // menu is added.
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected void initVariable() {

        // These are flags inherited from YJFrameInnerView, and both are switched off for this
        // panel.
        isTitleVisible = false;
        isScrollView = false;

        mCurrentChoice = 0;
    }

    @Override
    protected void initChildView(View view) {

        mTitleLeftButton = (TextView) view
                .findViewById(ResContainer.id.gr_title_bar_button_left);
        mTitleLeftButton.setText(ResContainer.string.yj_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);

        mTitleTextView = (TextView) view
                .findViewById(ResContainer.id.gr_title_bar_title);
        mTitleTextView.setTextSize(16);
        mTitleTextView.setText("支付中心");

        mInputMoney = (EditText) findViewById(ResContainer.id.gr_money_count);

        mExchangeRateText = (TextView) view
                .findViewById(ResContainer.id.gr_show_exchange_rate_text);
        mExchangeRateText.setText("请选择充值金额");

        mSureButton = (Button) view.findViewById(ResContainer.id.gr_sure_button);
        mSureButton.setText("确认支付");
        mSureButton.setOnClickListener(this);

        mInputMoney.addTextChangedListener(mTextWatcher);
        // Focusing the input sets the choice to -1 so that no preset counts as selected. Losing
        // focus resets it to 0, the first preset, whatever was chosen before.
        mInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mCurrentChoice != -1) {
                        mCurrentChoice = -1;
                    }
                } else {
                    mCurrentChoice = 0;
                }
            }
        });

    }

    @Override
    protected void resume(boolean destroyed, int viewID) {

        // A fresh clone() of the stored info is taken only when destroyed is true. A
        // CloneNotSupportedException leaves mToBuyInfo null.
        if (destroyed) {
            try {

                mToBuyInfo = (YJTransferInfo) YJChangeCenterView
                        .getTransferInfo(
                                9001).clone();
            } catch (CloneNotSupportedException e) {
                mToBuyInfo = null;
            }
        } else {
            Log.i(TAG, "resume boolean is false");
        }
        mList = Arrays.asList(getResources().getStringArray(
                ResContainer.array.yj_alipay_choice));

        mTitleTextView.setText(String.format("支付中心", "支付宝"));

        // Must run after mList is loaded, because it indexes the list.
        setDefaultChoice();

        // The exchange rate string must parse as an int, or a NumberFormatException is thrown.
        int rate = Integer
                .parseInt(YJInnerPayCenterView.mCoinInfo.getExchange_rate());

        // Resets productCount to the chosen preset × rate; for example, preset "10" at rate 10
        // stores 100.
        mToBuyInfo.addElement("productCount",
                Integer.parseInt(mList.get(mCurrentChoice)) * rate);
    }

    /**
     * Picks the first preset whose value × rate covers the stored coin count, or the last preset
     * when none does. For example, with presets 10, 30 and 50 at rate 10, a count of 250 selects
     * index 1 (300 ≥ 250) and a count of 600 selects index 2. A count below 1 keeps the current
     * choice. Either way, productCount is rewritten to the chosen preset × rate. The stored value
     * must be an Integer for the cast.
     */
    private void setDefaultChoice() {

        if (null != mToBuyInfo) {

            int coinCount = ((Integer) mToBuyInfo.getValueByKey("productCount"))
                    .intValue();
            if (coinCount >= 1) {
                int rate = Integer.parseInt(YJInnerPayCenterView.mCoinInfo
                        .getExchange_rate());
                for (int i = 0; i < mList.size(); i++) {
                    if (coinCount <= Integer.parseInt(mList.get(i)) * rate) {
                        mCurrentChoice = i;
                        break;
                    } else {
                        mCurrentChoice = i;
                    }
                }
                mToBuyInfo.addElement(
                        "productCount",
                        Integer.parseInt(mList.get(mCurrentChoice))
                                * Integer.parseInt(mCoinInfo
                                .getExchange_rate()));
            } else {
                mToBuyInfo.addElement(
                        "productCount",
                        Integer.parseInt(mList.get(mCurrentChoice))
                                * Integer.parseInt(mCoinInfo
                                .getExchange_rate()));
            }
        }
    }

    /**
     * Builds HTML showing rate × value in bold red followed by the coin name; for example, value 6
     * at rate 10 shows 60.
     */
    private Spanned getResultShowText(int value) {

        String newMessageInfo = "您将充值:" + "<font color='red'><b>"
                + Integer.parseInt(mCoinInfo.getExchange_rate()) * value
                + "</b></font>" + mCoinInfo.getB_name();

        return Html.fromHtml(newMessageInfo);
    }

    @Override
    public void onClick(View v) {

        if (v == mSureButton) {
            // Converts coins back to money by integer division, so 45 coins at rate 10 gives 4 and
            // fails the minimum.
            int payCount = ((Integer) mToBuyInfo.getValueByKey("productCount"))
                    .intValue()
                    / Integer.parseInt(mCoinInfo.getExchange_rate());
            if (isFitSheDiao(payCount)) {
                if(!isClick){
                    isClick = true;
                    toPay(YJPayType.zhifubao);
                }
            }
        } else if (v == mTitleLeftButton) {

            YJInnerPayCenterView.setmPayType(YJPayType.maxError);
            YJChangeCenterView.back(mContext);
        }
    }

    public void toPay(YJPayType type) {
        YJPayType payType = type;
        new YJControlAllPay(super.getContext());
        switch (payType) {
            case zhifubao:
                // Only zhifubao shows the progress dialog, and only when mToBuyInfo exists; every
                // other type does nothing.
                if (mToBuyInfo == null) {
                    Log.i(TAG, "toPay WdToBuyInfo is null");
                } else {
                    mProgressdialog = new CustProgressDialog(getContext(),
                            ResContainer.style.yj_LoginDialog, "加载中...");
                    mProgressdialog.show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 充值失败提示
     */
    private void dialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so the user must press the button, which dismisses it
        // and exits the platform.
        builder.setCancelable(false);
        builder.setMessage("充值失败,请重试......");
        builder.setNegativeButton(
                getContext().getString(ResContainer.string.yj_show_ensure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        YJChangeCenterView.exitPlatform();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels any progress dialog before the default key handling runs.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        Log.i(TAG, "WdInnerAlipayView:onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void pause() {
        // Cancels the progress dialog before the base pause logic runs.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        Log.i(TAG, "WdInnerAlipayViewpause");
        super.pause();
    }

    /**
     * 金额不小于5元时返回true
     */
    private boolean isFitSheDiao(int money) {
        boolean isFit = true;

        // The check is in whole money units: 5 passes, while 4 shows a toast and returns false.
        if (money < 5) {
            isFit = false;
            Toast.makeText(mContext, "输入金额需不小于5元.", Toast.LENGTH_SHORT).show();
        }

        return isFit;
    }

    /**
     * Renders each preset with a "元" suffix and highlights the cell at mCurrentChoice. setList
     * must be called before the grid asks for a count, or mList is null.
     */
    public class GridAdapter extends BaseAdapter {

        private List<String> mList = null;

        private Context mContext;
        private LayoutInflater mInflater;

        public GridAdapter(Context context) {
            this.mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setList(List<String> list) {
            mList = list;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView;
            // Stores the TextView as the tag so that recycled cells skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        ResContainer.layout.yj_pay_gridview_item, null);
                textView = (TextView) convertView
                        .findViewById(ResContainer.id.gr_text_item);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            String text = mList.get(position);
            if (text != null) {
                textView.setText(text + "元");
            }

            if (position == mCurrentChoice) {
                textView.setBackgroundResource(ResContainer.drawable.yj_choice_item_bg_select);
            } else {
                textView.setBackgroundResource(ResContainer.drawable.yj_choice_item_bg);
            }

            return convertView;
        }

    }

    private class MyItemClickLIstener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // When the input had focus, clearing it resets the choice to 0 through the focus
            // listener, and the tap proceeds. Otherwise, tapping the already selected preset does
            // nothing.
            if (mInputMoney.hasFocus()) {
                mInputMoney.clearFocus();
            } else if (mCurrentChoice == position) {
                return;
            }

            // Clearing the text fires afterTextChanged with an empty string, which leaves
            // productCount alone.
            mInputMoney.setText("");

            TextView textView = (TextView) view
                    .findViewById(ResContainer.id.gr_text_item);
            textView.setBackgroundResource(ResContainer.drawable.yj_choice_item_bg_select);
            // Unhighlights the previously selected cell; this is skipped while the choice is -1.
            if (mCurrentChoice >= 0) {
                parent.getChildAt(mCurrentChoice)
                        .findViewById(ResContainer.id.gr_text_item)
                        .setBackgroundResource(ResContainer.drawable.yj_choice_item_bg);
            }
            mCurrentChoice = position;
            // Stores the tapped preset × rate; for example, preset "30" at rate 10 stores 300.
            mToBuyInfo.addElement(
                    "productCount",
                    Integer.parseInt(mList.get(mCurrentChoice))
                            * Integer.parseInt(mCoinInfo.getExchange_rate()));
            Log.i(TAG, "mToBuyInfo: " + mToBuyInfo.toString());
        }

    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves productCount unchanged, and non-numeric text throws from parseInt.
            // For example, typing "25" at rate 10 stores 250.
            if (null != s) {
                String money = s.toString();
                if (!"".equals(money)) {
                    mToBuyInfo.addElement("productCount", Integer
                            .parseInt(money)
                            * Integer
                            .parseInt(mCoinInfo.getExchange_rate()));
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    @Override
    public void onGrRequestFinished(String flag, Object object) {

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case below either sets result or returns, so the initial 1 is never reported.
            int result = 1;
            switch (msg.what) {
                // 支付宝返回支付结果
                case PayCode.MSG_ALIPAY_RESULT:
                    String strRet = (String) msg.obj;
                    try {
                        // Takes the text between "resultStatus={" and "};memo="; for example,
                        // "resultStatus={9000};memo=..." yields "9000".
                        String tradeStatus = "resultStatus={";
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += tradeStatus.length();

                        int imemoEnd = strRet.indexOf("};memo=");
                        tradeStatus = strRet.substring(imemoStart, imemoEnd);
                        YJResultChecker resultChecker = new YJResultChecker(strRet);
                        // A checkSign result of 1 is treated as failure whatever the trade status
                        // is.
                        int retVal = resultChecker.checkSign(); // 验签！
                        Log.i(TAG, "验签:" + retVal);
                        if (retVal == 1) {
                            result = PayCode.RETURN_ERROR;
                        } else {
                            // Only the status "9000" counts as success; any other status reports
                            // RETURN_ERROR.
                            if (tradeStatus.equals("9000")) {
                                result = PayCode.RETURN_SUCCESS;
                            } else {
                                result = PayCode.RETURN_ERROR;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing marker making substring throw or a null
                        // strRet, becomes RETURN_ERROR.
                        e.printStackTrace();
                        result = PayCode.RETURN_ERROR;
                    }
                    break;

                // This case only dismisses the progress dialog and returns, so no listener is
                // told.
                case PayCode.MSG_PAY_SETDEFALT:
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    return;

                case PayCode.MSG_PAY_CANNAL:
                    // Cancel reports 0, the same value as RETURN_SUCCESS, so it follows the
                    // success path below.
                    result = 0;
                    break;

                case PayCode.MSG_PAY_NET_ERROR:
                case PayCode.MSG_PAY_UNKOW_STATUS:
                case PayCode.MSG_PAY_STATUS_ERROR:
                    result = PayCode.RETURN_ERROR;
                    break;

                case PayCode.MSG_PAY_SETDEFALT_ERROR:
                    // -151 is not RETURN_ERROR, so this result also goes on to view 9070.
                    result = -151;
                    break;

                default:
                    result = PayCode.RETURN_ERROR;
                    break;
            }

            CommonFunctionUtils.cancelDialog(mProgressdialog);

            if (YJCallBackListener.mOnPayProcessListener != null) {
                YJCallBackListener.mOnPayProcessListener.sendEmptyMessage(result);
            }

            // Only RETURN_ERROR shows the failure dialog. Any other result, such as 0 or -151, is
            // stored under "pay_pass_type" and view 9070 is shown.
            if (result == PayCode.RETURN_ERROR) {
                dialog(mContext);
            } else {
                Log.i(TAG, "WdInnerAlipayViewresult:" + result);
                YJTransferInfo info = new YJTransferInfo(
                        9070);

                info.addElement("pay_pass_type", result);
                YJChangeCenterView.addTransferInfo(info);
                YJChangeCenterView.toShowNextView(9070, null);
            }
        }
    };

}

/**
 * Holds the message codes mHandler switches on and the result codes it reports. The message codes
 * must stay distinct compile-time constants because they are used as switch labels.
 */
class PayCode {

    public static final int MSG_ALIPAY_RESULT = -73; // 支付宝支付结果
    public static final int MSG_PAY_CANNAL = -79; // 支付取消
    public static final int MSG_PAY_NET_ERROR = -78; // 网络错误
    public static final int MSG_PAY_STATUS_ERROR = -76; // 充值失败
    public static final int MSG_PAY_UNKOW_STATUS = -77;

    public static final int MSG_PAY_SETDEFALT_ERROR = -75;
    public static final int MSG_PAY_SETDEFALT = -80;

    public static final int RETURN_SUCCESS = 0; // 支付成功
    public static final int RETURN_ERROR = -150; // 支付失败
}
