/*
 * Builds the start screen entirely in code. It first loads the saved win and loss counts, the
 * screen size and the package name into the shared Singletone. It then lays out a spinning
 * picture, buttons and an ad banner, each sized as a percentage of the screen. Each button is
 * wired to another activity, a confirmation dialog or the AppBrain offer wall. The AppBrain setup
 * at the top of onCreate comes first because the More Apps button depends on it through adsb.
 */
package jalsaza.pack.speed1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class MainActivity extends Activity {

	/**
	 * Holds the AppBrain banner; loadAd clears and refills it, so it must exist before loadAd
	 * runs.
	 */
	private FrameLayout container;
	Typeface font;
	/**
	 * The same object is returned to every caller of getClientInstance; onCreate fills in its
	 * context, scores, screen size and package name.
	 */
	Singletone s = Singletone.getClientInstance();

	/**
	 * Stays null if any AppBrain setup call throws, because the exception is swallowed before the
	 * assignment is reached.
	 */
	AdService adsb = null;
	
	@Override
	public void onBackPressed() {
	    // The default back handling runs first; then AppBrain is asked to show an interstitial,
	    // and finish() ends this activity explicitly.
	    super.onBackPressed();
		AppBrain.getAds().showInterstitial(this);
	    finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        try {
	        // The calls run in order, so a throw in init also skips setting adsb; the empty catch
	        // lets the menu open without ads.
	        AppBrain.init(this);
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"), AdService.BorderSize.MEDIUM);
	        AppBrain.getSettings();
	        adsb = AppBrain.getAds();
        } catch (Exception e) {}

		// The application context outlives this activity; Singletone.updateWins and updateLosses
		// use it to reach the same preference files read below.
		s.myContext = getApplicationContext();
		
		// The file name and key must match Singletone.updateWins, or saved wins would not be
		// found; 0 is used when nothing has been saved yet.
		SharedPreferences settings = getApplicationContext().getSharedPreferences("wins1", MODE_PRIVATE);
		s.Wins = settings.getInt("scoreWins", 0);
		
		// Pairs with Singletone.updateLosses in the same way as the wins file above.
		SharedPreferences settings2 = getApplicationContext().getSharedPreferences("losses1", MODE_PRIVATE);
		s.Losses = settings2.getInt("scoreLosses", 0);

		font = Typeface.createFromAsset(getAssets() , "LETRRG.TTF");

		// These are the display's pixel sizes, and every size below is a percentage of them using
		// integer math. For example, on a 1080 by 1920 screen, 58% of the width gives 626, with
		// 626.4 truncated.
		final Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		final int screenWidth = display.getWidth(); // deprecated
		@SuppressWarnings("deprecation")
		final int screenHeight = display.getHeight(); // deprecated
		
		Singletone.setScreenSize(screenWidth, screenHeight);

		s.packageName = this.getPackageName();

		final LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bg5);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		
		final ImageView ivMainPic = new ImageView(this);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.speedpic);
        ivMainPic.setImageBitmap(b);

		// Spins the picture about its own centre once every 3 seconds. A repeat count of 100 means
		// 101 turns in total, about 303 seconds, after which it stops.
		RotateAnimation r = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		r.setDuration(3000);
		r.setRepeatCount(100);
		
		ivMainPic.startAnimation(r);
		
		LinearLayout ln_IVandButton = new LinearLayout(this);
		ln_IVandButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ln_IVandButton.setOrientation(LinearLayout.HORIZONTAL);
		// An empty TextView serves as a spacer. The row widths of 25%, 55% and 20% add up to the
		// full screen width, so on a 1080-pixel screen they are 270, 594 and 216 pixels.
		TextView tv = new TextView(this);
		ln_IVandButton.addView(tv,screenWidth*25/100,screenHeight*40/100);
		ln_IVandButton.addView(ivMainPic,screenWidth*55/100,screenHeight*40/100);

		final Button btnHelp = new Button(this);
		btnHelp.setBackgroundResource(R.drawable.btn_help);
		
		ln_IVandButton.addView(btnHelp,screenWidth*20/100, screenHeight*20/100);
		
        FrameLayout frame_IVandButton = new FrameLayout(this);
        frame_IVandButton.addView(ln_IVandButton);
        ln_ver.addView(frame_IVandButton);
		// This is set before the remaining children are added; because ln_ver is the content view
		// itself, later additions still show.
		setContentView(ln_ver);
		
		final Button btnStart = new Button(this);
		final Button btnStartQuick = new Button(this);
		final Button btnMoreApps = new Button(this);
		btnStart.setBackgroundResource(R.drawable.custom8);
		btnStartQuick.setBackgroundResource(R.drawable.custom8);
		btnMoreApps.setBackgroundResource(R.drawable.custom8);
		btnStart.setText("Play");
		btnStart.setTextColor(Color.parseColor("#F9F89D"));
		btnStartQuick.setText("Start (26 Cards)");
		btnStartQuick.setTextColor(Color.parseColor("#F9F89D"));
		btnMoreApps.setText("More Apps");
		btnMoreApps.setTextColor(Color.parseColor("#F9F89D"));
		btnStart.setTextSize(16);
		btnStartQuick.setTextSize(16);
		btnMoreApps.setTextSize(16);
		btnStart.setTypeface(font);
		btnMoreApps.setTypeface(font);
		btnStartQuick.setTypeface(font);

		// Reuses tv for new blank spacers of 5%, 2% and 1% of screen height, which separate Play,
		// More Apps and the icon row.
		tv = new TextView(this);
		ln_ver.addView(tv,screenWidth,screenHeight*5/100);
		ln_ver.addView(btnStart,screenWidth*58/100, screenHeight*13/100);
		
		tv = new TextView(this);
		ln_ver.addView(tv,screenWidth,screenHeight*2/100);
		ln_ver.addView(btnMoreApps,screenWidth*58/100, screenHeight*13/100);

		tv = new TextView(this);
		ln_ver.addView(tv,screenWidth,screenHeight*1/100);

		LinearLayout ln_emailAndReview = new LinearLayout(this);
		ln_emailAndReview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ln_emailAndReview.setOrientation(LinearLayout.HORIZONTAL);

		final Button btnEmail = new Button(this);

		final Button btnReview = new Button(this);

		btnReview.setBackgroundResource(R.drawable.star_red);
		btnEmail.setBackgroundResource(R.drawable.mail_red);
		
		ln_emailAndReview.addView(btnReview,screenWidth*23/100, screenHeight*13/100);
		ln_emailAndReview.addView(btnEmail,screenWidth*23/100, screenHeight*13/100);
		
		ln_emailAndReview.setGravity(Gravity.CENTER);
		
		FrameLayout frame_emailAndReview = new FrameLayout(this);
		frame_emailAndReview.addView(ln_emailAndReview);
		ln_ver.addView(frame_emailAndReview);
		
		container = new FrameLayout(this);
		// Reserves a banner slot 13% of the screen height tall, which loadAd fills right after.
		ln_ver.addView(container, screenWidth, screenHeight*13/100);

		loadAd();
		
		//	Start button is clicked - move to Activity ChooseSpeedLevel
		btnStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens level selection; this activity is not finished, so back returns here.
				Intent intent = new Intent(MainActivity.this, ChooseSpeedLevelActivity.class);
				startActivity(intent);
			}
		});

		//	More Apps button is clicked - show the offer wall
		
		btnMoreApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This uses the ad service obtained during the setup in onCreate, if that setup
				// succeeded.
				if (adsb != null)
					adsb.showOfferWall(MainActivity.this);
			}
		});

		//	Help button is clicked
		
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, HelpActivity.class);
				startActivity(i);
			}
		});
		
		//	Email button is clicked
		
		btnEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shared by both dialog buttons: only the positive one opens the Email activity,
				// while Cancel simply lets the dialog close.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
							Intent i = new Intent(MainActivity.this, Email.class);
							startActivity(i);
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("We would be very happy if you will help us improving this application!")
				    .setPositiveButton("Send E-mail", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener)
				    .show();
			}
		});

		//	Review button is clicked
		
		btnReview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Follows the same confirm-first pattern as the email button, but leads to the
				// store page.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
							// The market: scheme opens the store listing for this app's own
							// package. Without an app for it, the menu stays as it is.
							String myUrl = "market://details?id=" + getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
							try {
								startActivity(i);
							} catch (ActivityNotFoundException e) {}
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage("If you liked this application, we would be very happy if you will rate us at the market!")
				    .setPositiveButton("Rate", dialogClickListener)
				    .setNegativeButton("Cancel", dialogClickListener)
				    .show();
			}
		});
	}

	
	/**
	 * Part of AppBrain ads code
	 */
	private void loadAd() {
		// Remove all views in case we call load again
		container.removeAllViews();

		// Create the banner
		AppBrainBanner banner = new AppBrainBanner(this);

		// Set the listener that is called when the ad is clicked or loaded
		banner.setBannerListener(new BannerListener() {
			// Both callbacks are empty, so clicks and load results trigger nothing here.
			@Override
			public void onClick() {
			}

			@Override
			public void onAdRequestDone(boolean hasAd) {
			}
		});

		// Choose the banner's title, button text, design and colors
		banner.setTitleIndex(0);

		banner.setButtonTextIndex(2);

		banner.setDesign(3);

		banner.setColors(5);

		// The banner joins the view tree before requestAd is called.
		container.addView(banner);
		
		banner.requestAd();
	}


}
