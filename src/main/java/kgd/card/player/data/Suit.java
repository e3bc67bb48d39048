package kgd.card.player.data;

import java.util.Iterator;
import java.util.List;

/**
 * List of cards looking like a suit.<br>
 * Store data about the given cards: a true suit, rank, game-critical card
 * adjacency, ...
 */
public final class Suit
{

	/**
	 * List of of zero or more cards.<br>
	 * <code>null</code> if the suit was built from a flag string.
	 */
	private List ivCards;

	/**
	 * Is suit really one card?
	 */
	private boolean ivSingleton;

	/**
	 * Is this an invalid suit?
	 */
	private boolean ivInvalid;

	/**
	 * Is this suit ascending (one or both)?
	 */
	private boolean ivAscending;

	/**
	 * Is this suit descending (one or both)?
	 */
	private boolean ivDescending;

	/**
	 * Is this suit one family only?
	 */
	private boolean ivFamily;

	/**
	 * Is this suit one color only?
	 */
	private boolean ivColor;

	/**
	 * Does each card differ in color from the previous one?
	 */
	private boolean ivOtherColor;

	/**
	 * Does each card differ in family from the previous one?
	 */
	private boolean ivOtherFamily;

	/**
	 * Does this suit wrap between King and Ace?
	 */
	private boolean ivWrapped;

	/**
	 * Is this a partial suit - not all 13 cards in suit?
	 */
	private boolean ivPartial;

	/**
	 * Create a suit of "fake" cards.
	 * 
	 * @param pSuit
	 *     eight T/F flags: ascending, descending, family, color,
	 *     other color, other family, wrapped, partial
	 */
	public Suit(final String pSuit)
	{
		ivCards = null;
		// Needs at least 8 characters, and anything but "T" counts as false. The card list stays
		// null, so getCards returns null for these suits.
		ivAscending = pSuit.substring(0,  1).equals("T");
		ivDescending = pSuit.substring(1,  2).equals("T");
		ivFamily = pSuit.substring(2,  3).equals("T");
		ivColor = pSuit.substring(3,  4).equals("T");
		ivOtherColor = pSuit.substring(4,  5).equals("T");
		ivOtherFamily = pSuit.substring(5,  6).equals("T");
		ivWrapped = pSuit.substring(6,  7).equals("T");
		ivPartial = pSuit.substring(7,  8).equals("T");
	}

	/**
	 * Create a list of cards as a suit.
	 * 
	 * @param pCards
	 *     non-null card list
	 */
	public Suit(final List pCards)
	{

		ivCards = pCards;

		// Check card list against the suit, determine all data.
		checkSuit();
	}

