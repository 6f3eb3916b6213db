/*
 * Checks two things on the game screen. The layout holding the Panel stays hidden until three
 * seconds of main-looper time pass. Back opens a confirmation prompt whose negative button keeps
 * the activity and whose positive button finishes it.
 */
package jalsaza.pack.speed1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void gameScreenShowsPanelAfterThreeSeconds() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup layout = Views.content(game);
		assertTrue(layout.getChildAt(0) instanceof Panel);
		assertEquals(View.GONE, layout.getVisibility());
		// Idling 2900 ms and then 100 ms more pins the switch to exactly 3000 ms of looper time.
		ShadowLooper.idleMainLooper(2900, MILLISECONDS);
		assertEquals(View.GONE, layout.getVisibility());
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertEquals(View.VISIBLE, layout.getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure do you want to exit?", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets any work posted by the click run before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());
		// Back is pressed again so a fresh prompt is opened and fetched as the latest dialog.
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
	}
}
