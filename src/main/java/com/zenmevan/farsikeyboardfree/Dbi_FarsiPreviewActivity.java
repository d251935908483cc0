/*
 * Shows a text editor set in a font from assets, with the soft keyboard requested visible, a
 * banner ad, an interstitial ad and a popup menu for sharing or rating the app. onCreate loads
 * both ads, sets the editor's font and sets Dbi_FarsiUtils.previewActivityisOpen to true. Leaving
 * through the system back key or the on-screen back button sets that flag back to false, finishes
 * the activity, and shows the interstitial only if it has finished loading. The static act field
 * points to the most recently created instance until that instance is destroyed.
 */
package com.zenmevan.farsikeyboardfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Dbi_FarsiPreviewActivity extends Activity {

	public static Dbi_FarsiPreviewActivity act = null;
	EditText editor;
	ImageButton moretheme,preview;
	/**
	 * Menu labels whose list positions drive the switch in openPopupMenu: 0 shares the app, 1
	 * opens the store page, so their order matters.
	 */
	String arr[] = { "Tell your friend", "Rate Us"};
	int res[] = { R.drawable.kbd_trans, R.drawable.kbd_trans1,
			R.drawable.kbd_trans2, R.drawable.kbd_trans3,
			R.drawable.kbd_trans4, R.drawable.kbd_trans5,
			R.drawable.kbd_trans6 };
	
	/**
	 * Created and loaded in onCreate and shown only when leaving, and only if loading has
	 * completed by then.
	 */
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
		try {
			// Clears the shared flag before anything else here, so it is reset even if a later
			// step throws; the empty catch swallows such exceptions.
			Dbi_FarsiUtils.previewActivityisOpen=false;

			InputMethodManager imm=(InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the editor's window token before the activity closes.
			imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
			this.finish();
			super.onBackPressed();
		} catch (Exception e) {
		}

		// If the interstitial is still loading, nothing is shown and the activity simply closes.
		if (iad.isLoaded()) {
			iad.show();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only if it still points to this instance, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (act == this) {
			act = null;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.dbi_farsi_preview_activity);

		
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.admobentry));
		// A single request object serves both the interstitial and the banner.
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		
		AdView mAdView = findViewById(R.id.adView);
	    mAdView.loadAd(adRequest);
		
		
		
		// Static handle to the latest instance, set on every create and cleared when it is destroyed.
		act = this;
		PreferenceManager.getDefaultSharedPreferences(this);
		// The font file name comes from Dbi_FarsiUtils.fontfilename under assets/fonts;
		// createFromAsset throws if that asset does not exist.
		Typeface fontstyle = Typeface.createFromAsset(getAssets(), "fonts/"
				+ Dbi_FarsiUtils.fontfilename);
		editor = findViewById(R.id.editors);
		editor.setTypeface(fontstyle);
		Dbi_FarsiUtils.previewActivityisOpen=true;
		preview = findViewById(R.id.btnpreview);
		preview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				openPopupMenu( Dbi_FarsiPreviewActivity.this, preview);
			}
		});

		ImageButton back = findViewById(R.id.BackButton);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same exit sequence as onBackPressed: clear the flag, finish, then show the
				// interstitial if it is ready.
				Dbi_FarsiUtils.previewActivityisOpen=false;
				Dbi_FarsiPreviewActivity.this.finish();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});
		
		// Asks for the soft keyboard to be shown when this window takes focus, so typing into the
		// editor can start at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		

		
	}
	
	/**
	 * Inflates a list of arr into a focusable dropdown anchored under the given button, offset by
	 * the popup_x and popup_y dimensions; tapping item 0 or 1 launches its intent and dismisses
	 * the popup.
	 */
	@SuppressLint("NewApi")
	public void openPopupMenu (final Context context,ImageButton anchor)
	{
		LayoutInflater layoutInflater 
        = (LayoutInflater)getApplicationContext()
         .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View popupView = layoutInflater.inflate(R.layout.dbi_farsi_popup, null);
		
	    ListView ls = popupView.findViewById(R.id.listView1);
	    ls.setAdapter(new ArrayAdapter(getApplicationContext(),
				R.layout.dbi_farsi_menu_list_items, R.id.textdata, arr));
		
			
         // The final true makes the popup focusable, so it receives touches and key events while
         // it is shown.
         final PopupWindow mDropdown = new PopupWindow(popupView, 
        		 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true); 

         // Gives the popup a background so that touching outside it can dismiss it on platform
         // versions that need one for this.
         mDropdown.setBackgroundDrawable(new BitmapDrawable());
         mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
         mDropdown.showAsDropDown(anchor,(int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

        
         ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
							

					// pos is the index into arr, e.g. tapping "Rate Us" gives pos 1.
					switch (pos) {
					case 0:
						try {
							Intent i = new Intent(
									android.content.Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(
									Intent.EXTRA_SUBJECT,
									getResources().getString(
											R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							// The shared text carries a Play Store web link built from the package
							// name of the passed context.
							sAux = sAux
									+ "https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux);
							Dbi_FarsiPreviewActivity.this.startActivity(Intent.createChooser(i,
									"Choose one"));
						} catch (Exception e) {
						}
						mDropdown.dismiss();
						break;
					case 1:
						// Tries the market: scheme first; if no app handles it, the catch opens
						// the same listing over http.
						Uri uri = Uri.parse("market://details?id="+context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
						    startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						    // No market app installed, fall back to the web store page
						    startActivity(new Intent(Intent.ACTION_VIEW,
						            Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName())));
						} 
						mDropdown.dismiss();
						break;
					
					// Any other position does nothing and leaves the popup open.
					default:
						break;
					}
				}
			});
         
	    
	}

}
