package kgd.card.player.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Foundation, pile, tableau, ...<br>
 * A list of cards.
 */
public class Pile extends Widget
{

	// dragSuit specific.

	/**
	 * No dragging.
	 */
	public static final int DRAG_NONE = 0;

	/**
	 * Drag depends on the drag suit rules.
	 */
	public static final int DRAG_SUIT = 1;

	/**
	 * Only last card can be dragged.
	 */
	public static final int DRAG_LAST = 2;

	/**
	 * Any single card can be dragged.
	 */
	public static final int DRAG_ANY_SINGLE = 3;

	/**
	 * Any face-up stack from the given card can be dragged.
	 */
	public static final int DRAG_ANY_STACK = 4;

	// setStack specific.

	/**
	 * No stacking onto a non-empty pile.
	 */
	public static final int STACK_NONE = 0;

	/**
	 * The whole dragged suit must continue the pile's suit.
	 */
	public static final int STACK_SUIT_FULL = 1;

	/**
	 * Only the first dragged card must continue the pile's suit.
	 */
	public static final int STACK_SUIT_FIRST = 2;

	/**
	 * Anything can be stacked onto a non-empty pile.
	 */
	public static final int STACK_ANY = 3;

	// setFill.

	/**
	 * No card can fill an empty pile.
	 */
	public static final int FILL_NONE = 0;

	/**
	 * Only a base card (Ace or King, per stack suit direction) can be dealt
	 * to an empty pile.
	 */
	public static final int FILL_SUIT_BASE = 1;

	/**
	 * Only an any or ascending/descending suit piece
	 * can be dealt to an empty pile.
	 */
	public static final int FILL_SUIT_ANY = 2;

	/**
	 * Any card can fill an empty pile.
	 */
	public static final int FILL_ANY = 3;

	// setVisibility.

	/**
	 * Never.
	 */
	public static final int VISIBILITY_NONE = 0;

	/**
	 * All cards all the time.
	 */
	public static final int VISIBILITY_ALL = 1;

	/**
	 * Only last card in pile can be viewed.
	 */
	public static final int VISIBILITY_LAST = 2;

	/**
	 * List of cards, first is bottom, last is top.
	 */
	private List ivCards = new ArrayList(26);

	/**
	 * Can this source pile be used in a drag?
	 */
	private boolean ivActive = true;

	/**
	 * Constructor data.
	 * 1. Drag cards.
	 */
	private String ivDrag;

	private int ivDragType;

	private Suit ivDragSuit;

	private boolean ivDragFullStack;

	/**
	 * Constructor data.
	 * 2. Stack cards.
	 */
	private String ivStack;

	private int ivStackType;

	private int ivStackMax;

	private String ivStackPiles;

	private Suit ivStackSuit;

	private boolean ivStackRank;

	private String ivStackCards;

	/**
	 * Constructor data.
	 * 3. Empty pile card.
	 */
	private int ivFill;

	private String ivFillPile;

	/**
	 * Constructor data.
	 * 4. Pile visibility.
	 */
	private int ivVisibility;

	/**
	 * Constructor data.
	 * 5. Pile setup text.
	 */
	private String ivSetup;

	/**
	 * Setup pile options.
	 * 
	 * @param pDrag
	 *     drag type digit, eight suit flags, full stack flag
	 * @param pStack
	 *     stack type digit, eight suit flags, same rank flag
	 */
	public Pile(final String pDrag, final String pStack,
			final int pStackMax, final String pStackPiles,
			final String pStackCards,
			final int pFill, final String pFillPile,
			final int pVisibility, final String pSetup)
	{

		ivDrag = pDrag;
		// pDrag layout: char 0 is the drag type digit, chars 1-8 are Suit flags, and char 9 "T"
		// means full stack. For example, "1TTFFFFFTF" is DRAG_SUIT, ascending and descending,
		// partial, not full stack. Fewer than 10 chars throws StringIndexOutOfBoundsException, and
		// a non-digit type throws NumberFormatException.
		ivDragType = Integer.parseInt(pDrag.substring(0, 1));
		ivDragSuit  = new Suit(pDrag.substring(1, 9));
		ivDragFullStack = pDrag.substring(9, 10).equals("T");

		ivStack = pStack;
		// Same layout as pDrag, but char 9 "T" allows stacking on a card of the same rank.
		ivStackType = Integer.parseInt(pStack.substring(0, 1));
		ivStackSuit  = new Suit(pStack.substring(1, 9));
		ivStackRank = pStack.substring(9, 10).equals("T");
		ivStackMax = pStackMax;
		ivStackPiles = pStackPiles;
		ivStackCards = pStackCards;

		ivFill = pFill;
		ivFillPile = pFillPile;

		ivVisibility = pVisibility;
		ivSetup = pSetup;
	}

