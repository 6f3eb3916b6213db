/*
 * Keeps app-wide state in one lazily created instance plus static screen sizes: win and loss
 * counts, level, deck number, pause flag and context. updateWins and updateLosses store a new
 * count and write it to the preference file and key that MainActivity reads at start. myContext
 * must therefore be set before either method is called.
 */
package jalsaza.pack.speed1;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.AppBrain;

public class Singletone {
	
	protected static Singletone instance = null;

	/**
	 * These stay -1 until setScreenSize or setScreenSizePanel stores real pixel sizes.
	 */
	public	static	int	screenWidth=-1,screenHeight=-1;
	public	static  int	screenWidthPanel=-1,screenHeightPanel=-1;
	Context contextForAppBrain;

	public void showAppBrainInterstitial() {
		AppBrain.getAds().showInterstitial(contextForAppBrain);
	}
	
	public	String	packageName = "";

	public	Context myContext = null;

	public	int Wins = -1;
	public	int Losses = -1;
	public	int level = -1;

	public  String  INTERSTITIAL_UNIT_ID = "";
	
	public	boolean	gamePaused = false;
	
	public	int	CardDeckNumber = -1;
	
	public void updateWins(int winsArg) {
		Wins = winsArg;
		SharedPreferences settings = myContext.getSharedPreferences("wins1", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("scoreWins", Wins);
	    // commit writes synchronously before returning; its success flag is ignored.
	    editor.commit();
	}

	public void updateLosses(int LossesArg) {
		Losses = LossesArg;
		SharedPreferences settings = myContext.getSharedPreferences("losses1", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("scoreLosses", Losses);
	    editor.commit();
	}

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static Singletone getClientInstance()  
	{  
		if(instance == null)  
			{  
			if(instance == null)  
				instance = new Singletone();
			} 
		
		return instance;  
	}

	public static void setScreenSize(int screenWidth1, int screenHeight1)  
	{
		screenWidth = screenWidth1;
		screenHeight = screenHeight1;
	}

	public static void setScreenSizePanel(int screenWidth1, int screenHeight1)  
	{
		screenWidthPanel = screenWidth1;
		screenHeightPanel = screenHeight1;
	}
}
