/*
 * Tests the game rules by loading the shipped game files through Board, which shows a GameUI in a
 * frame and records the listener calls. Most tests empty the piles, lay out cards by hand, then
 * drag, deal, auto-move or undo and check pile contents, flips, score parts, board ids and the
 * recorded move types. Every step that touches the game or its UI runs on the event thread through
 * Board.onEdt. Each test first starts a board with start or startKlondike, and the AfterEach
 * method disposes the board left in ivBoard.
 */
package kgd.card.player.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kgd.card.player.gui.Tools;
import kgd.card.player.io.GameCodec;

/**
 * The rules of Game, played on the shipped game files.
 */
class GameTest
{

	// Families and ranks.
	static final int S = 0, C = 1, H = 2, D = 3;

	/**
	 * Assigned on the event thread by start; only the last board assigned is disposed after the
	 * test, so a test that starts a second game disposes the first itself.
	 */
	private Board ivBoard;

	@AfterEach
	void dispose()
	{

		ivBoard.dispose();
	}

	@Test
	void klondikeIsDealtBySetupAndVisibility() throws Throwable
	{

		// The Klondike deal expected here is 1+2+…+7 = 28 cards on the tableau, the last of each
		// pile face up, leaving 52 − 28 = 24 face down in the stock; the first recorded move type
		// 0 comes from eventStart in the Board constructor.
		start("Klondike");
		Board.onEdt(() -> {
			for (int t = 0; t < 7; t++)
			{
				final Pile vTableau = ivBoard.pile(Tableau.class, t);
				assertEquals(t + 1, vTableau.getCards().size());
				for (int i = 0; i < vTableau.getCards().size(); i++)
				{
					assertEquals(i == t, ((Card) vTableau.getCards().get(i)).isFlipped());
				}
			}
			assertEquals(24, ivBoard.ivGame.getStock().getCards().size());
			assertFalse(((Card) ivBoard.ivGame.getStock().getCards().get(23)).isFlipped());
			assertEquals(Integer.valueOf(0), ivBoard.ivMoves.get(0));
			assertTrue(ivBoard.ivGame.isRunning());
			assertFalse(ivBoard.ivGame.isPlayed());
		});
	}

	@Test
	void cardsAreDraggedAndStackedByThePileRules() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Pile vT0 = ivBoard.pile(Tableau.class, 0);
			final Pile vT1 = ivBoard.pile(Tableau.class, 1);
			final Pile vT2 = ivBoard.pile(Tableau.class, 2);
			final Pile vT3 = ivBoard.pile(Tableau.class, 3);
			final Pile vF0 = ivBoard.pile(Foundation.class, 0);
			// clear and put build a chosen layout; put returns the last card it placed, so vKC is
			// the King of clubs on top of the two of diamonds, which the next line turns face down
			// for the check after the King leaves.
			ivBoard.clear();
			ivBoard.put(vT0, new int[][] {{H, 7}});
			// Ranks count from 0, so {S, 6} is the seven of spades, matching the variable name.
			final Card v7S = ivBoard.put(vT1, new int[][] {{S, 6}});
			final Card v7H = ivBoard.put(vT2, new int[][] {{H, 6}});
			final Card vKC = ivBoard.put(vT3, new int[][] {{D, 1}, {C, 12}});
			((Card) vT3.getCards().get(0)).setFlipped(false);
			final Card vAH = ivBoard.put(ivBoard.pile(Tableau.class, 4), new int[][] {{H, 0}});
			final Card v2S = ivBoard.put(ivBoard.pile(Tableau.class, 5), new int[][] {{S, 1}});
			final Card v2H = ivBoard.put(ivBoard.pile(Tableau.class, 6), new int[][] {{H, 1}});
			ivBoard.putRest(ivBoard.ivGame.getStock());

			// Down in alternate colours only.
			assertFalse(ivBoard.drag(v7H, vT0));
			// The seven of spades goes on the eight of hearts, one lower and of the other colour;
			// the seven of hearts was refused because both are red.
			assertTrue(ivBoard.drag(v7S, vT0));
			assertSame(vT0, v7S.getPile());

