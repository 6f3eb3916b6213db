/*
 * Builds a static instructions screen in code: a title taking the top fifth of the display over a
 * scrollable text block taking three quarters of it, on a background image. The help text is
 * assembled from fixed paragraphs, each wrapped in blank lines for spacing.
 */
package jalsaza.pack.speed1;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpActivity extends Activity {

	Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.helpbg);
		setContentView(ln_ver);

		TextView tvTitle=new TextView(this);
		tvTitle.setText("Instructions");
		tvTitle.setTextColor(Color.parseColor("#091821"));
		tvTitle.setTextSize(35);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTypeface(font);
		ln_ver.addView(tvTitle,screenWidth,screenHeight*20/100);

		TextView tvHelp=new TextView(this);
		// Each paragraph starts and ends with a newline so consecutive ones are separated by an
		// empty line.
		String textTerms = "";
		textTerms += "\nThe aim of the game is to get rid of all your cards before the computer opponent does.\n";
		
		textTerms += "\nYou can choose the computer level between 1 and 5, 1 is the lowest and 5 is the highest speed.\n";

		textTerms += "\nEach player gets 5 cards and stockpile of 15 that he should get rid of them\n";
		
		textTerms += "\nLegal card that can be draw is with a bigger value or lower value of one. for example if there is card with number 4 on the table you can put 3 or 5.\n";
		
		textTerms += "\nDrag card to the discard pile (you have two in the middle of the table) for put there cards.\n";
		
		textTerms += "\nEnjoy!";
		
		
		tvHelp.setText(textTerms);
		// Both calls set the size in scaled pixels, and the later one, 20, is the size the view
		// keeps.
		tvHelp.setTextSize((float)(screenHeight*2.5/100));  
		tvHelp.setTextColor(Color.parseColor("#091821"));
		tvHelp.setTextSize(20);

		LinearLayout lineartvHelp = new LinearLayout(this);
		lineartvHelp.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		lineartvHelp.setOrientation(LinearLayout.HORIZONTAL);
		// A blank view 5 percent of the screen wide acts as a left margin beside the text.
		lineartvHelp.addView(new TextView(this), screenWidth*5/100, screenHeight*1/100);
		lineartvHelp.addView(tvHelp);
		lineartvHelp.setGravity(Gravity.FILL_HORIZONTAL);

		// ScrollView accepts a single direct child, which is why the margin and text are wrapped
		// in one LinearLayout first.
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(lineartvHelp);
		FrameLayout frameHelpTV = new FrameLayout(this);
		// Fixing the frame at 75 percent of the height lets longer text scroll within it; with the
		// 20 percent title the screen uses 95 percent.
		frameHelpTV.addView(sv, screenWidth,screenHeight*75/100);
		ln_ver.addView(frameHelpTV);
		
	}

}