	/**
	 * Duplicate an existing pile.
	 * 
	 * @param pPile
	 *           non-null pile to duplicate
	 * @param pAddCards
	 *           true to copy the cards into the new pile
	 */
	public Pile(final Pile pPile, final boolean pAddCards)
	{

		// Save old.
		ivDrag = pPile.getDrag();
		ivDragType = pPile.getDragType();
		// The Suit instances are shared with the source pile; Suit has no setters.
		ivDragSuit = pPile.getDragSuit();
		ivDragFullStack = pPile.isDragFullStack();

		ivStack = pPile.getStack();
		ivStackType = pPile.getStackType();
		ivStackMax = pPile.getStackMax();
		ivStackPiles = pPile.getStackPiles();
		ivStackSuit = pPile.getStackSuit();
		ivStackRank = pPile.isStackRank();
		ivStackCards = pPile.getStackCards();

		ivFill = pPile.getFill();
		ivFillPile = pPile.getFillPile();

		ivVisibility = pPile.getVisibility();
		ivSetup = pPile.getSetup();

		ivActive = pPile.isActive();

		// Copy cards.
		if (pAddCards)
		{
			// The copies point at this pile and go straight into ivCards, so the source pile keeps
			// its own cards.
			for (int i = 0; i < pPile.getCards().size(); i++)
			{
				final Card vCard = new Card(
						(Card) pPile.getCards().get(i), this);

				ivCards.add(vCard);
			}
		}
	}

	/**
	 * Can the suit be stacked here determined by the card list.
	 * 
	 * @param pSuit
	 * @return true for ok
	 */
	private boolean checkStackCards(final Suit pSuit)
	{

		// Allow all cards.
		if (ivStackCards.equals("X"))
		{
			return true;
		}

		// Check if card is in list of 'ok' cards.
		final Map vCardMap = new HashMap(13);
		// The format is "family-rank" tokens joined by "|", with "*" for all families or all
		// ranks. For example, "*-0|2-*" allows the four rank-0 cards and all 13 family-2 cards. A
		// token without "-" throws NoSuchElementException.
		final StringTokenizer vStringTokenizer = new StringTokenizer(
				ivStackCards, "|");
		while (vStringTokenizer.hasMoreTokens())
		{
			final String vToken = vStringTokenizer.nextToken();
			final StringTokenizer vCardTokenizer = new StringTokenizer(
					vToken, "-");
			final String vFamilyToken = vCardTokenizer.nextToken();
			final String vRankToken = vCardTokenizer.nextToken();

			// All families with rank.
			if (vFamilyToken.equals("*"))
			{
				for (int i = 0; i < 4; i++)
				{
					final String vId = i + "-" + vRankToken;
					vCardMap.put(vId, vId);
				}
			}

			// Family with all ranks.
			else if (vRankToken.equals("*"))
			{
				for (int i = 0; i < 13; i++)
				{
					final String vId = vFamilyToken + "-" + i;
					vCardMap.put(vId, vId);
				}
			}

			// Single card.
			else
			{
				final String vId = vFamilyToken + "-" + vRankToken;
				vCardMap.put(vId, vId);
			}
		}
		// Every dragged card must be listed; one unlisted card rejects the whole drop.
		for (int i = 0; i < pSuit.getCards().size(); i++)
		{
			final Card vCard = (Card) pSuit.getCards().get(i);
			if (!vCardMap.containsKey(vCard.getId()))
			{

				// Fail - card not found.
				return false;
			}
		}

		// Ok, all cards found.
		return true;
	}

