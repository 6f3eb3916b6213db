/*
 * Builds a level-choice screen in code: a centred vertical column of five styled buttons separated
 * by blank TextView spacers, with an AppBrain banner in a frame at the bottom. Each button writes
 * a fixed number into the shared Singletone level field and then starts GameActivity, so the
 * choice reaches the game only through that shared state and not through the Intent. Ad setup runs
 * first and its exceptions are swallowed, so the menu is still built when the ad library cannot
 * start.
 */
package jalsaza.pack.speed1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class ChooseSpeedLevelActivity extends Activity {

	private FrameLayout container;
	/**
	 * Shared instance obtained once; the click handlers write level into it before launching the
	 * game.
	 */
	Singletone s = Singletone.getClientInstance();
	AdService adsb = null;

	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception from the ad library is dropped here, and adsb stays null if initialisation
		// throws.
		try {
			AppBrain.init(this);
			AppBrain.getSettings();
			adsb = AppBrain.getAds();
		} catch (Exception e) {
		}

		// Typeface shared by all five buttons, read from the assets folder.
		font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");
		
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.bgchoose);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);
		setContentView(ln_ver);

		TextView tv11 = new TextView(this);
		// Heights are shares of the screen, multiplied before dividing so integer math keeps
		// precision: on a 480-pixel-high screen 480*15/100 gives 72. Spacers use Singletone's
		// stored size and buttons the size read above; when both match, the spacers (15+5+4*4+1),
		// the buttons (5*10) and the banner (13) total 100 percent.
		ln_ver.addView(tv11, Singletone.screenWidth,Singletone.screenHeight*15/100);
		
		  Button btnLevel1 = new Button(this); 
		  btnLevel1.setText("Level 1");
		btnLevel1.setTextSize(12);
		btnLevel1.setTypeface(font);
		btnLevel1.setTextColor(Color.parseColor("#FFFFFA"));
		  btnLevel1.setBackgroundResource(R.drawable.custom8);
		TextView tv12 = new TextView(this);
		ln_ver.addView(tv12,Singletone.screenWidth,Singletone.screenHeight*5/100);
		
		  // Each button is a third of the screen wide; for 720 pixels, 720*33/100 truncates 237.6
		  // to 237.
		  ln_ver.addView(btnLevel1, screenWidth*33/100, screenHeight*10/100);

		Button btnLevel2 = new Button(this); 
		btnLevel2.setText("Level 2");
		btnLevel2.setTextSize(12);
		btnLevel2.setTypeface(font);
		btnLevel2.setTextColor(Color.parseColor("#FFFFFA"));
		  btnLevel2.setBackgroundResource(R.drawable.custom8);
		  TextView tv13 = new TextView(this);
			ln_ver.addView(tv13,Singletone.screenWidth,Singletone.screenHeight*4/100);
		  ln_ver.addView(btnLevel2, screenWidth*33/100, screenHeight*10/100);

		Button btnLevel3 = new Button(this); 
		btnLevel3.setText("Level 3");
		btnLevel3.setTextSize(12);
		btnLevel3.setTypeface(font);
		btnLevel3.setTextColor(Color.parseColor("#FFFFFA"));
		  btnLevel3.setBackgroundResource(R.drawable.custom8);
		  TextView tv14 = new TextView(this);
			ln_ver.addView(tv14,Singletone.screenWidth,Singletone.screenHeight*4/100);
		  ln_ver.addView(btnLevel3, screenWidth*33/100, screenHeight*10/100);
		
		Button btnLevel4 = new Button(this); 
		btnLevel4.setText("Level 4");
		btnLevel4.setTextSize(12);
		btnLevel4.setTypeface(font);
		btnLevel4.setTextColor(Color.parseColor("#FFFFFA"));
		  btnLevel4.setBackgroundResource(R.drawable.custom8);
		  TextView tv15 = new TextView(this);
			ln_ver.addView(tv15,Singletone.screenWidth,Singletone.screenHeight*4/100);
		  ln_ver.addView(btnLevel4, screenWidth*33/100, screenHeight*10/100);
		
		Button btnLevel5 = new Button(this); 
		btnLevel5.setText("Level 5");
		btnLevel5.setTextSize(12);
		btnLevel5.setTypeface(font);
		btnLevel5.setTextColor(Color.parseColor("#FFFFFA"));
		  btnLevel5.setBackgroundResource(R.drawable.custom8);
		  TextView tv16 = new TextView(this);
			ln_ver.addView(tv16,Singletone.screenWidth,Singletone.screenHeight*4/100);
		  ln_ver.addView(btnLevel5, screenWidth*33/100, screenHeight*10/100);
		
		    TextView tv17 = new TextView(this);
			ln_ver.addView(tv17,Singletone.screenWidth,Singletone.screenHeight*1/100);

		container = new FrameLayout(this);
		// The frame reserves the bottom 13 percent for the banner; loadAd fills it, so the frame
		// must exist before that call.
		ln_ver.addView(container, screenWidth, screenHeight * 13 / 100);

		loadAd();

		// Buttons map in reverse: Level 1 stores 5, Level 2 stores 4, down to Level 5 storing 1.
		// Each handler starts a new GameActivity on every tap without finishing this one, so
		// leaving the game returns to this menu.
		btnLevel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s.level = 5;
				Intent i = new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class);
				startActivity(i);
			}
		});

		btnLevel2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s.level = 4;
				Intent i = new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class);
				startActivity(i);
			}
		});

		btnLevel3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s.level = 3;
				Intent i = new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class);
				startActivity(i);
			}
		});

		btnLevel4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s.level = 2;
				Intent i = new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class);
				startActivity(i);
			}
		});
		
		btnLevel5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				s.level = 1;
				Intent i = new Intent(ChooseSpeedLevelActivity.this,
						GameActivity.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Clears the frame first so a repeated call replaces the banner instead of adding a second
	 * one, then attaches the banner before requesting its ad; both listener callbacks do nothing.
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
		// Style indices are passed to the banner as given; GameActivity uses design 2 and colours
		// 1 instead of 3 and 5.
		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(3);
		banner.setColors(5);
		this.container.addView(banner);
		banner.requestAd();
	}
}
