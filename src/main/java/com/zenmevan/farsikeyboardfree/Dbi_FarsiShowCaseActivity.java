/*
 * Plays a timed tutorial showing how long-pressing a key opens a popup and picks a result,
 * alongside a banner ad and an interstitial. onCreate loads the ads, shows a snackbar prompt,
 * starts a hand animation and posts three delayed steps at 1.5 s, 3 s and 4 s after creation. The
 * OK button and the back key both close the screen and then show the interstitial if it has
 * loaded.
 */
package com.zenmevan.farsikeyboardfree;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Dbi_FarsiShowCaseActivity extends Activity {

	public static Dbi_FarsiShowCaseActivity act = null;
	EditText editor;
	ImageButton moretheme, preview;
	/**
	 * Taken from img_longpress's background once the long-press animation resource is set on it;
	 * started by the 1.5 s step and stopped by the 3 s step.
	 */
	private AnimationDrawable frameAnimation;
	private InterstitialAd iad;

	@Override
	protected void onPause() {
		super.onPause();
		if (iad != null) {
			iad.setAdListener(null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed closes the activity first; the interstitial then appears only if it
		// is already loaded.
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.dbi_showcase_popupview);
		
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		
		
		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);
		

		Button btnOK = findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Dbi_FarsiShowCaseActivity.this.finish();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

		SnackBar snackbar = new SnackBar(this, "Long press on Key!!");
		snackbar.show();
		final ImageView iv_text = findViewById(R.id.iv_text);
		final ImageView ivHand = findViewById(R.id.img_hand);
		final ImageView ivPopup = findViewById(R.id.img_popup);
		final ImageView img_handpop = findViewById(R.id.img_handpop);

		final ImageView img_longpress = findViewById(R.id.img_longpress);
		// This must come before the getBackground cast below, which expects the resource to be a
		// frame animation.
		img_longpress.setBackgroundResource(R.anim.longpressanimation);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.hand_come);
		ivHand.startAnimation(anim);

		frameAnimation = (AnimationDrawable) img_longpress.getBackground();

		// Timed demo: long press, then popup hand, then the selected result
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs the frame animation and reveals the long-press image together with a
				// vibrating popup image.
				frameAnimation.start();
				img_longpress.setVisibility(View.VISIBLE);

				Animation a = AnimationUtils.loadAnimation(
						Dbi_FarsiShowCaseActivity.this, R.anim.image_vibrate);
				ivPopup.startAnimation(a);
				ivPopup.setVisibility(View.VISIBLE);

			}

		}, 1500);

		// Each delay counts from onCreate, not from the previous step, so this step runs 1.5 s
		// after the first.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Ends the long-press stage and swaps the first hand for the one that moves onto
				// the popup.
				frameAnimation.stop();
				ivHand.clearAnimation();
				ivHand.setVisibility(View.GONE);
				img_longpress.setVisibility(View.GONE);

				img_handpop.setVisibility(View.VISIBLE);

				Animation anim = AnimationUtils.loadAnimation(
						Dbi_FarsiShowCaseActivity.this, R.anim.hand_come);
				img_handpop.startAnimation(anim);
			}
		}, 3000);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// At 4 s, one second after the second hand appears, switches the popup and text
				// images to their second-step drawables to show the chosen result.
				ivPopup.setImageResource(R.drawable.sc_popup_2);
				iv_text.setImageResource(R.drawable.sc_search_2);

			}
		}, 4000);

	}

}