	/**
	 * Can the suit be stacked here determined by the pile names?
	 * 
	 * @param pSuit
	 * @return true for ok
	 */
	private boolean checkStackPiles(final Suit pSuit)
	{

		// Allow all piles.
		if (ivStackPiles.equals("X"))
		{
			return true;
		}

		// Check if pile is in list of 'ok' piles.
		boolean vFound = false;
		// Use the class name of the first card's pile.
		final String vPileName = ((Card) pSuit.getCards().get(0)).getPile()
				.getClass().getName();
		// Only the first card's pile is checked, by class-name suffix. The suit must be non-empty
		// and that card's pile non-null, or this throws.
		final StringTokenizer vStringTokenizer = new StringTokenizer(
				ivStackPiles, "|");
		while (vStringTokenizer.hasMoreTokens())
		{
			final String vToken = vStringTokenizer.nextToken();
			if (vPileName.endsWith(vToken))
			{
				vFound = true;
				break;
			}
		}
		return vFound;
	}

	/**
	 * Can the suit be stacked here determined by the suit.
	 * 
	 * @param pSuit
	 * @return true for ok
	 */
	private boolean checkStackSuit(final Suit pSuit)
	{

		// Pile is empty of cards, is dealt suit ok to stack on first?
		if (ivCards.isEmpty() && ivFill == FILL_SUIT_BASE)
		{
			// The base-rank rule applies only to an empty FILL_SUIT_BASE pile. Two-way stacking
			// needs an Ace or King, ascending needs an Ace, descending needs a King, and with
			// neither flag any rank passes.
			final Card vFirstCard = (Card) pSuit.getCards().get(0);
			if (ivStackSuit.isAscending() && ivStackSuit.isDescending())
			{
				if (vFirstCard.getRank() > Card.CARD_RANK_ACE &&
						vFirstCard.getRank() < Card.CARD_RANK_KING)
				{

					// Can't build on non-Ace or non-King.
					return false;
				}
			}
			else if (ivStackSuit.isAscending())
			{
				if (vFirstCard.getRank() > Card.CARD_RANK_ACE)
				{

					// Can't build on non-Ace.
					return false;
				}
			}
			else if (ivStackSuit.isDescending())
			{
				if (vFirstCard.getRank() < Card.CARD_RANK_KING)
				{

					// Can't build on non-King.
					return false;
				}
			}
		}

		// Same rank?
		if (!ivCards.isEmpty() && ivStackRank)
		{
			// A same-rank match accepts at once. A mismatch still falls through to the normal suit
			// rules.
			final Card vCard = (Card) ivCards.get(ivCards.size() - 1);
			final Card vFirstCard = (Card) pSuit.getCards().get(0);
			if (vCard.getRank() == vFirstCard.getRank())
			{
				return true;
			}
		}

		// Checks the join between the top pile card and the dragged cards. STACK_SUIT_FULL adds
		// all of them, otherwise only the first. For example, top 5 with dragged 4,3 and
		// STACK_SUIT_FULL checks 5,4,3. An empty pile checks the dragged cards alone.
		final List vCards = new ArrayList(26);
		if (!ivCards.isEmpty())
		{
			vCards.add(ivCards.get(ivCards.size() - 1));
		}
		if (ivStackType == STACK_SUIT_FULL)
		{
			vCards.addAll(pSuit.getCards());
		}
		else
		{
			vCards.add(pSuit.getCards().get(0));
		}
		return checkSuitForStacking(new Suit(vCards));
	}

