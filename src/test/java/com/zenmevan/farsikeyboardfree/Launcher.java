/*
 * Asks the package manager for every launcher activity of this package and builds each one by
 * reflection from a launcher-style intent. Text is committed through the editor's input
 * connection, and the looper is idled past timed work. The decor view is then drawn into a bitmap
 * and saved as a PNG.
 */
package com.zenmevan.farsikeyboardfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The start, in Robolectric: each launcher activity of the manifest starts as the launcher would,
// the editor gets Farsi text (-Dtext=...), and a PNG of each screen goes under target/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// `setPackage` limits the query to this app's activities, as declared in the manifest
		// Robolectric loads.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.zenmevan.farsikeyboardfree");
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			ActivityInfo a = info.activityInfo;
			Intent intent = Intent.makeMainActivity(new ComponentName(a.packageName, a.name))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// `Class.forName` needs the manifest name to be fully qualified. `asSubclass` throws
			// if the class is not an `Activity`.
			Activity activity = Robolectric.buildActivity(
					Class.forName(a.name).asSubclass(Activity.class), intent).setup().get();
			EditText editor = activity.findViewById(R.id.editors);
			// Only screens that have this editor get text. The others are captured as they are
			// laid out.
			if (editor != null) {
				// A cursor position of 1 puts the cursor after the committed text.
				editor.onCreateInputConnection(new EditorInfo())
						.commitText(System.getProperty("text", "سلام! صفحه کلید فارسی"), 1);
			}
			// Past the showcase's timed demo.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			View root = activity.getWindow().getDecorView();
			// `createBitmap` throws on a zero width or height, so this depends on `setup()` having
			// laid out the decor view.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The `target` directory must already exist. Two activities with the same simple name
			// would write to the same file.
			File file = new File("target", activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen: " + file.getAbsolutePath());
		}
	}
}
