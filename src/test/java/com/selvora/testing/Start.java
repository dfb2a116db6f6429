package com.selvora.testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The program's start (README): the stand-in server, the device, MainActivity through the manifest, until the first
 * SDK screen shows; writes target/start-screen.png and prints the screen's title and fields. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@BeforeClass
	public static void server() throws Exception {
		AppHarness.stub();
	}

	@Test
	public void start() throws Exception {
		AppHarness.device();
		Activity activity = AppHarness.launch().get();
		AppHarness.waitFor(() -> screen() != null, 60000);
		Dialog dialog = screen();
		View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		File png = new File("target/start-screen.png");
		AppHarness.savePng(root, png);
		System.out.println("screen: " + (dialog != null ? dialog.getClass().getName() : activity.getClass().getName()));
		print(root);
		System.out.println("picture: " + png.getAbsolutePath());
	}

	/** The first SDK screen: a showing dialog that is not a "please wait" box. */
	private static Dialog screen() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && !d.getClass().getSimpleName().contains("Progress") ? d : null;
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof EditText) {
			EditText e = (EditText) v;
			System.out.println("  field: " + e.getText() + " (" + e.getHint() + ")");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