			// Only a King fills an empty pile; the 8-7 run is refused.
			assertFalse(ivBoard.drag((Card) vT0.getCards().get(0), vT1));
			assertTrue(ivBoard.drag(vKC, vT1));

			// The card face down left behind was turned up.
			assertTrue(((Card) vT3.getCards().get(0)).isFlipped());

			// Foundations: the Ace, then the same family up.
			assertFalse(ivBoard.drag(v2H, vF0));
			assertTrue(ivBoard.drag(vAH, vF0));
			assertFalse(ivBoard.drag(v2S, vF0));
			assertTrue(ivBoard.drag(v2H, vF0));
			// Two foundation cards give 200, so this test expects 100 a card.
			assertEquals(200, ivBoard.ivGame.getScore().getFoundation());

			// A card with a card face down above it, and the stock, can't be dragged.
			((Card) ivBoard.ivGame.getStock().getCards().get(0)).move(vT2);
			assertNull(ivBoard.ivGame.eventStartMove(v7H));
			assertNull(ivBoard.ivGame.eventStartMove(ivBoard.ivGame.getStock().getLastCard()));
			assertTrue(ivBoard.ivGame.isPlayed());
		});
	}

	@Test
	void aDropOnNoTargetSendsTheCardsBackAndUndoesNothing() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Card vCard = ivBoard.pile(Tableau.class, 6).getLastCard();
			final String vId = ivBoard.ivGame.getId();
			// Target index −1 drops on no target: the last move type recorded is 6 and the id,
			// used as a fingerprint of the board, is unchanged.
			final Drag vDrag = ivBoard.ivGame.eventStartMove(vCard);
			vDrag.setTargetIndex(-1);
			ivBoard.ivGame.eventStopMove(vDrag);
			assertEquals(Integer.valueOf(6), ivBoard.ivMoves.get(ivBoard.ivMoves.size() - 1));
			assertEquals(vId, ivBoard.ivGame.getId());
			// With nothing to undo the undo score stays 0.
			ivBoard.ivGame.eventUndo();
			assertEquals(0, ivBoard.ivGame.getScore().getUndo());
			assertFalse(ivBoard.ivGame.isPlayed());
		});
	}

	@Test
	void undoPutsTheBoardBackAsOftenAsAsked() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Pile vT0 = ivBoard.pile(Tableau.class, 0);
			final Pile vT1 = ivBoard.pile(Tableau.class, 1);
			ivBoard.clear();
			ivBoard.put(vT0, new int[][] {{C, 2}, {H, 8}});
			((Card) vT0.getCards().get(0)).setFlipped(false);
			ivBoard.put(vT1, new int[][] {{S, 9}});
			ivBoard.putRest(ivBoard.ivGame.getStock());
			// The id before any move, compared after the two undos below.
			final String vStart = ivBoard.ivGame.getId();

			assertTrue(ivBoard.drag(vT0.getLastCard(), vT1));
			final String vMoved = ivBoard.ivGame.getId();
			assertTrue(ivBoard.ivGame.eventDealStock());
			ivBoard.ivGame.eventUndo();
			assertEquals(vMoved, ivBoard.ivGame.getId());
			ivBoard.ivGame.eventUndo();
			assertEquals(vStart, ivBoard.ivGame.getId());
			// Two undos cost −40, so −20 each.
			assertEquals(-40, ivBoard.ivGame.getScore().getUndo());

			// Record, two actions, undo to the record.
			assertTrue(ivBoard.drag(vT0.getLastCard(), vT1));
			// eventRecordUndo marks this board; eventUndoRecord goes back over both deals to it in
			// one step.
			ivBoard.ivGame.eventRecordUndo();
			assertTrue(ivBoard.ivGame.eventDealStock());
			assertTrue(ivBoard.ivGame.eventDealStock());
			ivBoard.ivGame.eventUndoRecord();
			assertEquals(vMoved, ivBoard.ivGame.getId());
		});
	}

	@Test
	void theStockDealsThenRefillsWhileRedealsAreLeft() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Stock vStock = ivBoard.ivGame.getStock();
			final Pile vWaste = ivBoard.pile(Waste.class, 0);
			// Twenty-four deals empty the 24-card stock into the waste one card a call; the stock
			// stays active because a redeal is left.
			for (int i = 0; i < 24; i++)
			{
				assertTrue(ivBoard.ivGame.eventDealStock());
			}
			assertEquals(Integer.valueOf(2), ivBoard.ivMoves.get(ivBoard.ivMoves.size() - 1));
			assertTrue(vWaste.getLastCard().isFlipped());
			assertTrue(vStock.isActive());
			final String vDealt = ivBoard.ivGame.getId();

			// The 25th call redeals: move type 3, all 24 cards back face down, one redeal counted
			// and −100 scored; undo restores both the id and the count.
			assertTrue(ivBoard.ivGame.eventDealStock());
			assertEquals(Integer.valueOf(3), ivBoard.ivMoves.get(ivBoard.ivMoves.size() - 1));
			assertEquals(24, vStock.getCards().size());
			assertFalse(vStock.getLastCard().isFlipped());
			assertEquals(1, vStock.getRedealsCount());
			assertEquals(-100, ivBoard.ivGame.getScore().getRedeal());
			ivBoard.ivGame.eventUndo();
			assertEquals(vDealt, ivBoard.ivGame.getId());
			assertEquals(0, vStock.getRedealsCount());
		});
		// Disposes the Klondike board before ivBoard is overwritten by the Pyramid board.
		ivBoard.dispose();

		// Pyramid has no redeal: the empty stock turns inactive.
		start("Pyramid");
		Board.onEdt(() -> {
			// In Pyramid the test expects 23 deals to succeed, then an inactive stock that refuses
			// to deal, with 24 cards in the discard.
			for (int i = 0; i < 23; i++)
			{
				assertTrue(ivBoard.ivGame.eventDealStock());
			}
			assertFalse(ivBoard.ivGame.getStock().isActive());
			assertFalse(ivBoard.ivGame.eventDealStock());
			assertEquals(24, ivBoard.pile(Discard.class, 0).getCards().size());
		});
	}

	@Test
	void anAutomaticMoveTakesTheFirstTargetOrCostsPoints() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Pile vF0 = ivBoard.pile(Foundation.class, 0);
			ivBoard.clear();
			ivBoard.put(vF0, new int[][] {{D, 0}});
			final Card v2D = ivBoard.put(ivBoard.pile(Tableau.class, 0), new int[][] {{D, 1}});
			ivBoard.put(ivBoard.pile(Tableau.class, 1), new int[][] {{C, 2}});
			final Card v9H = ivBoard.put(ivBoard.pile(Tableau.class, 2), new int[][] {{H, 8}});
			ivBoard.putRest(ivBoard.ivGame.getStock());

			// The foundation comes before the tableau pile.
			assertTrue(ivBoard.ivGame.eventAutoMove(v2D));
			assertSame(vF0, v2D.getPile());
			assertEquals(Integer.valueOf(7), ivBoard.ivMoves.get(ivBoard.ivMoves.size() - 1));
			// The nine of hearts finds no target, so the auto move fails and costs −20.
			assertFalse(ivBoard.ivGame.eventAutoMove(v9H));
			assertEquals(-20, ivBoard.ivGame.getScore().getAutoMove());
		});
	}

	@Test
	void freecellLimitsARunByTheEmptyCellsAndPiles() throws Throwable
	{

		start("Freecell");
		Board.onEdt(() -> {
			final Pile vT0 = ivBoard.pile(Tableau.class, 0);
			final Pile vT1 = ivBoard.pile(Tableau.class, 1);
			final Pile vT4 = ivBoard.pile(Tableau.class, 4);
			ivBoard.clear();
			// A run of five alternating cards from the nine of spades down; the ten of hearts
			// waits on tableau 1 and the nine of clubs on tableau 4.
			ivBoard.put(vT0, new int[][] {{S, 8}, {H, 7}, {C, 6}, {D, 5}, {S, 4}});
			ivBoard.put(vT1, new int[][] {{H, 9}});
			ivBoard.put(vT4, new int[][] {{C, 8}});
			// Three cells and tableau piles 5 to 7 get one card each, leaving one cell and tableau
			// 3 empty.
			for (int i = 0; i < 3; i++)
			{
				ivBoard.put(ivBoard.pile(Reserve.class, i), new int[][] {{C, i}});
				ivBoard.put(ivBoard.pile(Tableau.class, 5 + i), new int[][] {{D, i}});
			}
			ivBoard.putRest(ivBoard.pile(Tableau.class, 2));
			// putRest lays the cards face down, so the top card of tableau 2 is turned up by hand.
			ivBoard.pile(Tableau.class, 2).getLastCard().setFlipped(true);

			// One empty cell, one empty pile other than the target: 4 cards.
			final Card v9S = (Card) vT0.getCards().get(0);
			final Card v8H = (Card) vT0.getCards().get(1);
			// With one empty cell and one other empty pile the test expects a limit of four cards:
			// the five-card run is refused, the four-card run from the eight of hearts is taken.
			assertFalse(ivBoard.drag(v9S, vT1));
			assertTrue(ivBoard.drag(v8H, vT4));
		});
	}

	@Test
	void canfieldFillsFromTheReserveAndSynchronizesItsFoundations() throws Throwable
	{

		start("Canfield");
		Board.onEdt(() -> {
			final Pile vReserve = ivBoard.pile(Reserve.class, 0);
			final Pile vT0 = ivBoard.pile(Tableau.class, 0);
			final Pile vF1 = ivBoard.pile(Foundation.class, 1);
			ivBoard.clear();
			// Foundation 0 holds the seven of spades as its base, so an empty foundation takes
			// only sevens: the eight of diamonds is refused, the seven of hearts taken.
			ivBoard.put(ivBoard.pile(Foundation.class, 0), new int[][] {{S, 6}});
			ivBoard.put(vReserve, new int[][] {{D, 2}, {C, 8}});
			((Card) vReserve.getCards().get(0)).setFlipped(false);
			final Card v7H = ivBoard.put(vT0, new int[][] {{H, 6}});
			final Card v8D = ivBoard.put(ivBoard.pile(Tableau.class, 1), new int[][] {{D, 7}});
			ivBoard.put(ivBoard.pile(Tableau.class, 2), new int[][] {{S, 12}});
			ivBoard.put(ivBoard.pile(Tableau.class, 3), new int[][] {{C, 12}});
			ivBoard.putRest(ivBoard.ivGame.getStock());

			// An empty foundation takes only the rank of the first one's base.
			assertFalse(ivBoard.drag(v8D, vF1));
			assertTrue(ivBoard.drag(v7H, vF1));

			// The emptied pile is filled from the reserve, whose next card turns up.
			assertEquals(1, vT0.getCards().size());
			assertEquals(8, vT0.getLastCard().getRank());
			assertTrue(vReserve.getLastCard().isFlipped());
			ivBoard.ivGame.eventUndo();
			assertSame(vT0, v7H.getPile());
			assertEquals(2, vReserve.getCards().size());
			assertFalse(((Card) vReserve.getCards().get(0)).isFlipped());
		});
	}

	@Test
	void spiderDealsToEveryPileAndDiscardsCompleteSuits() throws Throwable
	{

		start("Spider");
		Board.onEdt(() -> {
			// The first Spider deal gives one card to each of the ten piles: 4 × 7 + 6 × 6 + 40 =
			// 104 cards in all.
			assertTrue(ivBoard.ivGame.eventDealStock());
			assertEquals(40, ivBoard.ivGame.getStock().getCards().size());
			for (int t = 0; t < 10; t++)
			{
				final Pile vTableau = ivBoard.pile(Tableau.class, t);
				assertEquals(t < 4 ? 7 : 6, vTableau.getCards().size());
				assertTrue(vTableau.getLastCard().isFlipped());
			}

			final Pile vT0 = ivBoard.pile(Tableau.class, 0);
			final Pile vT1 = ivBoard.pile(Tableau.class, 1);
			final Pile vT2 = ivBoard.pile(Tableau.class, 2);
			final Pile vDiscard = ivBoard.pile(Discard.class, 0);
			ivBoard.clear();
			// Tableau 0 gets the spades from King to Ace, tableau 2 the diamonds from King to two
			// with no Ace; put takes the first card of each family and rank that is out of any
			// pile.
			for (int r = 12; r > -1; r--)
			{
				ivBoard.put(vT0, new int[][] {{S, r}});
				if (r > 0)
				{
					ivBoard.put(vT2, new int[][] {{D, r}});
				}
			}
			ivBoard.put(vT1, new int[][] {{H, 12}, {H, 11}, {C, 10}});
			ivBoard.putRest(ivBoard.ivGame.getStock());

			// A run of two families can't be dragged; a suit without its Ace is no discard.
			assertNull(ivBoard.ivGame.eventStartMove((Card) vT1.getCards().get(0)));
			assertFalse(ivBoard.drag((Card) vT2.getCards().get(0), vDiscard));
			assertTrue(ivBoard.drag((Card) vT0.getCards().get(0), vDiscard));
			assertEquals(13, vDiscard.getCards().size());
			// Thirteen discarded cards give 650, so 50 each.
			assertEquals(650, ivBoard.ivGame.getScore().getFoundation());
		});
	}

	@Test
	void lockedCardsCantBeDragged() throws Throwable
	{

		// Klondike whose Aces and King of hearts are locked.
		startKlondike("LockCards=X", "LockCards=*-0|2-12");
		Board.onEdt(() -> {
			ivBoard.clear();
			final Card vAC = ivBoard.put(ivBoard.pile(Tableau.class, 0), new int[][] {{C, 0}});
			final Card vKH = ivBoard.put(ivBoard.pile(Tableau.class, 1), new int[][] {{H, 12}});
			final Card vKS = ivBoard.put(ivBoard.pile(Tableau.class, 2), new int[][] {{S, 12}});
			ivBoard.putRest(ivBoard.ivGame.getStock());
			assertNull(ivBoard.ivGame.eventStartMove(vAC));
			assertNull(ivBoard.ivGame.eventStartMove(vKH));
			assertTrue(ivBoard.drag(vKS, ivBoard.pile(Tableau.class, 3)));
		});
	}

	@Test
	void theWinningMoveScoresTheBonusAndTellsTheVictory() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			ivBoard.clear();
			// All four foundations are filled except the King of diamonds, 51 cards, so the drag
			// below lays the last card.
			for (int f = 0; f < 4; f++)
			{
				for (int r = 0; r < 13; r++)
				{
					if (f < 3 || r < 12)
					{
						ivBoard.put(ivBoard.pile(Foundation.class, f), new int[][] {{f, r}});
					}
				}
			}
			final Card vKD = ivBoard.put(ivBoard.pile(Tableau.class, 0), new int[][] {{D, 12}});
			assertFalse(ivBoard.ivGame.isWon());
			assertTrue(ivBoard.drag(vKD, ivBoard.pile(Foundation.class, 3)));
			assertTrue(ivBoard.ivGame.isWon());
			assertEquals(1, ivBoard.ivWon);
			// 52 cards at 100 each give the 5200 expected before the bonus.
			assertEquals(5200 + ivBoard.ivGame.getScore().getBonus(),
					ivBoard.ivGame.getScore().getTotal());
		});
	}

	@Test
	void aCompleteTableauPileScores() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final Tableau vT0 = (Tableau) ivBoard.pile(Tableau.class, 0);
			ivBoard.clear();
			// Kings down to twos, spades on even ranks and hearts on odd ones, so the Ace of
			// spades (rank 0, even) ends the alternate-colour run.
			for (int r = 12; r > 0; r--)
			{
				ivBoard.put(vT0, new int[][] {{r % 2 == 0 ? S : H, r}});
			}
			final Card vAS = ivBoard.put(ivBoard.pile(Tableau.class, 1), new int[][] {{S, 0}});
			ivBoard.putRest(ivBoard.ivGame.getStock());
			assertFalse(vT0.isComplete());
			assertTrue(ivBoard.drag(vAS, vT0));
			assertTrue(vT0.isComplete());
			// A complete pile of 13 cards scores 1300.
			assertEquals(1300, ivBoard.ivGame.getScore().getTableau());
		});
	}

	@Test
	void theWiseMansSearchTellsNothingAndCostsNothing() throws Throwable
	{

		start("Klondike");
		Board.onEdt(() -> {
			final int vCalls = ivBoard.ivMoves.size();
			// The flag is static, so the finally block turns it off again, or later tests would
			// run under it.
			Game.setAIControlled(true);
			try
			{
				assertFalse(ivBoard.ivGame.eventAutoMove(ivBoard.ivGame.getStock().getLastCard()));
				for (int i = 0; i < 25; i++)
				{
					ivBoard.ivGame.eventDealStock();
				}
				ivBoard.ivGame.eventUndo();
			}
			finally
			{
				Game.setAIControlled(false);
			}
			// Under the flag no move call reaches the listener and nothing is scored or counted as
			// played.
			assertEquals(vCalls, ivBoard.ivMoves.size());
			assertEquals(0, ivBoard.ivGame.getScore().getTotal());
			assertFalse(ivBoard.ivGame.isPlayed());
		});
	}

	@Test
	void pauseStopsTheClock() throws Throwable
	{

		start("Fan");
		Board.onEdt(() -> ivBoard.ivGame.eventPause());
		// The sleeps run off the event thread so the game clock can tick between the calls.
		Thread.sleep(1300);
		assertEquals(0, ivBoard.ivGame.getScore().getTime());
		Board.onEdt(() -> ivBoard.ivGame.eventRestart());
		Thread.sleep(1300);
		assertTrue(ivBoard.ivGame.getScore().getTime() > 0);
	}

	@Test
	void aPyramidGridShiftsEachRowHalfAColumnRightOfTheRowBelow() throws Throwable
	{

		// The replaced grid text gives Klondike a pyramid grid, as the test name says: the stock
		// sits above tableau 0 and half a column right, e.g. 700 / 7 / 2 = 50 pixels for a
		// 700-pixel board, within 1.
		startKlondike("Grid=0", "Grid=2");
		Board.onEdt(() -> {
			final Point vStock = ((Component) ivBoard.ivGame.getStock().getListener()).getLocation();
			final Point vT0 = ((Component) ivBoard.pile(Tableau.class, 0).getListener()).getLocation();
			assertTrue(vStock.y < vT0.y);
			assertEquals(ivBoard.ivGameUI.getWidth() / 7 / 2, vStock.x - vT0.x, 1);
		});
	}

	/**
	 * Klondike whose game file has one text replaced.
	 */
	private void startKlondike(final String pText, final String pReplacement) throws Throwable
	{

		final File vFile = File.createTempFile("Klondike", ".dat");
		vFile.deleteOnExit();
		// The game file is deflate-compressed text; it is inflated, edited and deflated again into
		// a temporary file.
		final InflaterInputStream vIn = new InflaterInputStream(
				new FileInputStream(Tools.DIR_GAMES + "Klondike.dat"));
		final String vText = new String(vIn.readAllBytes()).replace(pText, pReplacement);
		vIn.close();
		final DeflaterOutputStream vOut = new DeflaterOutputStream(new FileOutputStream(vFile));
		vOut.write(vText.getBytes());
		vOut.close();

		// The normal Klondike is started first to build the board; the edited file is then decoded
		// over it and started again.
		start("Klondike");
		Board.onEdt(() -> {
			try
			{
				new GameCodec(ivBoard.ivGame, ivBoard.ivGameUI).decode(vFile);
			}
			catch (final Exception e)
			{
				// Runnable can't throw checked exceptions; onEdt rethrows this wrapper as the
				// cause of the invocation failure.
				throw new RuntimeException(e);
			}
			ivBoard.ivGame.eventStart();
		});
	}

	private void start(final String pGame) throws Throwable
	{

		Board.onEdt(() -> {
			try
			{
				// Board builds Swing components and starts the game, so it is built on the event
				// thread too.
				ivBoard = new Board(pGame);
			}
			catch (final Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}
}
