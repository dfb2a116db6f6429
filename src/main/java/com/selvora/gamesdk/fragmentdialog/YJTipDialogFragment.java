/*
 * Shows a two-button confirmation dialog with a message and reports the choice through a Handler.
 * Cancel only closes it. Confirm closes it and, when a handler was given, sends 10020 for tipType
 * 1 or 10019 for any other type. Type 1 also replaces the layout's button labels, and onStart
 * sizes the window to a share of the display.
 */
package com.selvora.gamesdk.fragmentdialog;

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

import com.selvora.gamesdk.base.Gaore_R;

public class YJTipDialogFragment extends DialogFragment {

    private String msg;
    private Handler handler;
    /**
     * Type 1 selects the replaced labels and message 10020; any other value keeps the layout's
     * labels and sends 10019.
     */
    private int tipType = 0;

    public YJTipDialogFragment(){

    }

    public YJTipDialogFragment(String msg, Handler handler, int tipType){
        this.msg = msg;
        this.handler = handler;
        this.tipType = tipType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, Gaore_R.style.gaore_TipDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(Gaore_R.layout.gaore_tip_dialogfragment, container);
        //设置内容
        TextView msgTextView = (TextView)view.findViewById(Gaore_R.id.gaore_tip_dialogfragment_msg);
        msgTextView.setText(msg);

        //设置按钮
        Button DialogCancelBtn = (Button)view.findViewById(Gaore_R.id.gaore_tip_dialogfragment_cancel_btn);
        Button DialofConfirmBtn = (Button)view.findViewById(Gaore_R.id.gaore_tip_dialogfragment_confirm_btn);

        // Only type 1 overrides the button labels; other types show the layout's own text.
        if (tipType == 1){
            DialofConfirmBtn.setText("立刻认证");
            DialogCancelBtn.setText("取消认证");
        }

        DialogCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJTipDialogFragment.this.dismiss();
            }
        });

        DialofConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so with a null handler the button just closes the dialog.
                YJTipDialogFragment.this.dismiss();
                if (handler == null) {
                    return;
                }
                if(tipType == 1){
                    Message msg = new Message();
                    msg.what = 10020;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 10019;
                    handler.sendMessage(msg);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {

        super.onStart();
        //设置DialogFragment的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape uses 55% of each side and portrait 80% × 30%; a 2400 × 1080 display gives 1320
        // × 594.
        if(dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels*0.55),(int) (dm.heightPixels*0.55));
        }else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels*0.8),(int) (dm.heightPixels*0.3));
        }
    }
}
