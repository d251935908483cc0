/*
 * Runs the preview activity under Robolectric and checks its effects through Robolectric shadows
 * rather than on screen. Each test drives one path: the keyboard font and ad on setup, the popup
 * menu and its two rows, the intents those rows start, and leaving by button or back key. The
 * `choose` helper builds on `openMenu`: it opens the popup, clicks a row, checks that the popup
 * closed, and returns the intent the activity started. The static flag in `Dbi_FarsiUtils` is
 * checked both after opening and after leaving.
 */
package com.zenmevan.farsikeyboardfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Dbi_FarsiPreviewActivityTest {

	private static final String STORE = "play.google.com/store/apps/details?id=com.zenmevan.farsikeyboardfree";
	/**
	 * JUnit makes a new test instance per method, so each test gets its own activity that is
	 * already created, started and resumed.
	 */
	private final Dbi_FarsiPreviewActivity activity = Robolectric.setupActivity(Dbi_FarsiPreviewActivity.class);

	/**
	 * The popup is not held by the activity, so it is found as the application's latest popup
	 * window. This only works after the click has shown it.
	 */
	private PopupWindow openMenu() {
		activity.findViewById(R.id.btnpreview).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * The row is passed as both position and id.
	 */
	private Intent choose(int row) {
		PopupWindow popup = openMenu();
		((ListView) popup.getContentView().findViewById(R.id.listView1)).performItemClick(null, row, row);
		assertFalse(popup.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensEditorInKeyboardFont() {
		assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + Dbi_FarsiUtils.fontfilename),
				((EditText) activity.findViewById(R.id.editors)).getTypeface());
		assertTrue(Dbi_FarsiUtils.previewActivityisOpen);
		assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
	}

	@Test
	public void menuDropsPopupWithItsRows() {
		PopupWindow popup = openMenu();
		assertTrue(popup.isShowing());
		assertEquals(R.style.PauseDialogAnimation, popup.getAnimationStyle());
		ListView list = popup.getContentView().findViewById(R.id.listView1);
		assertEquals("Tell your friend", list.getAdapter().getItem(0));
		assertEquals("Rate Us", list.getAdapter().getItem(1));
	}

	@Test
	public void tellYourFriendSharesStoreLink() {
		Intent chooser = choose(0);
		assertEquals("Choose one", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Checked with `contains`, so the message may hold other words around the link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE));
	}

	@Test
	public void rateUsOpensStoreApp() {
		// Activity checks are off by default, so the market intent is recorded as started even
		// though no store app is installed.
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), choose(1).getData());
	}

	@Test
	public void rateUsFallsBackToWebPageWithoutStoreApp() {
		// With checks on, an intent that no activity resolves cannot start. The market URI then
		// fails, and only the web intent registered below can open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		assertEquals(web.getData(), choose(1).getData());
	}

	@Test
	public void backButtonAndBackKeyLeave() {
		activity.findViewById(R.id.BackButton).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(Dbi_FarsiUtils.previewActivityisOpen);

		// A second activity is needed because the first one is already finishing.
		Dbi_FarsiPreviewActivity second = Robolectric.setupActivity(Dbi_FarsiPreviewActivity.class);
		InputMethodManager imm = second.getSystemService(InputMethodManager.class);
		// The soft input is shown first, so the final check proves that the back key hides it.
		imm.showSoftInput(second.findViewById(R.id.editors), 0);
		second.onBackPressed();
		assertTrue(second.isFinishing());
		assertFalse(Dbi_FarsiUtils.previewActivityisOpen);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// No interstitial has loaded, so none shows over what follows.
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
