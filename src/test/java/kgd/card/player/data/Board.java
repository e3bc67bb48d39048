package kgd.card.player.data;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import kgd.card.player.gui.GameUI;
import kgd.card.player.gui.PileUI;
import kgd.card.player.io.GameCodec;

/**
 * A game file loaded as the program loads it, its GameUI shown in a frame;
 * the listener remembers the calls.
 */
final class Board implements GameListener
{

	final Game ivGame = new Game();

	final GameUI ivGameUI = new GameUI(ivGame);

	final JFrame ivFrame = new JFrame();

	/**
	 * Types of the gameMoveBegin calls.
	 */
	final List ivMoves = new ArrayList();

	int ivWon = 0;

	/**
	 * Load and start a game file of the home folder.
	 */
	Board(final String pGame) throws Exception
	{

		// The listener is set before decoding and starting, so the move made by eventStart is
		// recorded in ivMoves.
		ivGame.setListener(this);
		ivGameUI.setCardSet("Plain");
		ivGameUI.setCardBack("Blue");
		ivGameUI.setScale(GameUI.SCALE_640);
		ivGameUI.setAnims(1);
		ivFrame.getContentPane().add(ivGameUI);
		ivFrame.setSize(800, 600);
		ivFrame.setVisible(true);
		new GameCodec(ivGame, ivGameUI).decode(pGame + ".dat");
		ivGame.eventStart();
	}

	/**
	 * Run on the event thread, as the program does.
	 */
	static void onEdt(final Runnable pRunnable) throws Throwable
	{

		try
		{
			SwingUtilities.invokeAndWait(pRunnable);
		}
		catch (final InvocationTargetException e)
		{
			// The cause is thrown again so a failing assertion inside the Runnable shows as
			// itself.
			throw e.getCause();
		}
	}

	/**
	 * Piles in file order.
	 */
	List piles()
	{

		final List vPiles = new ArrayList();
		final Component[] vComponents = ivGameUI.getComponents();
		// The piles are walked from last to first to give them in file order.
		for (int i = vComponents.length - 1; i > -1; i--)
		{
			if (vComponents[i] instanceof PileUI)
			{
				vPiles.add(((PileUI) vComponents[i]).getPile());
			}
		}
		return vPiles;
	}

	/**
	 * The i-th pile of a class, in file order.
	 */
	Pile pile(final Class pClass, final int pIndex)
	{

		final List vPiles = piles();
		int vFound = 0;
		for (int i = 0; i < vPiles.size(); i++)
		{
			// Because of the &&, vFound counts only piles of the class, and pIndex counts from 0.
			// The result is null when there are too few piles.
			if (pClass.isInstance(vPiles.get(i)) && vFound++ == pIndex)
			{
				return (Pile) vPiles.get(i);
			}
		}
		return null;
	}

	/**
	 * Take every card out of its pile.
	 */
	void clear()
	{

		// Cards moved to null belong to no pile, and only such cards are taken by put and putRest.
		for (int i = 0; i < ivGame.getCards().size(); i++)
		{
			((Card) ivGame.getCards().get(i)).move(null);
		}
	}

	/**
	 * Put cards out of any pile on a pile, face up.
	 * 
	 * @param pCards
	 *     family and rank of each card
	 */
	Card put(final Pile pPile, final int[][] pCards)
	{

		// Every listed card must still be out of a pile. The card moved last is returned.
		Card vCard = null;
		for (int c = 0; c < pCards.length; c++)
		{
			for (int i = 0; i < ivGame.getCards().size(); i++)
			{
				vCard = (Card) ivGame.getCards().get(i);
				if (vCard.getPile() == null && vCard.getFamily() == pCards[c][0]
						&& vCard.getRank() == pCards[c][1])
				{
					vCard.move(pPile);
					vCard.setFlipped(true);
					break;
				}
			}
		}
		return vCard;
	}

	/**
	 * Put every card out of any pile on a pile, face down.
	 */
	void putRest(final Pile pPile)
	{

		for (int i = 0; i < ivGame.getCards().size(); i++)
		{
			final Card vCard = (Card) ivGame.getCards().get(i);
			if (vCard.getPile() == null)
			{
				vCard.move(pPile);
				vCard.setFlipped(false);
			}
		}
	}

	/**
	 * Drag a card to the first target of a pile.
	 * 
	 * @return false when the card can't be dragged or the pile is no target
	 */
	boolean drag(final Card pCard, final Pile pTarget)
	{

		final Drag vDrag = ivGame.eventStartMove(pCard);
		if (vDrag == null)
		{
			return false;
		}
		for (int i = 0; i < vDrag.getTargetWidgets().size(); i++)
		{
			if (((Widget) vDrag.getTargetWidgets().get(i)).getPile() == pTarget)
			{
				// The first target widget lying on the pile is chosen.
				vDrag.setTargetIndex(i);
				ivGame.eventStopMove(vDrag);
				return true;
			}
		}
		return false;
	}

	void dispose()
	{

		ivGame.eventStop();
		ivFrame.dispose();
	}

	public void gameMoveBegin(final int pType, final int pCount)
	{

		ivMoves.add(Integer.valueOf(pType));
		// The call is passed on so GameUI sees the same moves the program shows.
		ivGameUI.moveBegin(pType, pCount);
	}

	public void gameMoveCards(final List pCards, final Pile pSourcePile,
			final Pile pTargetPile)
	{
	}

	public void gameMoveEnd(final int pType, final int pCount)
	{

		ivGameUI.moveEnd(pType, pCount);
	}

	public void gameStateChanged()
	{
	}

	public void gameWon()
	{

		// Tests expect exactly one call for a won game.
		ivWon++;
	}
}