	/**
	 * Is the given suit valid for dragging from this pile?
	 * 
	 * @param pSuit
	 * @return true for valid
	 */
	private boolean checkSuitForDragging(final Suit pSuit)
	{

		// Invalid is bad, regardless.
		if (pSuit.isInvalid())
		{
			return false;
		}

		// Singleton pile is ok.
		if (pSuit.isSingleton())
		{
			// Any single card can be dragged, whatever the drag flags.
			return true;
		}

		// Pile dragging is "wrapped?"
		if (pSuit.isWrapped() && !ivDragSuit.isWrapped())
		{
			return false;
		}

		// Pile dragging is "partial?"
		if (pSuit.isPartial() && !ivDragSuit.isPartial())
		{
			return false;
		}

		// Pile isn't ascending or descending/mixed.
		if (ivDragSuit.isAscending() && ivDragSuit.isDescending())
		{
			// OK
		}

		// Ascending, but pile isn't.
		else if (ivDragSuit.isAscending() && pSuit.isDescending())
		{
			// A pile with neither direction flag set imposes no direction rule.
			return false;
		}

		// descending, but pile isn't.
		else if (ivDragSuit.isDescending() && pSuit.isAscending())
		{
			return false;
		}

		// Pile isn't one family mixed.
		if (ivDragSuit.isFamily() && ivDragSuit.isColor()
				&& ivDragSuit.isOtherColor() && ivDragSuit.isOtherFamily())
		{
			// OK
		}

		// One family, but pile isn't.
		else if (ivDragSuit.isFamily() && !pSuit.isFamily())
		{
			// Unless all four flags are set, only the first set flag, in the order family, color,
			// other color, other family, is checked.
			return false;
		}

		// One color, but pile isn't.
		else if (ivDragSuit.isColor() && !pSuit.isColor())
		{
			return false;
		}

		// Other colors, but pile isn't.
		else if (ivDragSuit.isOtherColor() && !pSuit.isOtherColor())
		{
			return false;
		}

		// Other families, but pile isn't.
		else if (ivDragSuit.isOtherFamily() && !pSuit.isOtherFamily())
		{
			return false;
		}

		// Suit can be dragged.
		return true;
	}

	/**
	 * Is the given suit valid for stacking on this pile?
	 * 
	 * @param pSuit
	 * @return true for valid
	 */
	private boolean checkSuitForStacking(final Suit pSuit)
	{

		// Invalid in bad, regardless.
		if (pSuit.isInvalid())
		{
			return false;
		}

		// Singleton is valid if partial suits are allowed.
		if (pSuit.isSingleton() && ivStackSuit.isPartial())
		{
			// Without the partial flag, a single card falls through and is rejected below, because
			// a singleton is always partial.
			return true;
		}

		// Suit dragging is "wrapped?"
		if (pSuit.isWrapped() && !ivStackSuit.isWrapped())
		{
			return false;
		}

		// Suit dragging is "partial?"
		if (pSuit.isPartial() && !ivStackSuit.isPartial())
		{
			return false;
		}

		// Suit isn't ascending or descending/mixed.
		if (ivStackSuit.isAscending() && ivStackSuit.isDescending())
		{
			// OK
		}

		// Ascending, but suit isn't.
		else if (ivStackSuit.isAscending() && pSuit.isDescending())
		{
			return false;
		}

		// descending, but suit isn't.
		else if (ivStackSuit.isDescending() && pSuit.isAscending())
		{
			return false;
		}

		// Suit isn't one family mixed.
		if (ivStackSuit.isFamily() && ivStackSuit.isColor()
				&& ivStackSuit.isOtherColor() && ivStackSuit.isOtherFamily())
		{
			// OK
		}

		// One family, but suit isn't.
		else if (ivStackSuit.isFamily() && !pSuit.isFamily())
		{
			return false;
		}

		// One color, but suit isn't.
		else if (ivStackSuit.isColor() && !pSuit.isColor())
		{
			return false;
		}

		// Other colors, but suit isn't.
		else if (ivStackSuit.isOtherColor() && !pSuit.isOtherColor())
		{
			return false;
		}

		// Other families, but suit isn't.
		else if (ivStackSuit.isOtherFamily() && !pSuit.isOtherFamily())
		{
			return false;
		}

		// This suit can be stacked here.
		return true;
	}

	/**
	 * Duplicate an existing pile transfering only data.
	 */
	protected Pile duplicateOld()
	{

		// Reparses the constructor strings. Cards are not copied, and the active status reverts to
		// true.
		return new Pile(
				ivDrag, ivStack, ivStackMax, ivStackPiles, ivStackCards,
				ivFill, ivFillPile,
				ivVisibility, ivSetup);
	}

	/**
	 * List of cards in pile, first is bottom, last is top.
	 */
	public List getCards()
	{

		return ivCards;
	}

	/**
	 * Pile dragging parameters, copy of what was passed to the constructor.
	 */
	public String getDrag()
	{

		return ivDrag;
	}

	/**
	 * Pile dragging suit based on parameters passed to the constructor.
	 */
	public Suit getDragSuit()
	{

		return ivDragSuit;
	}

