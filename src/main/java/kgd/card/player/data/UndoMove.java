package kgd.card.player.data;

import java.util.List;

/**
 * Undo/redo one or more cards (from pile) to another pile.
 */
public final class UndoMove extends Undo
{

	/**
	 * Cards being moved.
	 */
	private List ivCards;

	/**
	 * Pile where cards are found originally.
	 */
	private Pile ivFromPile;

	/**
	 * Pile where the cards are going.
	 */
	private Pile ivToPile;

	/**
	 * Create an undo/redo object for a card move action in automatic mode.
	 */
	public UndoMove(final List pCards,
			final Pile pFromPile, final Pile pToPile)
	{

		// Defaults to UNDO_AUTO.
		this(UNDO_AUTO, pCards, pFromPile, pToPile);
	}

	/**
	 * Create an undo object for a move cards action that was automatic or manual.
	 */
	public UndoMove(final int pMode, final List pCards,
			final Pile pFromPile, final Pile pToPile)
	{

		super(pMode);

		// The list reference is kept as given; later changes to that list show through getCards.
		ivCards = pCards;
		ivFromPile = pFromPile;
		ivToPile = pToPile;
	}

	/**
	 * Card list being moved.
	 */
	public List getCards()
	{

		return ivCards;
	}

	/**
	 * Get from pile for undo.
	 */
	public Pile getFromPile()
	{

		return ivFromPile;
	}

	/**
	 * Get to pile for undo.
	 */
	public Pile getToPile()
	{

		return ivToPile;
	}
}
