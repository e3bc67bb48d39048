package kgd.card.player.data;

import java.util.List;

/**
 * Interface to be implemented by a game listener. The listener is told of
 * the moves of cards, of the changes of the game state and of the victory.
 */
public interface GameListener
{

	/**
	 * A move begins.
	 * 
	 * @param pType
	 *     0 setup, 1 setup deal, 2 stock deal, 3 stock refill,
	 *     4 player move, 5 undo, 6 move cancelled, 7 automatic move
	 * @param pCount
	 *     number of cards or undo entries involved
	 */
	void gameMoveBegin(int pType, int pCount);

	/**
	 * Cards have moved; they already are the last cards of the target pile.
	 * 
	 * @param pCards
	 *     moved cards, in their order in the target pile
	 * @param pSourcePile
	 *     pile they come from, null for the deal
	 * @param pTargetPile
	 *     pile they go to
	 */
	void gameMoveCards(List pCards, Pile pSourcePile, Pile pTargetPile);

	/**
	 * A move ends.
	 * 
	 * @param pType
	 *     as in gameMoveBegin
	 * @param pCount
	 *     as in gameMoveBegin
	 */
	void gameMoveEnd(int pType, int pCount);

	/**
	 * The stock, the score or the time has changed.
	 */
	void gameStateChanged();

	/**
	 * The last move has won the game.
	 */
	void gameWon();
}
