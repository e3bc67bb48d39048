package kgd.card.player.data;

import java.util.List;

/**
 * A drag and drop in progress.
 */
public final class Drag
{

	/**
	 * List of source cards.
	 */
	private List ivSourceCards;

	/**
	 * Index selected for target pile(s).<br>
	 * Values are: <code>-1 == n/a</code>, <code>0, ... size()-1 == target pile</code>
	 */
	private int ivTargetIndex = -1;

	/**
	 * Non-null, zero or more target widgets.
	 */
	private List ivTargetWidgets;

	/**
	 * Create a drag object to look for target piles.
	 * 
	 * @param pSourceCards
	 *           non-null source cards being dragged
	 * @param pTargetWidgets
	 *           non-null target widgets
	 */
	public Drag(final List pSourceCards, final List pTargetWidgets)
	{

		ivSourceCards = pSourceCards;

		ivTargetWidgets = pTargetWidgets;
	}

	/**
	 * Source cards being dragged.
	 */
	public List getSourceCards()
	{

		return ivSourceCards;
	}

	/**
	 * Get row index of possible target pile.
	 */
	public int getTargetIndex()
	{

		return ivTargetIndex;
	}

	/**
	 * Determine all target widgets.
	 * 
	 * @return non-null, zero or more target widget references
	 */
	public List getTargetWidgets()
	{

		return ivTargetWidgets;
	}

	/**
	 * Set active target index if valid.
	 * 
	 * @param pIndex
	 *          point index, <code>-1</code> or between
	 *          <code>0</code> and <code>size()-1</code>
	 */
	public void setTargetIndex(final int pIndex)
	{
		// Any index below -1 or past the last widget becomes -1. For example, with 3 widgets, 5
		// becomes -1. So the stored index is always -1 or a valid widget index.
		int vIndex = pIndex;

		// Remove points outside target widgets.
		if (vIndex < -1 || vIndex > ivTargetWidgets.size() - 1)
		{
			vIndex = -1;
		}

		// No change.
		if (vIndex == ivTargetIndex)
		{
			// No event is fired, either here or on change.
			return;
		}

		// Save current.
		ivTargetIndex = vIndex;

	}
}
