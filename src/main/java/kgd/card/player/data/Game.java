package kgd.card.player.data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Timer;

/**
 * A solitaire game: its piles, its cards, its rules and its score.<br>
 * Every player action comes through an event method.
 */
public class Game
{

	/**
	 * Is the artificial intelligence searching the game?
	 */
	private static boolean cvAIControlled = false;

	/**
	 * Listener told of the moves, can be null.
	 */
	private GameListener ivListener = null;

	/**
	 * Constructor data, from the game file.
	 */
	private String ivName = null;

	/**
	 * "X" means no locked cards; otherwise '|'-separated "family-rank" tokens, where "*" matches
	 * any.
	 */
	private String ivLockCards = "X";

	private boolean ivFreecell = false;

	private boolean ivSynchronizedFoundations = false;

	/**
	 * Piles in file order.
	 */
	private List ivPiles = new ArrayList(30);

	/**
	 * Cards of all the decks.
	 */
	private List ivCards = new ArrayList(104);

	/**
	 * The stock pile, can be null.
	 */
	private Stock ivStock = null;

	/**
	 * Replaced by a fresh Score, sized by the deck count, on every start.
	 */
	private Score ivScore = new Score();

	/**
	 * Undo list, last is newest.
	 */
	private List ivUndos = new ArrayList(200);

	/**
	 * Undo list length when recording began.
	 */
	private int ivRecord = 0;

	/**
	 * While false, every event that moves cards does nothing.
	 */
	private boolean ivRunning = false;

	/**
	 * Reset by eventStart; set only by player actions made outside an AI search.
	 */
	private boolean ivPlayed = false;

	/**
	 * Counts the seconds played.
	 */
	private Timer ivTimer;

	/**
	 * Create an empty game.
	 */
	public Game()
	{

		// The Swing timer fires on the event dispatch thread every 1000 ms, one second of score
		// time per tick.
		ivTimer = new Timer(1000, new ActionListener()
		{
			public void actionPerformed(final ActionEvent pEvent)
			{
				eventTick();
			}
		});
	}

	/**
	 * Is the artificial intelligence searching the game?
	 */
	public static boolean isAIControlled()
	{

		return cvAIControlled;
	}

	/**
	 * While the artificial intelligence searches, no listener is told,
	 * no penalty is given and the clock does not count.
	 */
	public static void setAIControlled(final boolean pAIControlled)
	{

		cvAIControlled = pAIControlled;
	}

	/**
	 * Add a card or a pile, in file order.
	 */
	public void addWidget(final Widget pWidget)
	{

		if (pWidget instanceof Card)
		{
			ivCards.add(pWidget);
			return;
		}
		ivPiles.add(pWidget);
		if (pWidget instanceof Stock)
		{
			// A file with several Stock piles keeps the last one added.
			ivStock = (Stock) pWidget;
		}
	}

