/*
 * Tests HeaderTableModel, the table of game files: six rows, sorting by column and direction,
 * filtering by name, and the favorite flag, which is saved into the game files. favorites() reads
 * through a fresh model, so the check sees what was written rather than what the first model
 * holds.
 */
package kgd.card.player.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The game dialog's list of the game files, with their help pages.
 */
class GameFileListTest
{

	@Test
	void theGamesAreSortedFilteredAndTheFavoriteIsSaved()
	{

		final HeaderTableModel vModel = new HeaderTableModel();
		assertEquals(6, vModel.getRowCount());
		assertEquals("Canfield", vModel.getValueAt(0, 0));
		// Sorting on column 4 with false puts Spider first; sorting on column 0 with true reverses
		// the initial Canfield-first order.
		vModel.sort(4, false);
		assertEquals("Spider", vModel.getValueAt(0, 0));
		vModel.sort(0, true);
		assertEquals("Spider", vModel.getValueAt(0, 0));
		assertEquals("Canfield", vModel.getValueAt(5, 0));

		vModel.filter(new ArrayList(Arrays.asList(new String[] {"Fan", "Pyramid"})), false);
		assertEquals(2, vModel.getRowCount());
		// Filtering does not fix the row order, so Fan's row is looked up.
		final int vFan = vModel.getValueAt(0, 0).equals("Fan") ? 0 : 1;
		// Column 5 is the favorite flag; setting it must reach the game file.
		vModel.setValueAt(Boolean.TRUE, vFan, 5);
		try
		{
			// Read back from the game file.
			assertTrue(favorites().contains("Fan"));
		}
		finally
		{
			// Done in finally so the game files are left unmarked even when the assertion fails.
			vModel.setValueAt(Boolean.FALSE, vFan, 5);
		}
		assertFalse(favorites().contains("Fan"));
	}

	/**
	 * The favorite games, as the game files hold them.
	 */
	private static List favorites()
	{

		final HeaderTableModel vModel = new HeaderTableModel();
		// An empty name list with true keeps only the favorite rows.
		vModel.filter(new ArrayList(), true);
		final List vNames = new ArrayList();
		for (int i = 0; i < vModel.getRowCount(); i++)
		{
			vNames.add(vModel.getValueAt(i, 0));
		}
		return vNames;
	}

	@Test
	void everyHelpPageIsThere()
	{

		final HeaderTableModel vModel = new HeaderTableModel();
		final ArrayList vPages = new ArrayList(Arrays.asList(new String[] {"Index",
				"SelectGame", "Config", "Stat", "AboutRegistration"}));
		for (int i = 0; i < vModel.getRowCount(); i++)
		{
			vPages.add("Rule" + vModel.getValueAt(i, 0));
		}
		for (int i = 0; i < vPages.size(); i++)
		{
			// The message names the missing page.
			assertTrue(new File(Tools.DIR_DOC + vPages.get(i) + ".htm").isFile(),
					(String) vPages.get(i));
		}
	}
}
