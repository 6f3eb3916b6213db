/*
 * Drives the main menu's five buttons by position. Before each test the Singletone is cleared and
 * the win and loss preferences are preset, so the menu must read the counts back from storage. The
 * tests check which activity each button starts, the ad service call, and both confirmation
 * prompts for send and cancel.
 */
package jalsaza.pack.speed1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.Button;

import com.appbrain.AppBrain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity menu;
	// help, Play, More Apps, rate, mail
	List<Button> buttons;

	@Before
	public void openMenu() {
		// Clearing the instance makes getClientInstance build a new one, so no state carries over
		// from an earlier test.
		Singletone.instance = null;
		// commit writes synchronously, so the values exist before the menu reads them during
		// setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("wins1", Context.MODE_PRIVATE).edit().putInt("scoreWins", 3).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("losses1", Context.MODE_PRIVATE).edit().putInt("scoreLosses", 2).commit();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		buttons = Views.buttons(menu.getWindow().getDecorView());
	}

	@Test
	public void menuLoadsSavedCountsAndShowsItsButtons() {
		Singletone s = Singletone.getClientInstance();
		assertEquals(3, s.Wins);
		assertEquals(2, s.Losses);
		assertEquals(menu.getPackageName(), s.packageName);
		assertEquals(5, buttons.size());
		assertEquals("Play", buttons.get(1).getText().toString());
		assertEquals("More Apps", buttons.get(2).getText().toString());
		// The Play button must use the menu's own font field.
		assertEquals(menu.font, buttons.get(1).getTypeface());
	}

	private Intent started() {
		return shadowOf(menu).getNextStartedActivity();
	}

	private String startedClass() {
		return started().getComponent().getClassName();
	}

	@Test
	public void playOpensLevelPicker() {
		buttons.get(1).performClick();
		assertEquals(ChooseSpeedLevelActivity.class.getName(), startedClass());
	}

	@Test
	public void helpOpensInstructions() {
		buttons.get(0).performClick();
		assertEquals(HelpActivity.class.getName(), startedClass());
	}

	@Test
	public void moreAppsAsksTheAdServiceForItsOfferWall() {
		buttons.get(2).performClick();
		// The stub AppBrain keeps one AdService, so assertSame proves the menu stored the object
		// getAds returned.
		assertSame(AppBrain.getAds(), menu.adsb);
	}

	@Test
	public void backClosesTheMenu() {
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	/**
	 * This clicks a menu button, presses the chosen button of the newest alert dialog, then idles
	 * so the work posted by the click runs.
	 */
	private void answer(Button button, int which) {
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void mailPromptSendOpensEmailAndCancelStays() {
		answer(buttons.get(4), DialogInterface.BUTTON_NEGATIVE);
		// Cancel must leave no started activity, so the next start is null.
		assertEquals(null, started());
		answer(buttons.get(4), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Email.class.getName(), startedClass());
	}

	@Test
	public void ratePromptOpensMarketPageAndStaysWithNoStoreApp() {
		// With activity checks on, a started intent that no activity resolves is not recorded. The
		// menu must stay open instead of failing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		answer(buttons.get(3), DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, started());
		// With the checks off, the store intent is recorded and can be inspected.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		answer(buttons.get(3), DialogInterface.BUTTON_POSITIVE);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The page address carries the app's package name as the id parameter.
		assertEquals("market://details?id=jalsaza.pack.speed1", intent.getDataString());
	}

}
