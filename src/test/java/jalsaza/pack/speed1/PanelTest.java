/*
 * Exercises Panel's rules without CardThread. Each test first builds MainActivity so the
 * Singletone loads from preferences, then builds GameActivity and takes the Panel as its content's
 * first child. Tests rig card numbers on hands and piles through the package-private fields and
 * call onTouchEvent and updatePhysics by hand. Robolectric's clock is advanced explicitly to time
 * the computer's moves.
 */
package jalsaza.pack.speed1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	Singletone s;
	Panel panel;

	@Before
	public void startGame() {
		Singletone.instance = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		s = Singletone.getClientInstance();
		// Level 5 makes the computer wait 5 * 800 = 4000 ms.
		s.level = 5;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		panel = (Panel) Views.content(game).getChildAt(0);
	}

	private static Graphic top(ArrayList<Graphic> pile) {
		return pile.get(pile.size() - 1);
	}

	/**
	 * The event position is the target card's stored touch point, not its drawing position.
	 */
	private void touch(int action, Graphic at) {
		panel.onTouchEvent(MotionEvent.obtain(0, 0, action, at.getCoordinates().getTouchedX(), at.getCoordinates().getTouchedY(), 0));
	}

	/**
	 * The card is pressed on its own point, then moved and released on the target's point, which
	 * is what drop reads.
	 */
	private void drag(Graphic card, Graphic onto) {
		touch(MotionEvent.ACTION_DOWN, card);
		touch(MotionEvent.ACTION_MOVE, onto);
		touch(MotionEvent.ACTION_UP, onto);
	}

	@Test
	public void dealGivesHandsStockpilesDiscardAndSidePiles() {
		Set<String> cards = new HashSet<String>();
		for (Graphic[] hand : new Graphic[][] {panel._playerHand, panel._computerHand})
			for (Graphic g : hand)
				cards.add(g.getPicName());
		for (ArrayList<Graphic> pile : new ArrayList[] {panel._playerStock, panel._computerStock, panel._leftPile, panel._rightPile, panel._leftSide, panel._rightSide})
			for (Graphic g : pile)
				cards.add(g.getPicName());
		assertEquals(52, cards.size());
		assertEquals(15, panel._playerStock.size());
		assertEquals(15, panel._computerStock.size());
		assertEquals(1, panel._leftPile.size());
		assertEquals(1, panel._rightPile.size());
		assertEquals(5, panel._leftSide.size());
		assertEquals(5, panel._rightSide.size());
	}

	@Test
	public void legalDropStaysAndHandRefillsWhileIllegalGoesBack() {
		Graphic card = panel._playerHand[0];
		// Setting the pile's number one above the card's makes the drop fit.
		panel._leftPile.get(0).setCardNumber(card.getCardNumber() + 1);
		drag(card, panel._leftPile.get(0));
		assertSame(card, top(panel._leftPile));
		assertNotNull(panel._playerHand[0]);
		// The emptied slot took one card from the stock, leaving 15 - 1.
		assertEquals(14, panel._playerStock.size());

		Graphic other = panel._playerHand[1];
		int x = other.getCoordinates().getX(), y = other.getCoordinates().getY();
		// A difference of 2 does not fit, so the card must return to its slot at the same
		// coordinates.
		panel._rightPile.get(0).setCardNumber(other.getCardNumber() + 2);
		drag(other, panel._rightPile.get(0));
		assertEquals(1, panel._rightPile.size());
		assertSame(other, panel._playerHand[1]);
		assertEquals(x, other.getCoordinates().getX());
		assertEquals(y, other.getCoordinates().getY());
	}

	@Test
	public void computerMovesOnlyAfterItsWaitForTheLevel() {
		Graphic card = panel._computerHand[0];
		panel._leftPile.get(0).setCardNumber(card.getCardNumber() - 1);
		// The first call only schedules the move, at now + 4000 ms.
		panel.updatePhysics();
		// At 3999 ms the computer must still be waiting.
		ShadowSystemClock.advanceBy(Duration.ofMillis(5 * 800 - 1));
		panel.updatePhysics();
		assertNull(panel._computerCard);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		panel.updatePhysics();
		assertSame(card, panel._computerCard);
		// The loop is capped at 100 frames, which is well beyond the roughly 15 frames a flight
		// takes.
		for (int i = 0; i < 100 && panel._computerCard != null; i++)
			panel.updatePhysics();
		// The card lands at index 1, since index 0 is the dealt card.
		assertSame(card, panel._leftPile.get(1));
		assertEquals(14, panel._computerStock.size());
		assertNotNull(panel._computerHand[0]);
	}

	@Test
	public void whenNobodyCanPlaySideCardsTurnUpAndEmptySidesAreMadeAnew() {
		// Hands of 7 against tops of 1 and 13 leave nobody a move, so one frame turns one card
		// from each side pile.
		for (Graphic[] hand : new Graphic[][] {panel._playerHand, panel._computerHand})
			for (Graphic g : hand)
				g.setCardNumber(7);
		panel._leftPile.get(0).setCardNumber(1);
		panel._rightPile.get(0).setCardNumber(13);
		panel.updatePhysics();
		assertEquals(4, panel._leftSide.size());
		assertEquals(4, panel._rightSide.size());
		assertEquals(2, panel._leftPile.size());
		assertEquals(2, panel._rightPile.size());

		// With both side piles empty and both players still stuck, each pile's one buried card is
		// gathered, split one per side, and turned straight back. Each pile therefore holds 2
		// cards again, with the old top at index 0, and both sides end empty.
		panel._leftSide.clear();
		panel._rightSide.clear();
		Graphic left = top(panel._leftPile), right = top(panel._rightPile);
		left.setCardNumber(1);
		right.setCardNumber(13);
		panel.updatePhysics();
		assertSame(left, panel._leftPile.get(0));
		assertSame(right, panel._rightPile.get(0));
		assertEquals(2, panel._leftPile.size());
		assertEquals(2, panel._rightPile.size());
		assertTrue(panel._leftSide.isEmpty() && panel._rightSide.isEmpty());
	}

	@Test
	public void lastCardSavesTheWinShowsItAndOkDealsAgain() {
		// Emptying the stock and four slots leaves one card, so a single legal drop wins.
		panel._playerStock.clear();
		for (int i = 1; i < 5; i++)
			panel._playerHand[i] = null;
		Graphic card = panel._playerHand[0];
		panel._leftPile.get(0).setCardNumber(card.getCardNumber() + 1);
		drag(card, panel._leftPile.get(0));

		assertTrue(s.gamePaused);
		// The win count is 1 because the test's fresh preferences started with no wins.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("wins1", Context.MODE_PRIVATE).getInt("scoreWins", 0));
		DialogNewGame dialog = (DialogNewGame) ShadowDialog.getLatestDialog();
		assertTrue(dialog.txt.startsWith("You won!"));
		// Back must not close the result dialog.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		Views.button(dialog.getWindow().getDecorView(), "OK").performClick();
		// Idling runs the dismiss listener, which deals the new game.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(s.gamePaused);
		assertEquals(15, panel._playerStock.size());

		// Rebuilding the Singletone from preferences proves the win was saved, not just held in
		// memory.
		Singletone.instance = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, Singletone.getClientInstance().Wins);
	}

	@Test
	public void rateUsWithNoStoreAppClosesTheResult() {
		// With activity checks on, the rate intent cannot resolve, and the dialog must still
		// close.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		DialogNewGame dialog = new DialogNewGame(panel.getContext(), "You won!", 1, "");
		dialog.show();
		Views.button(dialog.getWindow().getDecorView(), "RATE US !!!").performClick();
		assertFalse(dialog.isShowing());
	}
}