	/**
	 * Add the piles stacking the suit, in file order, to the targets.
	 * 
	 * @param pFoundations
	 *     true for the Foundation and Discard piles only, false for the others
	 */
	private void addTargets(final List pTargets, final Suit pSuit,
			final Pile pSource, final boolean pFoundations)
	{

		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			// The source is skipped so a run is never dropped back where it lies; the flag lets
			// the caller list foundation targets before the others.
			if (vPile == pSource || isFoundation(vPile) != pFoundations)
			{
				continue;
			}
			final Widget vWidget = vPile.getWidgetForStacking(pSuit);
			if (vWidget != null && checkFreecell(pSuit, vPile)
					&& checkSynchronized(pSuit, vPile))
			{
				pTargets.add(vWidget);
			}
		}
	}

	/**
	 * Show the pile's cards as its visibility says.
	 */
	private void applyVisibility(final Pile pPile)
	{

		final List vCards = pPile.getCards();
		for (int i = 0; i < vCards.size(); i++)
		{
			if (pPile.getVisibility() == Pile.VISIBILITY_NONE)
			{
				flip((Card) vCards.get(i), false);
			}
			else if (pPile.getVisibility() == Pile.VISIBILITY_ALL
					|| i == vCards.size() - 1)
			{
				flip((Card) vCards.get(i), true);
			}
		}
	}

	/**
	 * Can the empty stock take back the cards of its receiving piles?
	 */
	private boolean canRefill()
	{

		// A maximum of 100 or more means unlimited redeals; below that, refills stop once the
		// count reaches the maximum.
		if (!ivStock.getCards().isEmpty() || (ivStock.getMaxRedeals() < 100
				&& ivStock.getRedealsCount() >= ivStock.getMaxRedeals()))
		{
			return false;
		}
		final List vPiles = findPiles(ivStock.getPilesToDeal());
		for (int i = 0; i < vPiles.size(); i++)
		{
			if (!((Pile) vPiles.get(i)).getCards().isEmpty())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Freecell games: a dragged run holds at most (empty Reserve piles + 1)
	 * x 2^(empty Tableau piles other than the target) cards.
	 */
	private boolean checkFreecell(final Suit pSuit, final Pile pTarget)
	{

		if (!ivFreecell)
		{
			return true;
		}
		int vReserves = 0;
		int vTableaus = 0;
		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			if (!vPile.getCards().isEmpty())
			{
				continue;
			}
			if (vPile instanceof Reserve)
			{
				vReserves++;
			}
			else if (vPile instanceof Tableau && vPile != pTarget)
			{
				vTableaus++;
			}
		}
		// Example: 2 empty Reserves and 1 other empty Tableau allow (2 + 1) << 1 = 6 cards.
		return pSuit.getCards().size() <= (vReserves + 1) << vTableaus;
	}

	/**
	 * Synchronized foundations: an empty Foundation takes only a card of the
	 * rank of the bottom card of the first non-empty Foundation.
	 */
	private boolean checkSynchronized(final Suit pSuit, final Pile pTarget)
	{

		if (!ivSynchronizedFoundations || !(pTarget instanceof Foundation)
				|| !pTarget.getCards().isEmpty())
		{
			return true;
		}
		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			if (vPile instanceof Foundation && !vPile.getCards().isEmpty())
			{
				// Only the first non-empty Foundation in file order is compared.
				return ((Card) vPile.getCards().get(0)).getRank()
						== ((Card) pSuit.getCards().get(0)).getRank();
			}
		}
		return true;
	}

	/**
	 * Player moves a card to its first target.
	 * 
	 * @return false for a wrong move, which costs points
	 */
	public boolean eventAutoMove(final Card pCard)
	{

		if (!ivRunning)
		{
			return false;
		}
		final Drag vDrag = eventStartMove(pCard);
		if (vDrag == null || vDrag.getTargetWidgets().isEmpty())
		{
			if (!cvAIControlled)
			{
				// A refused move costs 20 points outside AI search; the listener still hears of
				// the state change.
				ivScore.setAutoMove(ivScore.getAutoMove() - 20);
			}
			fireStateChanged();
			return false;
		}
		// Index 0 is the first target found, a Foundation or Discard if one takes the card.
		vDrag.setTargetIndex(0);
		moveDrag(vDrag, 7);
		return true;
	}

	/**
	 * Player clicks the stock: deal it, or refill it when it is empty.
	 * 
	 * @return false when neither is possible
	 */
	public boolean eventDealStock()
	{

		if (!ivRunning || ivStock == null)
		{
			return false;
		}
		final List vPiles = findPiles(ivStock.getPilesToDeal());
		int vMode = Undo.UNDO_USER;
		if (!ivStock.getCards().isEmpty())
		{
			// Example: a mode of 3 and 2 receiving piles deal at most 6 cards, fewer when the
			// stock runs short.
			final int vCount = Math.min(ivStock.getCards().size(),
					ivStock.getMode() * vPiles.size());
			fireMoveBegin(2, vCount);
			for (int i = 0; i < vPiles.size(); i++)
			{
				if (!turnCards(ivStock, (Pile) vPiles.get(i), ivStock.getMode(),
						vMode).isEmpty())
				{
					// Only the first pile that takes cards gets the user mode, so one undo reverts
					// the whole deal.
					vMode = Undo.UNDO_AUTO;
				}
			}
			endAction(2, vCount);
			return true;
		}
		if (!canRefill())
		{
			return false;
		}
		int vCount = 0;
		for (int i = 0; i < vPiles.size(); i++)
		{
			vCount += ((Pile) vPiles.get(i)).getCards().size();
		}
		fireMoveBegin(3, vCount);
		// Going from the last receiving pile back to the first leaves the first pile's bottom card
		// on top of the stock.
		for (int i = vPiles.size() - 1; i > -1; i--)
		{
			final Pile vPile = (Pile) vPiles.get(i);
			if (!turnCards(vPile, ivStock, vPile.getCards().size(), vMode)
					.isEmpty())
			{
				vMode = Undo.UNDO_AUTO;
			}
		}
		final int vRedeals = ivStock.getRedealsCount();
		// Noted before the change, so revert restores the old count.
		ivUndos.add(new UndoState(ivStock, "RedealsCount",
				String.valueOf(vRedeals), String.valueOf(vRedeals + 1)));
		ivStock.setRedealsCount(vRedeals + 1);
		if (!cvAIControlled)
		{
			// Each refill costs 100 points outside AI search.
			ivScore.setRedeal(ivScore.getRedeal() - 100);
		}
		endAction(3, vCount);
		return true;
	}

	/**
	 * Pause the clock.
	 */
	public void eventPause()
	{

		ivTimer.stop();
	}

	/**
	 * Remember the undo list for undoing back to it later.
	 */
	public void eventRecordUndo()
	{

		ivRecord = ivUndos.size();
	}

	/**
	 * Resume the clock of a running game.
	 */
	public void eventRestart()
	{

		if (ivRunning)
		{
			ivTimer.start();
		}
	}

	/**
	 * Start the game: shuffle and deal the cards, start the clock.
	 */
	public void eventStart()
	{

		ivScore = new Score(getDecks());
		ivRecord = 0;
		ivPlayed = false;
		// A copy, so shuffling and dealing leave the order of ivCards untouched.
		final List vCards = new ArrayList(ivCards);
		for (int i = 0; i < vCards.size(); i++)
		{
			((Card) vCards.get(i)).move(null);
			((Card) vCards.get(i)).setFlipped(false);
		}
		Collections.shuffle(vCards);
		fireMoveBegin(0, vCards.size());
		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			if (vPile != ivStock)
			{
				// The setup of any pile but the stock must be a card count; parseInt throws on
				// anything else.
				final int vCount = Integer.parseInt(vPile.getSetup());
				// deal clears this view, which removes the cards from vCards, so the next pile
				// takes the following ones. Example: setups 1 and 2 take shuffled cards 0, then 1
				// and 2.
				deal(vCards.subList(0, vCount), vPile);
			}
		}
		if (ivStock != null)
		{
			// The stock takes every card the other piles left.
			deal(vCards, ivStock);
		}
		updatePiles();
		// Cleared after updatePiles, so the setup flips and stock activity can't be undone.
		ivUndos.clear();
		updateScore();
		fireMoveEnd(0, ivCards.size());
		ivRunning = true;
		// restart also starts a stopped timer with a full first second.
		ivTimer.restart();
		fireStateChanged();
	}

	/**
	 * Start dragging a card.
	 * 
	 * @return null when no game runs or the card can't be dragged,
	 *     else the dragged cards with every target widget
	 */
	public Drag eventStartMove(final Card pCard)
	{

		if (!ivRunning)
		{
			return null;
		}
		final Pile vSource = pCard.getPile();
		final Suit vSuit = vSource.getSuitForDragging(pCard);
		if (vSuit == null || isLocked(vSuit))
		{
			return null;
		}
		final List vTargets = new ArrayList(20);
		// Foundation targets first, then the others, both in file order.
		addTargets(vTargets, vSuit, vSource, true);
		addTargets(vTargets, vSuit, vSource, false);
		return new Drag(vSuit.getCards(), vTargets);
	}

	/**
	 * Stop the game and its clock.
	 */
	public void eventStop()
	{

		ivTimer.stop();
		ivRunning = false;
	}

	/**
	 * Drop the dragged cards on the drag's target, or send them back
	 * without a target.
	 */
	public void eventStopMove(final Drag pDrag)
	{

		// Below 0 the drop found no target: the cards are shown back on their pile, and neither
		// the game nor the undo list changes.
		if (pDrag.getTargetIndex() > -1)
		{
			moveDrag(pDrag, 4);
			return;
		}
		final List vCards = pDrag.getSourceCards();
		final Pile vSource = ((Card) vCards.get(0)).getPile();
		fireMoveBegin(6, vCards.size());
		fireMoveCards(vCards, vSource, vSource);
		fireMoveEnd(6, vCards.size());
	}

	/**
	 * One second more of play.
	 */
	private void eventTick()
	{

		if (cvAIControlled)
		{
			return;
		}
		ivScore.setTime(ivScore.getTime() + 1);
		fireStateChanged();
	}

	/**
	 * Undo the last player action and what it caused.
	 */
	public void eventUndo()
	{

		if (!ivRunning || ivUndos.isEmpty())
		{
			return;
		}
		final int vCount = ivUndos.size();
		fireMoveBegin(5, vCount);
		Undo vUndo;
		do
		{
			// Pops entries down to and including the newest user entry, so the automatic actions
			// it caused go with it.
			vUndo = (Undo) ivUndos.remove(ivUndos.size() - 1);
			revert(vUndo);
		}
		while (vUndo.getMode() != Undo.UNDO_USER && !ivUndos.isEmpty());
		if (!cvAIControlled)
		{
			// Each undo costs 20 points outside AI search.
			ivScore.setUndo(ivScore.getUndo() - 20);
		}
		updateScore();
		fireMoveEnd(5, vCount);
		fireStateChanged();
	}

	/**
	 * Undo back to the recorded undo list.
	 */
	public void eventUndoRecord()
	{

		// ivRunning is tested on each pass because eventUndo does nothing on a stopped game, which
		// would loop forever.
		while (ivRunning && ivUndos.size() > ivRecord)
		{
			eventUndo();
		}
	}

	/**
	 * Deal cards at the start.
	 */
	private void deal(final List pCards, final Pile pPile)
	{

		if (pCards.isEmpty())
		{
			return;
		}
		// Copied before clearing, since clearing a subList removes the cards from the list behind
		// it.
		final List vCards = new ArrayList(pCards);
		pCards.clear();
		fireMoveBegin(1, vCards.size());
		for (int i = 0; i < vCards.size(); i++)
		{
			((Card) vCards.get(i)).move(pPile);
		}
		fireMoveCards(vCards, null, pPile);
		fireMoveEnd(1, vCards.size());
	}

	/**
	 * Finish a player action: automatic actions, score, listener.
	 */
	private void endAction(final int pType, final int pCount)
	{

		if (!cvAIControlled)
		{
			ivPlayed = true;
		}
		updatePiles();
		updateScore();
		fireMoveEnd(pType, pCount);
		fireStateChanged();
		// isWon reads the score, so updateScore must run before it.
		if (isWon() && isNotifying())
		{
			ivListener.gameWon();
		}
	}

	/**
	 * The piles whose class name ends with one of the names.
	 * 
	 * @param pNames
	 *     class names separated by '|'
	 */
	private List findPiles(final String pNames)
	{

		final List vPiles = new ArrayList(10);
		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			final StringTokenizer vTokenizer = new StringTokenizer(pNames, "|");
			while (vTokenizer.hasMoreTokens())
			{
				// Suffix match on the full class name: "Tableau" matches every class whose name
				// ends with it.
				if (vPile.getClass().getName().endsWith(vTokenizer.nextToken()))
				{
					vPiles.add(vPile);
					break;
				}
			}
		}
		return vPiles;
	}

	private void fireMoveBegin(final int pType, final int pCount)
	{

		if (isNotifying())
		{
			ivListener.gameMoveBegin(pType, pCount);
		}
	}

	private void fireMoveCards(final List pCards, final Pile pSource,
			final Pile pTarget)
	{

		if (isNotifying())
		{
			ivListener.gameMoveCards(pCards, pSource, pTarget);
		}
	}

	private void fireMoveEnd(final int pType, final int pCount)
	{

		if (isNotifying())
		{
			ivListener.gameMoveEnd(pType, pCount);
		}
	}

	private void fireStateChanged()
	{

		if (isNotifying())
		{
			ivListener.gameStateChanged();
		}
	}

	/**
	 * Turn a card face up or down, noted for undo.
	 */
	private void flip(final Card pCard, final boolean pFlipped)
	{

		// An unchanged card adds no undo entry.
		if (pCard.isFlipped() == pFlipped)
		{
			return;
		}
		ivUndos.add(new UndoState(pCard, "Flipped",
				String.valueOf(!pFlipped), String.valueOf(pFlipped)));
		pCard.setFlipped(pFlipped);
	}

	/**
	 * All the cards of the game.
	 */
	public List getCards()
	{

		return ivCards;
	}

	/**
	 * Game name without spaces.
	 */
	public String getCondensedName()
	{

		// Example: "Two Suits" gives "TwoSuits".
		return ivName.replace(" ", "");
	}

	/**
	 * Number of 52 card decks.
	 */
	public int getDecks()
	{

		// Example: 104 cards give 2 decks; integer division drops any extra cards.
		return ivCards.size() / 52;
	}

	/**
	 * Game state identifier: the piles' ids in file order.
	 */
	public String getId()
	{

		final StringBuffer vBuffer = new StringBuffer();
		for (int i = 0; i < ivPiles.size(); i++)
		{
			// Every pile adds a '/' even when its id is empty, so positions stay apart.
			vBuffer.append(((Pile) ivPiles.get(i)).getId()).append("/");
		}
		return vBuffer.toString();
	}

	public String getName()
	{

		return ivName;
	}

	/**
	 * Piles a move can start from: Waste, Reserve, Tableau piles, then the Stock.
	 */
	public List getOrderedSourcePiles()
	{

		final Class[] vOrder = {Waste.class, Reserve.class, Tableau.class,
				Stock.class};
		final List vPiles = new ArrayList(ivPiles.size());
		for (int c = 0; c < vOrder.length; c++)
		{
			for (int i = 0; i < ivPiles.size(); i++)
			{
				if (vOrder[c].isInstance(ivPiles.get(i)))
				{
					vPiles.add(ivPiles.get(i));
				}
			}
		}
		return vPiles;
	}

	public Score getScore()
	{

		return ivScore;
	}

	/**
	 * The stock pile, can be null.
	 */
	public Stock getStock()
	{

		return ivStock;
	}

	/**
	 * Setup a new game, before its widgets are added.
	 */
	public void initialize(final String pName, final String pLockCards,
			final boolean pFreecell, final boolean pSynchronizedFoundations)
	{

		// The clock stops first, so no tick reaches a game being rebuilt.
		eventStop();
		ivName = pName;
		ivLockCards = pLockCards;
		ivFreecell = pFreecell;
		ivSynchronizedFoundations = pSynchronizedFoundations;
		ivPiles.clear();
		ivCards.clear();
		ivStock = null;
		ivUndos.clear();
	}

	/**
	 * Does every Tableau pile drag only its last card?
	 */
	public boolean isFan()
	{

		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			if (vPile instanceof Tableau && vPile.getDragType() != Pile.DRAG_LAST)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Foundation and Discard piles count for the score.
	 */
	private boolean isFoundation(final Pile pPile)
	{

		return pPile instanceof Foundation || pPile instanceof Discard;
	}

	/**
	 * Does the suit hold a card of the LockCards list?
	 */
	private boolean isLocked(final Suit pSuit)
	{

		if (ivLockCards.equals("X"))
		{
			return false;
		}
		final StringTokenizer vTokenizer = new StringTokenizer(ivLockCards, "|");
		while (vTokenizer.hasMoreTokens())
		{
			final String vToken = vTokenizer.nextToken();
			// Each token needs a '-'; without one, substring throws.
			final String vFamily = vToken.substring(0, vToken.indexOf('-'));
			final String vRank = vToken.substring(vToken.indexOf('-') + 1);
			for (int i = 0; i < pSuit.getCards().size(); i++)
			{
				final Card vCard = (Card) pSuit.getCards().get(i);
				// Family and rank compare by their decimal string forms.
				if ((vFamily.equals("*") || vFamily.equals(String.valueOf(vCard.getFamily())))
						&& (vRank.equals("*") || vRank.equals(String.valueOf(vCard.getRank()))))
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean isNotifying()
	{

		// AI search silences the listener, whoever is set.
		return ivListener != null && !cvAIControlled;
	}

	/**
	 * Has the player moved or dealt since the start?
	 */
	public boolean isPlayed()
	{

		return ivPlayed;
	}

	public boolean isRunning()
	{

		return ivRunning;
	}

	public boolean isWon()
	{

		return ivScore.isComplete();
	}

	/**
	 * Move the dragged cards onto the target.
	 */
	private void moveDrag(final Drag pDrag, final int pType)
	{

		// The undo entry keeps this copy of the moved cards.
		final List vCards = new ArrayList(pDrag.getSourceCards());
		final Pile vSource = ((Card) vCards.get(0)).getPile();
		final Pile vTarget = ((Widget) pDrag.getTargetWidgets()
				.get(pDrag.getTargetIndex())).getPile();
		fireMoveBegin(pType, vCards.size());
		for (int i = 0; i < vCards.size(); i++)
		{
			((Card) vCards.get(i)).move(vTarget);
		}
		// One user entry for the whole run; the automatic actions of endAction follow it.
		ivUndos.add(new UndoMove(Undo.UNDO_USER, vCards, vSource, vTarget));
		fireMoveCards(vCards, vSource, vTarget);
		endAction(pType, vCards.size());
	}

	/**
	 * Revert one undo entry.
	 */
	private void revert(final Undo pUndo)
	{

		if (pUndo instanceof UndoMove)
		{
			final UndoMove vMove = (UndoMove) pUndo;
			for (int i = 0; i < vMove.getCards().size(); i++)
			{
				((Card) vMove.getCards().get(i)).move(vMove.getFromPile());
			}
			fireMoveCards(vMove.getCards(), vMove.getToPile(), vMove.getFromPile());
			return;
		}
		final UndoState vState = (UndoState) pUndo;
		final String vOld = vState.getOldValue();
		// Any property other than Flipped or Active is taken to be the stock's RedealsCount.
		if (vState.getProperty().equals("Flipped"))
		{
			((Card) vState.getWidget()).setFlipped(Boolean.valueOf(vOld).booleanValue());
		}
		else if (vState.getProperty().equals("Active"))
		{
			((Pile) vState.getWidget()).setActive(Boolean.valueOf(vOld).booleanValue());
		}
		else
		{
			((Stock) vState.getWidget()).setRedealsCount(Integer.parseInt(vOld));
		}
	}

	/**
	 * Set the listener told of the moves.
	 */
	public void setListener(final GameListener pListener)
	{

		ivListener = pListener;
	}

	/**
	 * Move cards one by one from the top of a pile onto another, as a deal
	 * turns them. Each card is an undo entry, the first of the given mode.
	 * 
	 * @return the moved cards, in their order in the target pile
	 */
	private List turnCards(final Pile pSource, final Pile pTarget,
			final int pCount, final int pMode)
	{

		final List vCards = new ArrayList(pCount);
		while (vCards.size() < pCount && !pSource.getCards().isEmpty())
		{
			final Card vCard = pSource.getLastCard();
			final List vMoved = new ArrayList(1);
			vMoved.add(vCard);
			vCard.move(pTarget);
			// Only the first card carries the given mode, so an undo of that mode pops the whole
			// turn.
			ivUndos.add(new UndoMove(vCards.isEmpty() ? pMode : Undo.UNDO_AUTO,
					vMoved, pSource, pTarget));
			vCards.add(vCard);
		}
		if (!vCards.isEmpty())
		{
			fireMoveCards(vCards, pSource, pTarget);
		}
		return vCards;
	}

	/**
	 * Automatic actions after a player action, each noted for undo:
	 * empty piles filled from their FillPile, visibility, stock activity.
	 */
	private void updatePiles()
	{

		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			// "X" means the pile has no fill pile.
			if (vPile.getCards().isEmpty() && !vPile.getFillPile().equals("X"))
			{
				final List vSources = findPiles(vPile.getFillPile());
				for (int s = 0; s < vSources.size(); s++)
				{
					// Only one card is taken, from the first listed source that has one.
					if (!turnCards((Pile) vSources.get(s), vPile, 1,
							Undo.UNDO_AUTO).isEmpty())
					{
						break;
					}
				}
			}
		}
		for (int i = 0; i < ivPiles.size(); i++)
		{
			applyVisibility((Pile) ivPiles.get(i));
		}
		if (ivStock != null)
		{
			// Active when the stock can deal or refill; a change is noted for undo.
			final boolean vActive = !ivStock.getCards().isEmpty() || canRefill();
			if (vActive != ivStock.isActive())
			{
				ivUndos.add(new UndoState(ivStock, "Active",
						String.valueOf(!vActive), String.valueOf(vActive)));
				ivStock.setActive(vActive);
			}
		}
	}

	/**
	 * Score the cards on Foundation and Discard piles and in complete Tableau piles.
	 */
	private void updateScore()
	{

		int vFoundation = 0;
		int vTableau = 0;
		for (int i = 0; i < ivPiles.size(); i++)
		{
			final Pile vPile = (Pile) ivPiles.get(i);
			if (isFoundation(vPile))
			{
				vFoundation += vPile.getCards().size();
			}
			else if (vPile instanceof Tableau && ((Tableau) vPile).isComplete())
			{
				vTableau += vPile.getCards().size();
			}
		}
		// Example: 1 deck gives 100 points a card and 2 decks give 50, so a full game scores 5200
		// either way.
		final int vWorth = 5200 / (52 * getDecks());
		ivScore.setFoundation(vFoundation * vWorth);
		ivScore.setTableau(vTableau * vWorth);
	}
}
