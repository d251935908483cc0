package com.zenmevan.farsikeyboardfree;

/**
 * Static fields here hold one value per process, shared by every activity and test.
 */
public class Dbi_FarsiUtils {

	// The keyboard's font, under assets/fonts/.
	public static String fontfilename = "farsi.ttf";
	// True while the preview screen is open.
	public static boolean previewActivityisOpen = false;
}
