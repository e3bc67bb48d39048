/*
 * Tests the shareware trial kept in User/Shareware.dat, moving any existing copy aside and
 * restoring it afterwards. A new Shareware built from play statistics creates the file and counts
 * the games already played against each game's allowance. useGame spends plays, and a wrong key is
 * refused. A second instance built from an empty map must read the same code and counts back from
 * the file.
 */
package kgd.card.player.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kgd.card.player.gui.Stat;
import kgd.card.player.gui.Tools;

/**
 * The shareware trial, from the shipped User/Game.dat.
 */
class SharewareTest
{

	@Test
	void eachLimitedGameStartsFiveTimesAndAWrongKeyIsRefused() throws Exception
	{

		final File vFile = new File(Tools.DIR_USER + "Shareware.dat");
		final File vSaved = new File(Tools.DIR_USER + "Shareware.dat.test");
		if (vFile.exists())
		{
			Files.move(vFile.toPath(), vSaved.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try
		{
			// Created from the statistics of the games played.
			final Map vStats = new HashMap();
			final Stat vFan = new Stat("Fan");
			vFan.setPlayed(3);
			vStats.put("Fan", vFan);
			Shareware vShareware = new Shareware(vStats);
			assertTrue(vFile.exists());
			assertFalse(vShareware.isRegistered());
			// Fan was played 3 times, leaving 2 of the 5 starts.
			assertEquals(2, vShareware.getGameLeftPlay("Fan"));
			assertEquals(5, vShareware.getGameLeftPlay("Spider"));
			for (int i = 0; i < 5; i++)
			{
				vShareware.useGame("Spider");
				vShareware.useGame("Klondike");
			}
			assertEquals(0, vShareware.getGameLeftPlay("Spider"));
			// Klondike still reports 999 after five uses, while Spider has dropped from 5 to 0.
			assertEquals(999, vShareware.getGameLeftPlay("Klondike"));
			assertFalse(vShareware.setKey("ABC"));

			// Read back from the file.
			final String vCode = vShareware.getCode();
			// An empty statistics map means these values can come only from the file.
			vShareware = new Shareware(new HashMap());
			assertEquals(vCode, vShareware.getCode());
			assertEquals(0, vShareware.getGameLeftPlay("Spider"));
			assertFalse(vShareware.isRegistered());
		}
		finally
		{
			vFile.delete();
			if (vSaved.exists())
			{
				Files.move(vSaved.toPath(), vFile.toPath());
			}
		}
	}
}
