package kgd.card.player.data;

/**
 * Tableau: a pile the cards are played on.
 */
public class Tableau extends Pile
{

	/**
	 * Setup pile options.
	 * 
	 * @see Pile#Pile(String, String, int, String, String, int, String, int, String)
	 */
	public Tableau(final String pDrag, final String pStack,
			final int pStackMax, final String pStackPiles,
			final String pStackCards,
			final int pFill, final String pFillPile,
			final int pVisibility, final String pSetup)
	{

		super(pDrag, pStack, pStackMax, pStackPiles, pStackCards,
				pFill, pFillPile, pVisibility, pSetup);
	}

	/**
	 * Does the pile hold one complete suit?
	 * 
	 * @return true for a valid suit of all its cards that is not partial
	 */
	public boolean isComplete()
	{

		final Suit vSuit = new Suit(getCards());
		return !vSuit.isInvalid() && !vSuit.isPartial();
	}
}
