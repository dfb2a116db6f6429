/*
 * Shows a one-button message dialog with the text given to the constructor, closes it when the
 * button is pressed and sizes its window in onStart to a share of the display.
 */
package com.selvora.gamesdk.fragmentdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvora.gamesdk.base.Gaore_R;

public class YJDialogFragment extends DialogFragment {

    private String msg;

    /**
     * Leaves msg null.
     */
    public YJDialogFragment(){

    }

    public YJDialogFragment(String msg){
        this.msg = msg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be requested before the content is added, so it comes before the view is inflated
        // and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(Gaore_R.layout.gaore_pay_intercept, container);
        //设置文本内容
        TextView textView = (TextView)view.findViewById(Gaore_R.id.gaore_pay_intercept_msg);
        textView.setText(msg);

        //设置关闭按钮
        Button okButtom = (Button)view.findViewById(Gaore_R.id.gaore_pay_intercept_okButtom);

        okButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJDialogFragment.this.dismiss();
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
        //横屏与竖屏使用不同尺寸
        if(dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels*0.4),(int) (dm.heightPixels*0.5));
        }else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels*0.8),(int) (dm.heightPixels*0.3));
        }
    }
}
