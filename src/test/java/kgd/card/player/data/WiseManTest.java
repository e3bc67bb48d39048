package kgd.card.player.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kgd.card.player.ai.AI;
import kgd.card.player.ai.State;

/**
 * The wise man searches a Pyramid near its end, as the Auto button does.
 */
class WiseManTest
{

	private Board ivBoard;

	@AfterEach
	void dispose()
	{

		ivBoard.dispose();
	}

	@Test
	void theWiseManFindsTheWinAndItsMovesWinTheGame() throws Throwable
	{

		Board.onEdt(() -> {
			final String vStart = setup(new int[][] {{GameTest.C, 6}, {GameTest.D, 7}},
					new int[][] {{GameTest.H, 5}});
			final AI vAI = new AI();
			final List vStates = vAI.searchStates(ivBoard.ivGame, 3000);
			assertTrue(vAI.isWon());
			// The search leaves the game as it found it.
			assertEquals(vStart, ivBoard.ivGame.getId());
			assertTrue(vStates.size() <= ivBoard.ivGame.getCards().size());

			// Played as FrmMain plays them: a null drag deals the stock.
			for (int i = vStates.size() - 1; i > -1; --i)
			{
				final State vState = (State) vStates.get(i);
				if (vState.getDrag() != null)
				{
					// The search picked the target, so its index is set on the drag before
					// dropping.
					vState.getDrag().setTargetIndex(vState.getDragIndex());
					ivBoard.ivGame.eventStopMove(vState.getDrag());
				}
				else
				{
					assertTrue(ivBoard.ivGame.eventDealStock());
				}
			}
			assertTrue(ivBoard.ivGame.isWon());
			assertEquals(1, ivBoard.ivWon);
		});
	}

	@Test
	void aBlockedGameIsLeftAsItWas() throws Throwable
	{

		Board.onEdt(() -> {
			final String vStart = setup(new int[][] {{GameTest.H, 8}}, new int[][] {});
			final AI vAI = new AI();
			vAI.searchStates(ivBoard.ivGame, 3000);
			assertTrue(vAI.isBlocked());
			assertFalse(vAI.isWon());
			assertEquals(vStart, ivBoard.ivGame.getId());
			// The AI flag is off again after the search.
			assertFalse(Game.isAIControlled());
		});
	}

	/**
	 * Pyramid with the given cards on its first piles and in its stock, every
	 * other card on the discard pile under the 5 of spades.
	 * 
	 * @return the game id
	 */
	private String setup(final int[][] pPyramid, final int[][] pStock)
	{

		try
		{
			ivBoard = new Board("Pyramid");
		}
		catch (final Exception e)
		{
			throw new RuntimeException(e);
		}
		final Pile vDiscard = ivBoard.pile(Discard.class, 0);
		ivBoard.clear();
		for (int i = 0; i < pPyramid.length; i++)
		{
			// Tableau pile i gets the i-th card.
			ivBoard.put(ivBoard.pile(Tableau.class, i), new int[][] {pPyramid[i]});
		}
		ivBoard.put(ivBoard.ivGame.getStock(), pStock);
		// The 5 of spades is put face up first. It is then moved to the discard after putRest, so
		// it lies on top of the face-down rest.
		final Card v5S = ivBoard.put(ivBoard.pile(Tableau.class, 27),
				new int[][] {{GameTest.S, 4}});
		ivBoard.putRest(vDiscard);
		v5S.move(vDiscard);
		return ivBoard.ivGame.getId();
	}
}
