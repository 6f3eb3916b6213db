/*
 * Keeps the whole game state in plain fields shared by the drawing thread and the UI thread. The
 * 52 cards are built once in the constructor, and newGame re-deals them into hands, stockpiles,
 * discard piles and side piles. Touch events drag a player card, and drop decides where it lands.
 * updatePhysics paces the computer with a delay scaled by the level, moves its card frame by
 * frame, and turns side cards when neither player can move. finishGame records the result in
 * Singletone, pauses play and deals again once its dialog is dismissed.
 */
package jalsaza.pack.speed1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game view. Each player has 5 cards in hand and a stockpile of 15; a card goes on one of the
 * two discard piles in the middle when its number is one above or one below the pile's top card.
 * The two side piles turn a card up on the discard piles when neither player can play. CardThread
 * calls updatePhysics and onDraw under the holder's lock; touches take the same lock.
 */
public class Panel extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Index i gives card number i + 1, so the ace is 1 and the king is 13. Each rank joined with a
	 * shape names a drawable, e.g. "zz" + "10" + "l" gives "zz10l".
	 */
	private static final String[] RANKS = {"a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "q", "k"};
	private static final String[] SHAPES = {"a", "l", "t", "y"};
	/**
	 * The five hand slots plus the stockpile slot make rows of six.
	 */
	private static final int HAND = 5, STOCK = 15, SIDE = 5;
	// Time between the computer's moves for each step of s.level, e.g. 5 ("Level 1") waits 4 s.
	private static final int WAIT_PER_LEVEL = 800;
	// Frames that the computer's card takes to travel to its pile.
	private static final int STEPS = 15;

	private CardThread _thread;
	private Context _context;
	Singletone s = Singletone.getClientInstance();

	private ArrayList<Graphic> _cards = new ArrayList<Graphic>();
	Graphic[] _playerHand = new Graphic[HAND];
	Graphic[] _computerHand = new Graphic[HAND];
	ArrayList<Graphic> _playerStock = new ArrayList<Graphic>();
	ArrayList<Graphic> _computerStock = new ArrayList<Graphic>();
	ArrayList<Graphic> _leftPile = new ArrayList<Graphic>();
	ArrayList<Graphic> _rightPile = new ArrayList<Graphic>();
	private List<ArrayList<Graphic>> _discardPiles = Arrays.asList(_leftPile, _rightPile);
	ArrayList<Graphic> _leftSide = new ArrayList<Graphic>();
	ArrayList<Graphic> _rightSide = new ArrayList<Graphic>();

	/**
	 * This is the hand slot being dragged, or -1 when none is. onDraw draws that card last so it
	 * stays on top.
	 */
	private int _dragged = -1;
	/**
	 * This is the card in flight. While it is non-null, no new computer move starts and side cards
	 * are not turned.
	 */
	Graphic _computerCard = null;
	private int _computerSlot;
	private ArrayList<Graphic> _computerTarget;
	/**
	 * A value of 0 means no move is scheduled yet. The first updatePhysics after a deal sets it,
	 * so each game's wait starts from its first frame.
	 */
	private long _nextComputerMove = 0;
	/**
	 * Counts games finished by this Panel and is passed to DialogNewGame.
	 */
	private int _gamesCount = 0;

	private Bitmap _back, _table;
	private int _width, _height, _top, _cardW, _cardH;

	public Panel(Context context) {
		super(context);
		_context = context;
		getHolder().addCallback(this);
		setFocusable(true);

		_width = Singletone.screenWidthPanel;
		_height = Singletone.screenHeightPanel;
		// GameActivity's banner container covers the top 11% of the height.
		_top = _height * 11 / 100;
		// The card width is the smaller of a seventh of the width and 70% of a quarter of the play
		// height, so four rows of 10:7 cards fit. Example: 1080x1920 gives _top 211, 1080/7 = 154,
		// and 1709/4*7/10 = 298, so the width is 154 and the height is 220.
		_cardW = Math.min(_width / 7, (_height - _top) / 4 * 7 / 10);
		_cardH = _cardW * 10 / 7;

		_table = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.green_table), _width, _height, true);
		_back = card(R.drawable.zzbackblue);
		for (String shape : SHAPES) {
			for (int i = 0; i < RANKS.length; i++) {
				String picName = "zz" + RANKS[i] + shape;
				int id = getResources().getIdentifier(picName, "drawable", context.getPackageName());
				// fits later compares cards through compareTo. A card fits when that gives exactly
				// +1 or -1 against the pile's top card.
				_cards.add(new Graphic(card(id), i + 1, shape, picName, 0, 0));
			}
		}
		// Dealing in the constructor means a full deal exists before the surface thread first
		// draws.
		newGame();
	}

	private Bitmap card(int id) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), _cardW, _cardH, true);
	}

	/** Shuffles the 52 cards and deals them: hands and stockpiles, one card on each discard pile, the rest on the side piles. */
	private void newGame() {
		// Shuffling a copy matters because the deal removes every card from deck. _cards must stay
		// the full list for the next newGame.
		ArrayList<Graphic> deck = new ArrayList<Graphic>(_cards);
		Collections.shuffle(deck);
		// The hand arrays are overwritten slot by slot, but the lists would keep the old game's
		// cards unless cleared.
		for (ArrayList<Graphic> pile : Arrays.asList(_playerStock, _computerStock, _leftPile, _rightPile, _leftSide, _rightSide))
			pile.clear();
		for (int i = 0; i < STOCK; i++) {
			_playerStock.add(deck.remove(0));
			_computerStock.add(deck.remove(0));
		}
		for (int i = 0; i < HAND; i++) {
			_playerHand[i] = toSlot(deck.remove(0), i, playerRowY());
			_computerHand[i] = toSlot(deck.remove(0), i, computerRowY());
		}
		place(deck.remove(0), _leftPile);
		place(deck.remove(0), _rightPile);
		// The deal uses 30 stock cards, 10 hand cards, 2 discard cards and 10 side cards, which is
		// exactly 52, so deck ends empty.
		for (int i = 0; i < SIDE; i++) {
			_leftSide.add(deck.remove(0));
			_rightSide.add(deck.remove(0));
		}
		// Clears any drag or flight left over from the last game. The computer's wait restarts,
		// and play is unpaused after the result dialog.
		_dragged = -1;
		_computerCard = null;
		_nextComputerMove = 0;
		s.gamePaused = false;
	}

	private int slotX(int slot, int slots) {
		// The free width is split into slots + 1 equal gaps. Example: width 1080, card width 154
		// and six slots give gap 22, and slot 5 at x = 22 + 5*176 = 902.
		int gap = (_width - slots * _cardW) / (slots + 1);
		return gap + slot * (_cardW + gap);
	}

	private int computerRowY() {
		// The computer row sits a quarter card below the banner area. The player row leaves a
		// quarter card of margin at the bottom.
		return _top + _cardH / 4;
	}

	private int middleRowY() {
		return _top + (_height - _top - _cardH) / 2;
	}

	private int playerRowY() {
		return _height - _cardH * 5 / 4;
	}

	/** Hand cards and stockpiles take slots 0..4 and 5 of a row of six; the middle row of four holds left side, left pile, right pile, right side. */
	private Graphic toSlot(Graphic g, int slot, int y) {
		g.getCoordinates().setX(slotX(slot, HAND + 1));
		g.getCoordinates().setY(y);
		return g;
	}

	private int pileX(ArrayList<Graphic> pile) {
		// Any list that is not the left pile counts as the right pile, at slot 2 of 4.
		return slotX(pile == _leftPile ? 1 : 2, 4);
	}

	private void place(Graphic g, ArrayList<Graphic> pile) {
		g.getCoordinates().setX(pileX(pile));
		g.getCoordinates().setY(middleRowY());
		pile.add(g);
	}

	private Graphic top(ArrayList<Graphic> pile) {
		// This throws on an empty list. Discard piles never empty after the deal, because
		// turnSideCards always leaves their top cards.
		return pile.get(pile.size() - 1);
	}

	private boolean fits(Graphic g, ArrayList<Graphic> pile) {
		return Math.abs(g.compareTo(top(pile))) == 1;
	}

	/**
	 * Empty (null) slots are skipped, so an emptied hand counts as unable to play.
	 */
	private boolean canPlay(Graphic[] hand) {
		for (Graphic g : hand)
			if (g != null && (fits(g, _leftPile) || fits(g, _rightPile)))
				return true;
		return false;
	}

	/** Takes the next card of the stockpile into the hand's slot, or leaves the slot empty. */
	private Graphic refill(ArrayList<Graphic> stock, int slot, int y) {
		// Cards come off the end of the stock list, and an empty stock leaves the slot null.
		return stock.isEmpty() ? null : toSlot(stock.remove(stock.size() - 1), slot, y);
	}

	/**
	 * A side has won once all five slots are null and its stock is empty.
	 */
	private boolean isEmpty(Graphic[] hand, ArrayList<Graphic> stock) {
		for (Graphic g : hand)
			if (g != null)
				return false;
		return stock.isEmpty();
	}

	private boolean inside(Graphic g, int x, int y) {
		Graphic.Coordinates c = g.getCoordinates();
		// The bounds are half-open, so a touch on the card's right or bottom edge misses it.
		return x >= c.getX() && x < c.getX() + _cardW && y >= c.getY() && y < c.getY() + _cardH;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Holding the holder's lock keeps a whole drop from interleaving with updatePhysics or a
		// draw.
		synchronized (getHolder()) {
			// Touches are swallowed while the result dialog shows.
			if (s.gamePaused)
				return true;
			int x = (int) event.getX(), y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// There is no break, so where cards overlap, the last matching slot wins.
				for (int i = 0; i < HAND; i++)
					if (_playerHand[i] != null && inside(_playerHand[i], x, y))
						_dragged = i;
				break;
			case MotionEvent.ACTION_MOVE:
				if (_dragged >= 0) {
					// Only the touch point is stored. drop reads it back to choose the pile, so a
					// tap with no move uses whatever touch point the card held before.
					_playerHand[_dragged].getCoordinates().setTouchedX(x);
					_playerHand[_dragged].getCoordinates().setTouchedY(y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (_dragged >= 0)
					drop(_dragged);
				// The reset runs even when no card was picked up, so every gesture ends with
				// nothing dragged.
				_dragged = -1;
				break;
			}
		}
		return true;
	}

	/** The dragged card stays on the discard pile under its centre when it fits there, else it goes back to its slot. */
	private void drop(int slot) {
		Graphic g = _playerHand[slot];
		int x = g.getCoordinates().getTouchedX(), y = g.getCoordinates().getTouchedY();
		ArrayList<Graphic> pile = null;
		// This finds the pile whose top card contains the touch point; if both contain it, the
		// right pile wins.
		for (ArrayList<Graphic> p : _discardPiles)
			if (inside(top(p), x, y))
				pile = p;
		if (pile != null && fits(g, pile)) {
			place(g, pile);
			// The played slot is refilled at once from the player's stock.
			_playerHand[slot] = refill(_playerStock, slot, playerRowY());
			if (isEmpty(_playerHand, _playerStock))
				finishGame(true);
		} else {
			// toSlot moves the card back to its hand slot's coordinates.
			toSlot(g, slot, playerRowY());
		}
	}

	public void updatePhysics() {
		long now = SystemClock.uptimeMillis();
		// Example: level 1 waits 800 ms after the first frame.
		if (_nextComputerMove == 0)
			_nextComputerMove = now + s.level * WAIT_PER_LEVEL;
		if (_computerCard != null) {
			moveComputerCard(now);
		} else if (now >= _nextComputerMove) {
			startComputerMove();
		}
		// This is checked every frame. If a turn still leaves both players stuck, the side piles
		// turn again on the next frame.
		if (_computerCard == null && !canPlay(_playerHand) && !canPlay(_computerHand))
			turnSideCards();
	}

	/** The computer takes the first card of its hand that fits a pile and sends it there. */
	private void startComputerMove() {
		// The computer plays the first fitting card in slot order, trying the left pile before the
		// right.
		for (int i = 0; i < HAND; i++) {
			Graphic g = _computerHand[i];
			if (g == null)
				continue;
			for (ArrayList<Graphic> pile : _discardPiles) {
				if (fits(g, pile)) {
					Graphic.Coordinates c = g.getCoordinates();
					c.stopPointX = pileX(pile);
					c.stopPointY = middleRowY();
					int dx = c.stopPointX - c.getX(), dy = c.stopPointY - c.getY();
					// Adding signum ensures at least one pixel per frame toward the pile. Example:
					// dx = -300 gives speed -21, so 14 full steps cover 294 and step clamps the
					// last 6. dx = 10 gives speed 1 and 10 frames.
					g.getSpeed().setX(dx / STEPS + Integer.signum(dx));
					g.getSpeed().setY(dy / STEPS + Integer.signum(dy));
					_computerCard = g;
					_computerSlot = i;
					_computerTarget = pile;
					// The slot is emptied during the flight, so canPlay ignores the card and
					// onDraw draws it only through _computerCard.
					_computerHand[i] = null;
					return;
				}
			}
		}
	}

	/** Moves the computer's card a step; on arrival it stays on the pile if it still fits, else it goes back to the hand. */
	private void moveComputerCard(long now) {
		Graphic g = _computerCard;
		Graphic.Coordinates c = g.getCoordinates();
		// Both distances reach exactly 0 because step never overshoots.
		int dx = c.stopPointX - c.getX(), dy = c.stopPointY - c.getY();
		if (dx != 0 || dy != 0) {
			c.setX(c.getX() + step(dx, g.getSpeed().getX()));
			c.setY(c.getY() + step(dy, g.getSpeed().getY()));
			return;
		}
		_computerCard = null;
		// The next wait counts from arrival, not from when the move began.
		_nextComputerMove = now + s.level * WAIT_PER_LEVEL;
		// The fit is checked again because the player may have covered the target pile during the
		// flight.
		if (fits(g, _computerTarget)) {
			place(g, _computerTarget);
			_computerHand[_computerSlot] = refill(_computerStock, _computerSlot, computerRowY());
			if (isEmpty(_computerHand, _computerStock))
				finishGame(false);
		} else {
			_computerHand[_computerSlot] = toSlot(g, _computerSlot, computerRowY());
		}
	}

	/** A step of the given speed, or the rest of the way when that is shorter. */
	private static int step(int rest, int speed) {
		// Example: rest -6 and speed -21 give -6, landing exactly on the target.
		return Math.abs(rest) > Math.abs(speed) ? speed : rest;
	}

	/** Each side pile turns its next card up on its discard pile; empty side piles are first made anew from the discard piles under their top cards. */
	private void turnSideCards() {
		// The piles are rebuilt only when both side piles are empty. If just one is empty, only
		// the other turns a card.
		if (_leftSide.isEmpty() && _rightSide.isEmpty()) {
			ArrayList<Graphic> rest = new ArrayList<Graphic>();
			for (ArrayList<Graphic> pile : _discardPiles) {
				// All cards under each top are copied before the subList view is cleared.
				// Reversing these two steps would lose the cards.
				rest.addAll(pile.subList(0, pile.size() - 1));
				pile.subList(0, pile.size() - 1).clear();
			}
			Collections.shuffle(rest);
			// With an odd count the right side gets the extra card. Example: 9 cards give 4 to the
			// left and 5 to the right.
			_leftSide.addAll(rest.subList(0, rest.size() / 2));
			_rightSide.addAll(rest.subList(rest.size() / 2, rest.size()));
		}
		// When both discard piles hold only their tops, rest is empty and no card turns here.
		if (!_leftSide.isEmpty())
			place(_leftSide.remove(_leftSide.size() - 1), _leftPile);
		if (!_rightSide.isEmpty())
			place(_rightSide.remove(_rightSide.size() - 1), _rightPile);
	}

	/** Counts and saves the result, pauses the game and shows it; a new game is dealt when the dialog closes. */
	private void finishGame(boolean playerWon) {
		_gamesCount++;
		// The new count is passed to updateWins. PanelTest shows it stored under the wins1
		// preferences.
		if (playerWon)
			s.updateWins(s.Wins + 1);
		else
			s.updateLosses(s.Losses + 1);
		// finishGame is reached from drop or moveComputerCard while the lock is held, so pausing
		// here stops the very next touch or frame.
		s.gamePaused = true;
		final String text = (playerWon ? "You won!" : "The computer won!") + "\nWins: " + s.Wins + "   Losses: " + s.Losses;
		((Activity) _context).runOnUiThread(new Runnable() {
			public void run() {
				// This runs through runOnUiThread because finishGame can be reached from
				// CardThread, and the dialog must be built on the UI thread.
				DialogNewGame dialog = new DialogNewGame(_context, text, _gamesCount, s.INTERSTITIAL_UNIT_ID);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						// Dealing takes the holder's lock because newGame rebuilds the lists that
						// the drawing thread reads.
						synchronized (getHolder()) {
							newGame();
						}
					}
				});
				dialog.show();
				((onGameFinishedListener) _context).onGameFinished(Panel.this);
				// The game-finished callback requires the context to implement
				// onGameFinishedListener, or the cast throws.
				s.showAppBrainInterstitial();
			}
		});
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawing the full table first wipes the previous frame.
		canvas.drawBitmap(_table, 0, 0, null);
		// The computer's hand is drawn face down at its row.
		for (int i = 0; i < HAND; i++)
			if (_computerHand[i] != null)
				canvas.drawBitmap(_back, _computerHand[i].getCoordinates().getX(), computerRowY(), null);
		if (!_computerStock.isEmpty())
			canvas.drawBitmap(_back, slotX(HAND, HAND + 1), computerRowY(), null);
		if (!_playerStock.isEmpty())
			canvas.drawBitmap(_back, slotX(HAND, HAND + 1), playerRowY(), null);
		if (!_leftSide.isEmpty())
			canvas.drawBitmap(_back, slotX(0, 4), middleRowY(), null);
		if (!_rightSide.isEmpty())
			canvas.drawBitmap(_back, slotX(3, 4), middleRowY(), null);
		// Only the top card of each discard pile is drawn.
		draw(canvas, top(_leftPile));
		draw(canvas, top(_rightPile));
		for (int i = 0; i < HAND; i++)
			if (_playerHand[i] != null && i != _dragged)
				draw(canvas, _playerHand[i]);
		// The dragged card is drawn after the rest of the hand so it shows above them.
		if (_dragged >= 0)
			draw(canvas, _playerHand[_dragged]);
		// The computer's card in flight is drawn face up, last of all.
		if (_computerCard != null)
			draw(canvas, _computerCard);
	}

	private void draw(Canvas canvas, Graphic g) {
		canvas.drawBitmap(g.getBitmap(), g.getCoordinates().getX(), g.getCoordinates().getY(), null);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is made for each surface because a Java Thread cannot be started twice.
		_thread = new CardThread(this);
		_thread.setRunning(true);
		_thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		_thread.setRunning(false);
		// The join is retried until it succeeds and interruptions are ignored, so the surface is
		// not released while the thread may still draw.
		while (retry) {
			try {
				_thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