	/**
	 * Check logic for determining data.<br>
	 * The list is never null.
	 */
	private void checkSuit()
	{

		// Empty suit.
		if (ivCards.isEmpty())
		{
			// Not one card.
			ivSingleton = false;

			// Not valid, empty.
			ivInvalid = true;

			// Default, irrelevant.
			ivAscending = false;
			ivDescending = false;
			ivFamily = false;
			ivColor = false;
			ivOtherColor = false;
			ivOtherFamily = false;
			ivWrapped = false;
			// An empty list is invalid and counts as partial.
			ivPartial = true;

			return;
		}

		// One card.
		if (ivCards.size() == 1)
		{
			// One card always.
			ivSingleton = true;

			// Valid.
			ivInvalid = false;

			// Defaults.
			ivAscending = true;
			// A single card passes every direction and family or color flag check, but counts as
			// partial and not wrapped.
			ivDescending = true;
			ivFamily = true;
			ivColor = true;
			ivOtherColor = true;
			ivOtherFamily = true;
			ivWrapped = false;
			ivPartial = true;

			return;
		}

		// More than one card.
		{
			// More than one card.
			ivSingleton = false;

			// No problems yet.
			boolean vInvalid = false;
			boolean vAscending = false;
			boolean vDescending = false;
			boolean vFamily = true;
			boolean vColor = true;
			boolean vOtherColor = true;
			boolean vOtherFamily = true;
			boolean vWrapped = false;

			final Iterator vIterator = ivCards.iterator();
			// At least two cards exist here, so this first next() cannot fail.
			Card vLastCard = (Card) vIterator.next();

			// Check game rule adjacency.
			while (true)
			{

				// Done.
				if (!vIterator.hasNext())
				{
					break;
				}

				// Process next card.
				Card vCard = (Card) vIterator.next();

				// Data for comparison.
				final int vDifference = vCard.getRank() -
						vLastCard.getRank();

				/**
				 * Rank difference must be preset.
				 */
				if (vDifference != -12 && vDifference != -1 &&
						vDifference != 1 && vDifference != 12)
				{
					// Invalid if rank difference  not right.
					vInvalid = true;
					// Any step other than ±1 or ±12 stops the scan and invalidates the whole suit.
					// The direction may change, so ranks 4,5,4 stay valid with both direction
					// flags true.
					break;
				}

				/**
				 * Suit direction, minimum rank difference possible.
				 */
				// up/ascending or up from King to Ace.
				if (vDifference == +1 || vDifference == -12)
				{
					// +1, or King (12) to Ace (0) = -12, counts as ascending.
					vAscending = true;
				}

				// down/descending or down from Ace to King.
				if (vDifference == -1 || vDifference == +12)
				{
					// -1, or Ace (0) to King (12) = +12, counts as descending.
					vDescending = true;
				}

				/**
				 * Suit wrapping.
				 */
				if (vDifference == -12 || vDifference == +12)
				{
					vWrapped = true;
				}

				/**
				 * One family suit.
				 */
				if (vCard.getFamily() != vLastCard.getFamily())
				{
					// The family and color flags are judged per adjacent pair, so a mix of same
					// and different pairs clears both flags of that kind.
					vFamily = false;
				}
				else
				{
					vOtherFamily = false;
				}

				/**
				 * Red/Black colored suit.
				 */
				if (vCard.getColor() != vLastCard.getColor())
				{
					vColor = false;
				}
				else
				{
					vOtherColor = false;
				}

				// Fence for next card.
				vLastCard = vCard;
			}

			// Data unusable.
			if (vInvalid)
			{
				ivInvalid = true;

				// Default, irrelevant.
				ivAscending = false;
				ivDescending = false;
				ivFamily = false;
				ivColor = false;
				ivOtherColor = false;
				ivOtherFamily = false;
				ivWrapped = false;
				ivPartial = true;

				return;
			}

			// Valid.
			// Save collected data.
			ivInvalid = false;

			ivAscending = vAscending;
			ivDescending = vDescending;

			ivFamily = vFamily;
			ivColor = vColor;
			ivOtherColor = vOtherColor;
			ivOtherFamily = vOtherFamily;

			ivWrapped = vWrapped;
			// A suit is full only with 13 or more cards, one direction and no wrap, for example
			// Ace up to King. Mixed directions are always partial.
			ivPartial = ivCards.size() < 13 ||
					ivAscending == ivDescending ||
					ivWrapped;

			return;
		}
	}

	/**
	 * Get cards for this suit, can be <code>null</code>.
	 */
	public List getCards()
	{

		return ivCards;
	}

	/**
	 * Are the cards ascending data?
	 * 
	 * @return true for ascending
	 */
	public boolean isAscending()
	{

		return ivAscending;
	}

	/**
	 * Are the cards all of one color?
	 * 
	 * @return true for ok
	 */
	public boolean isColor()
	{

		return ivColor;
	}

	/**
	 * Are the cards descending data?
	 * 
	 * @return true for descending
	 */
	public boolean isDescending()
	{

		return ivDescending;
	}

	/**
	 * Are the cards all of one family?
	 * 
	 * @return true for ok
	 */
	public boolean isFamily()
	{

		return ivFamily;
	}

	/**
	 * Is list of cards bad?
	 */
	public boolean isInvalid()
	{

		return ivInvalid;
	}

	/**
	 * Does each card differ in color from the previous one?
	 * 
	 * @return true for ok
	 */
	public boolean isOtherColor()
	{

		return ivOtherColor;
	}

	/**
	 * Does each card differ in family from the previous one?
	 * 
	 * @return true for ok
	 */
	public boolean isOtherFamily()
	{

		return ivOtherFamily;
	}

	/**
	 * Is this a partial suit - less that all 13 cards?
	 */
	public boolean isPartial()
	{

		return ivPartial;
	}

	/**
	 * A singleton suit, one card only?
	 * 
	 * @return true for yes.
	 */
	public boolean isSingleton()
	{

		return ivSingleton;
	}

	/**
	 * Do the cards wrap between King and Ace?
	 * 
	 * @return true for wrapped
	 */
	public boolean isWrapped()
	{

		return ivWrapped;
	}
}
