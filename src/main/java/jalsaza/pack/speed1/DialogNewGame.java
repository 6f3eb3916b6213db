/*
 * Shows an end-of-game message as a fullscreen, title-less dialog with two buttons: one opens the
 * app's store page and then closes the dialog, the other only closes it. When the games count is
 * even, creation also loads an AdMob interstitial whose listener shows it as soon as it arrives,
 * so the ad covers the dialog. The back key is ignored, so a button press is the way to leave.
 */
package jalsaza.pack.speed1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("Instantiatable")
public class DialogNewGame extends Dialog {

	private static char[] temparr = {'k', 'm', 'b', 't'};
	Typeface font ;
	Singletone s1 = Singletone.getClientInstance();
	String txt = "";
	boolean thereIsWinner = false;
	private String name;
	int gamesCount;
	private InterstitialAd interstitialAd ;
	
	private String my_INTERSTITIAL_UNIT_ID;
	EditText etName;
	
	char color ;



	/**
	 * The caller supplies the message text, the running game count that decides whether an
	 * interstitial is requested, and the ad unit id to request it with.
	 */
	public DialogNewGame(Context context, String _txt,int _gamesCount,String _INTERSTITIAL_UNIT_ID) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		txt = _txt;
		gamesCount = _gamesCount;
		my_INTERSTITIAL_UNIT_ID = _INTERSTITIAL_UNIT_ID;
	}

	/**
	 * Leaving this empty keeps the back key from dismissing the dialog.
	 */
	@Override
	public void onBackPressed() {
		//we do nothing.
	}


	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Only even counts request an ad: a count of 4 loads one, 3 does not; Java keeps the
			// sign of %, so -3 gives -1 and also skips it.
			if(gamesCount%2 == 0){
				admobFunction();
			}
		LinearLayout ln_ver = new LinearLayout(getContext());
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setGravity(Gravity.CENTER);
		setContentView(ln_ver);

		// construct layout for the message and buttons

		Button btnRate=new Button(getContext());
		Button btnNewGame= new Button(getContext());

		btnRate.setText("RATE US !!!");		
		btnNewGame.setText("OK");
		TextView tv1=new TextView(getContext());
		tv1.setText(txt);
		tv1.setTextSize(20);  
		tv1.setTextColor(Color.WHITE);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout lnButtons = new LinearLayout(getContext());
		lnButtons.setOrientation(LinearLayout.HORIZONTAL);
		lnButtons.setGravity(Gravity.CENTER_HORIZONTAL);
		// Both buttons take 30 percent of the panel width and 12 percent of its height; for an
		// 800x480 panel that is 240 by 57, since 480*12/100 truncates 57.6.
		lnButtons.addView(btnRate,Singletone.screenWidthPanel*30/100,Singletone.screenHeightPanel*12/100);
		lnButtons.addView(btnNewGame,Singletone.screenWidthPanel*30/100,Singletone.screenHeightPanel*12/100);
		FrameLayout fl_buttons = new FrameLayout(getContext());
		fl_buttons.addView(lnButtons);

		LinearLayout ln_TV_and_Buttons = new LinearLayout(getContext());
		ln_TV_and_Buttons.setOrientation(LinearLayout.VERTICAL);
		ln_TV_and_Buttons.setGravity(Gravity.CENTER);
		
		ln_TV_and_Buttons.addView(tv1);

		TextView tvAppInfo = new TextView(getContext());
		ln_TV_and_Buttons.addView(tvAppInfo,Singletone.screenWidthPanel,Singletone.screenHeightPanel*2/100);

		ln_TV_and_Buttons.addView(fl_buttons);
		ln_TV_and_Buttons.setBackgroundColor(Color.BLACK);

		FrameLayout fl_tv_and_btns = new FrameLayout(getContext());
		// The message, a 2 percent spacer and the buttons sit in a black box a quarter of the
		// panel's height, centred by the outer layout.
		fl_tv_and_btns.addView(ln_TV_and_Buttons,Singletone.screenWidthPanel,Singletone.screenHeightPanel*25/100);

		ln_ver.addView(fl_tv_and_btns);


		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a store URI from the running package's name; if no app can handle it the
				// exception is dropped and the dialog still closes.
				String myUrl = "market://details?id=" + getContext().getPackageName();          	
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				try {
					getContext().startActivity(i);
				} catch (ActivityNotFoundException e) {}
				dismissMe();
			}
		});

		btnNewGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMe();
			}
		});

	}
	public interface ReadyListener { 
		public void ready(String phoneNo); 
	}

	private void dismissMe(){
		dismiss();
	}

	/**
	 * Requires interstitialAd, which only admobFunction creates; calling this on a dialog whose
	 * count was odd throws NullPointerException. The device's ANDROID_ID and the emulator are
	 * registered as test devices in the request.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(getContext().getContentResolver(),  Settings.Secure.ANDROID_ID);
		final AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceID)
		.build();
		interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Sets the unit id and listener before loading, so the show-on-load callback is in place when
	 * the request completes.
	 */
	private void admobFunction(){
		   interstitialAd = new InterstitialAd(getContext()); 
			interstitialAd.setAdUnitId(my_INTERSTITIAL_UNIT_ID);

			interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					interstitialAd.show();
				}
			});
			loadInterstitial();
	}

}
