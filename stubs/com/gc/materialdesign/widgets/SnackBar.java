// Stand-in for the MaterialDesign library's SnackBar (not served here): shows its text to the
// user through the platform's Toast.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.widget.Toast;

public class SnackBar {

	private final Toast toast;

	public SnackBar(Activity activity, String text) {
		// Shows a long Toast, unlike the library's SnackBar, which shows its own dialog.
		toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
	}

	public void show() {
		toast.show();
	}
}
