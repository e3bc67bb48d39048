/*
 * Fills a GameScore with twelve scores and checks that it keeps ten, best first, and checks the
 * rank acceptScore reports. It then writes them through ScoreCodec to a temporary file, and a
 * second codec must read the same totals back.
 */
package kgd.card.player.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

import kgd.card.player.data.Score;
import kgd.card.player.io.ScoreCodec;

/**
 * The ten best scores of a game, kept by ScoreCodec.
 */
class ScoresTest
{

	@Test
	void theTenBestScoresAreKeptBestFirstAcrossARestart() throws Exception
	{

		final GameScore vScores = new GameScore("Klondike");
		for (int i = 0; i < 12; i++)
		{
			// i % 6 gives totals 0 to 500 twice; the ten kept drop both zeros, leaving 500 first
			// and 100 tenth.
			vScores.insertScore(score(100 * (i % 6)));
		}
		assertEquals(10, vScores.getScores().size());
		assertEquals(500, ((Score) vScores.getScores().get(0)).getTotal());
		assertEquals(100, ((Score) vScores.getScores().get(9)).getTotal());

		// A total equal to the tenth takes no place; a better one goes after its equals.
		assertEquals(-1, vScores.acceptScore(100));
		assertEquals(2, vScores.acceptScore(500));
		// An empty table accepts even a negative total, at rank 0.
		assertEquals(0, new GameScore("Fan").acceptScore(-100));

		final File vFile = File.createTempFile("Hiscores", ".dat");
		// Only the unique name is wanted; deleting the file lets the codec start with no file.
		vFile.delete();
		vFile.deleteOnExit();
		final ScoreCodec vCodec = new ScoreCodec();
		vCodec.decode(vFile);
		vCodec.updateGameScores(vScores);
		final ScoreCodec vRead = new ScoreCodec();
		vRead.decode(vFile);
		final GameScore vReadScores = (GameScore) vRead.getGameScores().get("Klondike");
		assertEquals(10, vReadScores.getScores().size());
		for (int i = 0; i < 10; i++)
		{
			assertEquals(((Score) vScores.getScores().get(i)).getTotal(),
					((Score) vReadScores.getScores().get(i)).getTotal());
		}
	}

	private static Score score(final int pFoundation)
	{

		// getTotal must equal the foundation value alone, as the totals asserted above show.
		final Score vScore = new Score(1);
		vScore.setFoundation(pFoundation);
		return vScore;
	}
}