	/**
	 * Pile dragging options.
	 */
	public int getDragType()
	{

		return ivDragType;
	}

	/**
	 * Get fill type for an empty pile, one of:<br>
	 * &ensp;&bull;&ensp;&nbsp;FILL_NONE<br>
	 * &ensp;&bull;&ensp;&nbsp;FILL_SUIT_BASE<br>
	 * &ensp;&bull;&ensp;&nbsp;FILL_SUIT_ANY<br>
	 * &ensp;&bull;&ensp;&nbsp;FILL_ANY
	 */
	public int getFill()
	{

		return ivFill;
	}

	/**
	 * Get fill source pile name for an empty pile.
	 */
	public String getFillPile()
	{

		return ivFillPile;
	}

	/**
	 * Get pile list id.
	 */
	protected String getId()
	{

		// An empty pile gives "NULL". Otherwise ids are joined with no separator, each followed by
		// "T" for face-up or "F" for face-down. For example, a face-down "0-0" under a face-up
		// "2-11" gives "0-0F2-11T".
		if (ivCards.isEmpty())
		{
			return "NULL";
		}
		final StringBuffer vBuffer = new StringBuffer();
		for (int i = 0; i < ivCards.size(); i++)
		{
			final Card vCard = (Card) ivCards.get(i);
			if (vCard.isFlipped())
			{
				vBuffer.append(vCard.getId() + "T");
			}
			else
			{
				vBuffer.append(vCard.getId() + "F");
			}
		}
		return vBuffer.toString();
	}

	/**
	 * Last card in given pile.
	 * 
	 * @return null if pile is empty, else last card
	 */
	public Card getLastCard()
	{

		if (ivCards.isEmpty())
		{
			return null;
		}

		return (Card) ivCards.get(ivCards.size() - 1);
	}

	/**
	 * Get pile setup text.
	 */
	public String getSetup()
	{

		return ivSetup;
	}

	/**
	 * Pile card stacking parameters, copy of what was passed to the constructor.
	 */
	public String getStack()
	{

		return ivStack;
	}

	/**
	 * Stacking card list string.
	 */
	public String getStackCards()
	{

		return ivStackCards;
	}

	/**
	 * Stacking card count maximum.
	 */
	public int getStackMax()
	{

		return ivStackMax;
	}

	/**
	 * Stacking pile name string.
	 */
	public String getStackPiles()
	{

		return ivStackPiles;
	}

	/**
	 * Pile stacking suit based on parameters passed to the constructor.
	 */
	public Suit getStackSuit()
	{

		return ivStackSuit;
	}

	/**
	 * Get pile stacking type/level, copy of what was passed to the constructor.
	 */
	public int getStackType()
	{

		return ivStackType;
	}

	/**
	 * Determine the card suit for dragging from this pile.
	 * 
	 * @param pCard
	 *           pressed card
	 * @return null source suit for dragging, else a non-null suit
	 */
	public Suit getSuitForDragging(final Card pCard)
	{

		// No dragging?
		if (ivDragType == DRAG_NONE)
		{
			return null;
		}

		List vCards = new ArrayList(26);
		switch (ivDragType)
		{
		case DRAG_NONE:
		{
			break;
		}

		case DRAG_SUIT:
		case DRAG_ANY_STACK:
		{
			// Collect source cards, all suit from given card.
			boolean vOkToDrag = true;
			// pCard must be in this pile. Collects it and every card above it; any face-down card
			// in that range empties the list, so there is no drag.
			for (int ix = ivCards.indexOf(pCard); ix < ivCards.size(); ix++)
			{

				// card is up.
				if (((Card) ivCards.get(ix)).isFlipped())
				{
					vCards.add(ivCards.get(ix));
				}

				// card is down.
				else
				{
					// Can't drag with a down card above the given card.
					vOkToDrag = false;
				}
			}
			if (!vOkToDrag)
			{
				vCards = new ArrayList(26);
			}
			break;
		}

		case DRAG_LAST:
		{
			// Collect last card.
			if (ivCards.indexOf(pCard) == ivCards.size() - 1)
			{
				// A card not in the pile gives index -1, which matches only an empty pile.
				vCards.add(pCard);
			}
			break;
		}

		case DRAG_ANY_SINGLE:
		{
			// collect given card.
			vCards.add(pCard);
			break;
		}
		}
		if (vCards.isEmpty())
		{

			// No drag.
			return null;
		}

		final Suit vSourceSuit = new Suit(vCards);
		if (ivDragType != DRAG_SUIT)
		{
			// Only DRAG_SUIT applies the suit rules. DRAG_ANY_STACK returns any face-up run from
			// the given card, even if it is not a suit.
			return vSourceSuit;
		}

		/**
		 * DRAG_SUIT processing.
		 */
		if (!checkSuitForDragging(vSourceSuit))
		{
			return null;
		}

		// Has to be a full stack.
		if (ivDragFullStack && !vSourceSuit.isSingleton())
		{
			// Card below the suit must not be face-up.
			final int ix = ivCards.indexOf(vCards.get(0));
			// A full-stack drag must start at the bottom of the face-up run. For example, with a
			// face-down card under face-up 7, 6, 5, dragging from 6 fails because 7 is face-up.
			if (ix > 0 && ((Card) ivCards.get(ix - 1)).isFlipped())
			{
				return null;
			}
		}
		return vSourceSuit;
	}

