package kgd.card.player.data;

/**
 * A single card in the deck.
 */
public final class Card extends Widget
{

	// Family.
	public static final int CARD_FAMILY_SPADE = 0;
	public static final int CARD_FAMILY_CLUB = 1;
	public static final int CARD_FAMILY_HEART = 2;
	public static final int CARD_FAMILY_DIAMOND = 3;

	// Color.
	public static final int CARD_COLOR_BLACK = 0;
	public static final int CARD_COLOR_RED = 1;

	// Rank.
	public static final int CARD_RANK_ACE = 0;
	public static final int CARD_RANK_TWO = 1;
	public static final int CARD_RANK_THREE = 2;
	public static final int CARD_RANK_FOUR = 3;
	public static final int CARD_RANK_FIVE = 4;
	public static final int CARD_RANK_SIX = 5;
	public static final int CARD_RANK_SEVEN = 6;
	public static final int CARD_RANK_EIGHT = 7;
	public static final int CARD_RANK_NINE = 8;
	public static final int CARD_RANK_TEN = 9;
	public static final int CARD_RANK_JACK = 10;
	public static final int CARD_RANK_QUEEN = 11;
	public static final int CARD_RANK_KING = 12;

	/**
	 * Card family, one of:<br>
	 * &ensp;&bull;&ensp;CARD_FAMILY_SPADE<br>
	 * &ensp;&bull;&ensp;CARD_FAMILY_CLUB<br>
	 * &ensp;&bull;&ensp;CARD_FAMILY_HEART<br>
	 * &ensp;&bull;&ensp;CARD_FAMILY_DIAMOND
	 */
	private final int ivFamily;

	/**
	 * Card rank, one of:<br>
	 * &ensp;&bull;&ensp;CARD_RANK_ACE<br>
	 * &ensp;&bull;&ensp;CARD_RANK_TWO<br>
	 * &ensp;&bull;&ensp;CARD_RANK_THREE<br>
	 * &ensp;&bull;&ensp;CARD_RANK_FOUR<br>
	 * &ensp;&bull;&ensp;CARD_RANK_FIVE<br>
	 * &ensp;&bull;&ensp;CARD_RANK_SIX<br>
	 * &ensp;&bull;&ensp;CARD_RANK_SEVEN<br>
	 * &ensp;&bull;&ensp;CARD_RANK_EIGHT<br>
	 * &ensp;&bull;&ensp;CARD_RANK_NINE<br>
	 * &ensp;&bull;&ensp;CARD_RANK_TEN<br>
	 * &ensp;&bull;&ensp;CARD_RANK_JACK<br>
	 * &ensp;&bull;&ensp;CARD_RANK_QUEEN<br>
	 * &ensp;&bull;&ensp;CARD_RANK_KING
	 */
	private final int ivRank;

	/**
	 * Non-null card identifier.<br>
	 * Format is "family-rank", both starting at zero.
	 */
	private final String ivId;

	/**
	 * Pile holding this card, can be null.
	 */
	private Pile ivPile = null;

	/**
	 * Card face status, up/down.
	 */
	private boolean ivFlipped = false;

	/**
	 * Create a new card.
	 * 
	 * @param pFamily
	 *     card family
	 * @param pRank
	 *     card rank
	 */
	public Card(final int pFamily, final int pRank)
	{
		ivFamily = pFamily;
		ivRank = pRank;
		// The id is "family-rank", for example family 2, rank 11 gives "2-11".
		// Pile.checkStackCards and Pile.getId build and compare ids in this same format.
		ivId = pFamily + "-" + pRank;
	}

	/**
	 * Duplicate an existing card to a pile.
	 * 
	 * @param pCard
	 *     existing
	 * @param pPile
	 *     existing, can be null
	 */
	public Card(final Card pCard, final Pile pPile)
	{
		ivFamily = pCard.getFamily();
		ivRank = pCard.getRank();
		ivId = pCard.getId();
		ivFlipped = pCard.isFlipped();
		// A null pile keeps the source card's pile. The copy is not added to that pile's card list
		// here; the caller adds it.
		if (pPile == null)
		{
			ivPile = pCard.getPile();
		}
		else
		{
			ivPile = pPile;
		}
	}

	/**
	 * <code>CARD_COLOR_BLACK</code> or <code>CARD_COLOR_RED</code>.
	 */
	public final int getColor()
	{

		// Relies on the family order: spade 0 and club 1 give 0 (black), heart 2 and diamond 3
		// give 1 (red).
		return ivFamily / 2;
	}

	/**
	 * <code>CARD_FAMILY_SPADE</code>,<br>
	 * <code>CARD_FAMILY_{CLUB|...|DIAMOND}</code>
	 */
	public final int getFamily()
	{

		return ivFamily;
	}

	/**
	 * Get card identifier.
	 */
	public final String getId()
	{

		return ivId;
	}

	/**
	 * Card pile, can be null.
	 */
	public Pile getPile()
	{

		return ivPile;
	}

	/**
	 * <code>CARD_RANK_ACE</code>,<br>
	 * <code>CARD_RANK_{TWO|...KING}</code>
	 */
	public final int getRank()
	{

		return ivRank;
	}

	/**
	 * Is this card flipped (face-up)?
	 */
	public boolean isFlipped()
	{

		return ivFlipped;
	}

	/**
	 * Move the card to another pile.
	 * 
	 * @param pPile
	 *     new pile, can be null
	 */
	protected void move(final Pile pPile)
	{
		// Moving to the current pile returns early, so the card is not removed and re-added on
		// top.
		if (pPile == ivPile)
		{
			return;
		}
		if (ivPile != null)
		{
			// The card leaves the old pile's list before the reference changes, so it is never
			// listed in two piles.
			ivPile.getCards().remove(this);
		}
		ivPile = pPile;
		if (ivPile != null)
		{
			ivPile.getCards().add(this);
		}
	}

	/**
	 * Set new card status, flip-down/flip-up.
	 * 
	 * @param pFlipped
	 */
	protected void setFlipped(final boolean pFlipped)
	{
		// The "Flipped" event fires only on a real change.
		if (pFlipped == ivFlipped)
		{
			return;
		}
		ivFlipped = pFlipped;
		fireStateChanged("Flipped");
	}
}
