/*
 * Shows a two-button prompt and reports a confirm to a Handler supplied by the caller. tipType
 * picks the wording and the message code. A value of 1 relabels both buttons and sends 10020 on
 * confirm, and any other value keeps the layout's labels and sends 10019. Cancel only closes the
 * dialog. msg and tipType survive re-creation through the saved Bundle, but the handler does not,
 * so a re-created dialog only closes on confirm.
 */
package com.selvora.mobile.dialogfragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;

public class YJTipDialogFragment extends DialogFragment {
    private String msg;
    private Handler handler;
    private int tipType = 0; //Type为1表示前往认证。

    /**
     * The framework uses this constructor on re-creation. handler stays null here, and tipType
     * stays 0 unless onCreate restores it.
     */
    public YJTipDialogFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public YJTipDialogFragment(String msg, Handler handler, int type) {
        this.msg = msg;
        this.handler = handler;
        tipType = type;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
            // The default argument keeps the current value when the key is absent from the Bundle.
            tipType = savedInstanceState.getInt("tipType", tipType);
        }
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, ResContainer.style.yj_TipDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResContainer.layout.yj_tip_dialogfragment,
                container);
        TextView txt = (TextView) view.findViewById(ResContainer.id.gr_tip_dialogfragment_msg);
        txt.setText(msg);
        Button cancel_btn = (Button) view.findViewById(ResContainer.id.gr_tip_dialogfragment_cancel_btn);
        Button Confirm_btn = (Button) view.findViewById(ResContainer.id.gr_tip_dialogfragment_confirm_btn);
        if(tipType == 1){
            Confirm_btn.setText("立刻认证");
            cancel_btn.setText("取消认证");
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // dismiss runs before the message is sent. The Message is built with new, and a
                // null handler means no message is sent.
                dismiss();
                if(tipType == 1){
                    Message msg = new Message();
                    msg.what = 10020;//立刻实名认证
                    if (handler != null) handler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.what = 10019;
                    if (handler != null) handler.sendMessage(msg);
                }
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", msg);
        outState.putInt("tipType", tipType);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape means width greater than height. A 1920 x 1080 display gives a 1056 x 594
        // window, and a portrait 1080 x 1920 display gives 864 x 576.
        if (dm.widthPixels > dm.heightPixels)// 横屏
            getDialog().getWindow().setLayout(
                    (int) (dm.widthPixels * 0.55),
                    (int) (dm.heightPixels * 0.55));
        else// 竖屏
            getDialog().getWindow().setLayout(
                    (int) (dm.widthPixels * 0.8),
                    (int) (dm.heightPixels * 0.3));
    }
}