	/**
	 * Get pile viewing option.
	 */
	public int getVisibility()
	{

		return ivVisibility;
	}

	/**
	 * Determine the right target widget for stacking to this pile. Does not
	 * set data. Check if this pile is a valid stack target.
	 * 
	 * @param pSuit
	 *           non-null dragging source suit
	 * @return null abort stacking, else a non-null target widget
	 */
	public Widget getWidgetForStacking(final Suit pSuit)
	{

		// Inactive pile.
		if (!ivActive)
		{
			// The cheap pile checks come first; the suit rules run last.
			return null;
		}

		// Too many dragged cards.
		if (ivCards.size() + pSuit.getCards().size() > ivStackMax)
		{
			// The maximum counts cards after the drop. For example, with max 13, 10 cards plus 4
			// dragged gives 14 and fails; max 0 rejects every drop.
			return null;
		}

		// No empty pile filler.
		if (ivCards.isEmpty() && ivFill == FILL_NONE)
		{
			return null;
		}

		// No pilling allowed.
		if (!ivCards.isEmpty() && ivStackType == STACK_NONE)
		{
			return null;
		}

		// Suit not from allowed pile.
		if (!checkStackPiles(pSuit))
		{
			return null;
		}

		// Suit has cards that aren't allowed.
		if (!checkStackCards(pSuit))
		{
			return null;
		}

		// Target widget.
		final Widget vWidget = ivCards.isEmpty() ? this
				:(Widget) ivCards.get(ivCards.size() - 1);

				// Any card can fill an empty pile.
				if (ivCards.isEmpty() && ivFill == FILL_ANY)
				{
					// The target is the pile itself when it is empty, otherwise its top card.
					// FILL_ANY and STACK_ANY skip only the suit rules, not the checks above.
					// FILL_SUIT_ANY has no branch of its own and goes through checkStackSuit
					// without the base-rank rule.
					return vWidget;
				}

				// Anything can be put on anything.
				if (!ivCards.isEmpty() && ivStackType == STACK_ANY)
				{
					return vWidget;
				}

				// Suit dropable if valid.
				if (checkStackSuit(pSuit))
				{
					return vWidget;
				}

				// Nope.
				return null;
	}

	/**
	 * Is Pile active?
	 */
	public boolean isActive()
	{

		return ivActive;
	}

	/**
	 * Must a suit dragged from the pile have no face-up card below it?
	 * 
	 * @return true for full stack only
	 */
	public boolean isDragFullStack()
	{

		return ivDragFullStack;
	}

	/**
	 * Can a card be stacked on a card of the same rank?
	 * 
	 * @return true for same rank
	 */
	public boolean isStackRank()
	{

		return ivStackRank;
	}

	/**
	 * Set new pile active status.
	 * 
	 * @param pActive
	 *     true for active pile
	 */
	protected void setActive(final boolean pActive)
	{
		if (pActive == ivActive)
		{
			return;
		}

		// Set data.
		ivActive = pActive;

		// Notify.
		fireStateChanged("Active");
	}
}
