/*
 * Shows an untitled dialog with one message and an OK button whose only action is to close it.
 * onCreate restores the text and onSaveInstanceState writes it back, and onStart sizes the window
 * once it is shown.
 */
package com.selvora.mobile.dialogfragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvora.mobile.base.ResContainer;

/**
 * The message is passed through the one-argument constructor and kept in the saved state, so a
 * dialog that the system re-creates shows the same text.
 */
@SuppressLint("ValidFragment")
public class YJDialogFragment extends DialogFragment {

    private String msg;

    /**
     * The framework calls this empty constructor when it re-creates the fragment, so msg stays
     * null until onCreate reads it back from the saved Bundle.
     */
    public YJDialogFragment() {
    }

    public YJDialogFragment(String msg) {
        this.msg = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            msg = savedInstanceState.getString("msg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("msg", msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so this
        // runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResContainer.layout.yj_pay_intercept,
                container);
        TextView txt = (TextView) view.findViewById(ResContainer.id.gr_pay_intercept_msg);
        txt.setText(msg);
        Button button = (Button) view.findViewById(ResContainer.id.gr_pay_intercept_okButtom);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to half the screen width and 40 percent of its height; on a 1080 x 1920
        // pixel display that gives 540 x 768.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.4));
    }
}
