package kgd.card.player.data;

/**
 * Stock: the cards left after the deal, dealt to other piles on a click.
 */
public class Stock extends Pile
{

	/**
	 * Cards dealt to each receiving pile per click.
	 */
	private int ivMode = 1;

	/**
	 * How often the receiving piles may be turned back into the stock,
	 * 100 or more for no limit.
	 */
	private int ivMaxRedeals = 0;

	/**
	 * Class names of the receiving piles, separated by '|'.
	 */
	private String ivPilesToDeal = "X";

	/**
	 * How often the receiving piles have been turned back into the stock.
	 */
	private int ivRedealsCount = 0;

	/**
	 * Setup pile options.
	 * 
	 * @see Pile#Pile(String, String, int, String, String, int, String, int, String)
	 */
	public Stock(final String pDrag, final String pStack,
			final int pStackMax, final String pStackPiles,
			final String pStackCards,
			final int pFill, final String pFillPile,
			final int pVisibility, final String pSetup)
	{

		super(pDrag, pStack, pStackMax, pStackPiles, pStackCards,
				pFill, pFillPile, pVisibility, pSetup);
	}

	/**
	 * Redeals allowed, 100 or more for no limit.
	 */
	public int getMaxRedeals()
	{

		return ivMaxRedeals;
	}

	/**
	 * Cards dealt to each receiving pile per click.
	 */
	public int getMode()
	{

		return ivMode;
	}

	/**
	 * Class names of the receiving piles, separated by '|'.
	 */
	public String getPilesToDeal()
	{

		return ivPilesToDeal;
	}

	/**
	 * Redeals done.
	 */
	public int getRedealsCount()
	{

		return ivRedealsCount;
	}

	/**
	 * Set the redeals done.
	 */
	protected void setRedealsCount(final int pCount)
	{

		ivRedealsCount = pCount;
	}

	/**
	 * Setup the dealing options.
	 * 
	 * @param pMode
	 *     cards dealt to each receiving pile per click
	 * @param pMaxRedeals
	 *     redeals allowed, 100 or more for no limit
	 * @param pPilesToDeal
	 *     class names of the receiving piles, separated by '|'
	 */
	public void updateStock(final int pMode, final int pMaxRedeals,
			final String pPilesToDeal)
	{

		ivMode = pMode;
		ivMaxRedeals = pMaxRedeals;
		ivPilesToDeal = pPilesToDeal;
	}
}
