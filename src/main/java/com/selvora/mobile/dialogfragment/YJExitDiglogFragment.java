/*
 * An exit confirmation dialog fragment. It inflates its layout by resource name, wires both
 * buttons to onClick, and reports to the listener only when the "sure" button is pressed. Both
 * buttons close the dialog first.
 */
package com.selvora.mobile.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Exit confirmation (layout yj_exit_fragment): "sure" reports exitSuccess(0) and closes, "cancel"
 * only closes.
 */
public class YJExitDiglogFragment extends DialogFragment implements View.OnClickListener {
	public static final int EXIT_SUCCESS = 0;

	private GrExitListener mListener;
	private View mSure;
	private View mCancel;

	/**
	 * The platform uses this no-argument constructor when it recreates the fragment. The listener
	 * is then null, so "sure" only closes the dialog.
	 */
	public YJExitDiglogFragment() {
	}

	public YJExitDiglogFragment(GrExitListener listener) {
		this.mListener = listener;
	}

	private int res(String name, String type) {
		return getActivity().getResources().getIdentifier(name, type, getActivity().getPackageName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title bar is removed before the content is inflated so the dialog shows only this
		// layout.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(res("yj_exit_fragment", "layout"), container, false);
		mSure = view.findViewById(res("gr_exit_sure", "id"));
		mCancel = view.findViewById(res("gr_exit_cencal", "id"));
		mSure.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Dismisses with state loss allowed so that a click after the activity has saved its state
		// does not throw. The listener is called after the dismiss.
		dismissAllowingStateLoss();
		if (v == mSure && mListener != null) {
			mListener.exitSuccess(EXIT_SUCCESS);
		}
	}

	public interface GrExitListener {
		void exitSuccess(int resultCode);
	}
}
