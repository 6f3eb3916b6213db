/*
 * Clicks each level button in turn and checks that Level n stores 6 - n in the shared Singletone
 * and starts GameActivity.
 */
package jalsaza.pack.speed1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseSpeedLevelActivityTest {

	@Test
	public void levelButtonsStoreReversedLevelAndOpenGame() {
		ChooseSpeedLevelActivity picker = Robolectric.buildActivity(ChooseSpeedLevelActivity.class).setup().get();
		for (int level = 1; level <= 5; level++) {
			Views.button(picker.getWindow().getDecorView(), "Level " + level).performClick();
			// Level 1 stores 5, which Panel multiplies by 800 ms, so the lowest level gives the
			// longest computer wait.
			assertEquals(6 - level, Singletone.getClientInstance().level);
			assertEquals(GameActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
