package kgd.card.player.data;

/**
 * Foundation: a pile the cards are built on to win the game.
 */
public class Foundation extends Pile
{

	/**
	 * Setup pile options.
	 * 
	 * @see Pile#Pile(String, String, int, String, String, int, String, int, String)
	 */
	public Foundation(final String pDrag, final String pStack,
			final int pStackMax, final String pStackPiles,
			final String pStackCards,
			final int pFill, final String pFillPile,
			final int pVisibility, final String pSetup)
	{

		super(pDrag, pStack, pStackMax, pStackPiles, pStackCards,
				pFill, pFillPile, pVisibility, pSetup);
	}
}
