/*
 * Checks the showcase's timed long-press demo and its exits under Robolectric. Time is advanced in
 * steps with `after`, and `shown` reports which drawable resource an image holds, so each step can
 * be checked at 1.5 s, 3 s and 4 s of elapsed time.
 */
package com.zenmevan.farsikeyboardfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Dbi_FarsiShowCaseActivityTest {

	/**
	 * Idles the main looper for the given span, running the delayed posts and animation frames
	 * that fall due within it.
	 */
	private static void after(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Names the resource the image's drawable was made from, as recorded by its shadow.
	 */
	private static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsTimedLongPressDemo() {
		// Frames follow the clock, so that the animations run for their real length.
		ShadowChoreographer.setPaused(true);
		Dbi_FarsiShowCaseActivity activity = Robolectric.setupActivity(Dbi_FarsiShowCaseActivity.class);
		ImageView text = activity.findViewById(R.id.iv_text);
		ImageView hand = activity.findViewById(R.id.img_hand);
		ImageView popup = activity.findViewById(R.id.img_popup);
		ImageView handpop = activity.findViewById(R.id.img_handpop);
		ImageView longpress = activity.findViewById(R.id.img_longpress);
		AnimationDrawable frames = (AnimationDrawable) longpress.getBackground();
		assertEquals("Long press on Key!!", ShadowToast.getTextOfLatestToast());
		assertNotNull(hand.getAnimation());
		assertFalse(frames.isRunning());
		assertNotEquals(R.drawable.sc_popup_2, shown(popup));
		assertNotEquals(R.drawable.sc_search_2, shown(text));

		// At 1.5 s the frame animation has started and the popup is shown and animating.
		after(1500);
		assertTrue(frames.isRunning());
		assertEquals(View.VISIBLE, longpress.getVisibility());
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertNotNull(popup.getAnimation());

		// At 3 s in total the frames have stopped and the hand gives way to the hand-and-popup
		// image.
		after(1500);
		assertFalse(frames.isRunning());
		assertEquals(View.GONE, hand.getVisibility());
		assertEquals(View.GONE, longpress.getVisibility());
		assertEquals(View.VISIBLE, handpop.getVisibility());
		assertNotNull(handpop.getAnimation());

		// At 4 s in total both images have switched to their second drawables.
		after(1000);
		assertEquals(R.drawable.sc_popup_2, shown(popup));
		assertEquals(R.drawable.sc_search_2, shown(text));
	}

	@Test
	public void okButtonAndBackKeyLeave() {
		Dbi_FarsiShowCaseActivity activity = Robolectric.setupActivity(Dbi_FarsiShowCaseActivity.class);
		activity.findViewById(R.id.btnOK).performClick();
		assertTrue(activity.isFinishing());

		// A fresh activity, since the first is already finishing.
		activity = Robolectric.setupActivity(Dbi_FarsiShowCaseActivity.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// No interstitial has loaded, so none shows over what follows.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
