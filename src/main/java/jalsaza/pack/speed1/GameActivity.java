/*
 * Hosts the game screen: a Panel view filling a RelativeLayout, with an AppBrain banner frame laid
 * over its top. During creation it publishes its interstitial unit id and itself into the shared
 * Singletone, asks AppBrain for an interstitial, and records the screen size before the Panel is
 * built. The whole layout stays hidden for three seconds after creation. Back presses ask for
 * confirmation before finishing, and onDestroy clears the shared context reference only while it
 * still points here.
 */
package jalsaza.pack.speed1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameActivity extends Activity implements onGameFinishedListener {

	/** The view to show the ad. */
	private AdView adView;
	private FrameLayout container;

	Singletone s = Singletone.getClientInstance();

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";

	private InterstitialAd interstitialAd;

	/**
	 * Created during construction on the main thread, so posted runnables run on the UI thread and
	 * may touch views.
	 */
	Handler handler = new Handler();


	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onBackPressed() {
		// Yes finishes the activity; No, or dismissing the dialog, leaves the game running.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					GameActivity.this.finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					//No button clicked
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure do you want to exit?").setPositiveButton("Yes", dialogClickListener)
		.setNegativeButton("No", dialogClickListener).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Interstitial whose listener shows it as soon as a load succeeds; loading is started
		// through loadInterstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

		});
		// Published into the shared instance so code holding only Singletone can reach the unit id
		// and an activity context; the activity reference is cleared again in onDestroy.
		s.INTERSTITIAL_UNIT_ID = INTERSTITIAL_UNIT_ID;
		s.contextForAppBrain = this;
		// Runs on every creation, including when a configuration change recreates the activity.
		AppBrain.getAds().showInterstitial(this);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Stored before the Panel is constructed, so the size is already in Singletone when the
		// view is created.
		Singletone.setScreenSizePanel(screenWidth, screenHeight );

		Panel GameviewPanel = new Panel(this); 

		final RelativeLayout layout = new RelativeLayout(this);
		// Added first, so the banner frame added later draws above the game view.
		layout.addView(GameviewPanel);

		//-----------------------------
		adView = new AdView(this);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP );
		adView.setLayoutParams(lp);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		container = new FrameLayout(this);
		// With no layout rules the frame sits at the top-left over the panel, 11 percent of the
		// screen high; a 1280-pixel screen gives 140.
		layout.addView(container, screenWidth, screenHeight * 11 / 100);

		loadAd();
		new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(AD_UNIT_ID).build();
		//---------------------------------

		setContentView(layout);
		
		// Hides the whole screen, game and banner, for 3000 ms after creation; the posted runnable
		// makes it visible again.
		layout.setVisibility(View.GONE);
		handler.postDelayed(new Runnable(){
			public void run(){
				layout.setVisibility(View.VISIBLE);
			}
		},3000);
	}

	/**
	 * The shared Singletone lets go of this activity, unless a newer game screen has taken its place.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (s.contextForAppBrain == this)
			s.contextForAppBrain = null;
	}

	@Override
	public void onGameFinished(Panel gameView) {
	}


	/**
	 * Registers the emulator and this device's ANDROID_ID as test devices, then starts the load
	 * whose success the listener set in onCreate turns into a shown ad.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(GameActivity.this.getContentResolver(),  Settings.Secure.ANDROID_ID);
		final AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceID)
		.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Same banner setup as the level menu but with design 2 and colours 1; removing old views
	 * first keeps one banner in the frame.
	 */
	private void loadAd() {
		this.container.removeAllViews();
		AppBrainBanner banner = new AppBrainBanner(this);
		banner.setBannerListener(new BannerListener() {
			
			@Override
			public void onClick() {
				
			}
			
			@Override
			public void onAdRequestDone(boolean success) {
				
			}
		});
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(2);
		banner.setColors(1);
		this.container.addView(banner);
		banner.requestAd();
	}


}
