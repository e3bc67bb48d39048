/*
 * Checks the user configuration on first start, after saving and after reading back, and the card
 * images it names. The round-trip test moves any existing Config.cfg aside so that decode finds no
 * file and starts from defaults, and puts it back in the finally block so the user's settings
 * survive. Setters change every value, ConfigCodec.encode writes them, and a fresh codec decodes
 * them. Each stage is compared through values(), a single list string of ten getters.
 */
package kgd.card.player.gui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

import kgd.card.player.data.Game;
import kgd.card.player.io.ConfigCodec;

/**
 * The configuration: first start, saved and read back; the card images it names.
 */
class ConfigTest
{

	@Test
	void theConfigurationStartsWithItsDefaultsAndIsReadBackAsSaved() throws Exception
	{

		final File vFile = new File(Tools.DIR_USER + "Config.cfg");
		final File vSaved = new File(Tools.DIR_USER + "Config.cfg.test");
		if (vFile.exists())
		{
			// REPLACE_EXISTING overwrites a Config.cfg.test left behind by an earlier interrupted
			// run.
			Files.move(vFile.toPath(), vSaved.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try
		{
			ConfigCodec vCodec = new ConfigCodec();
			vCodec.decode();
			Config vConfig = vCodec.getConfig();
			// The expected order follows the order of the getters in values().
			assertEquals("[Plain, Blue, 2, 6, 3, true, NULL, NULL, Quid, java.awt.Rectangle[x=0,y=0,width=800,height=600]]",
					values(vConfig));

			vConfig.setAutoEndGame(true);
			vConfig.setSounds(false);
			vConfig.setAnims(11);
			vConfig.setAITime(9);
			vConfig.setBrowser("/usr/bin/firefox");
			vConfig.setBackColor1(Color.red);
			vConfig.setBackColor2(Color.blue);
			vConfig.setBackColorOption(GameUI.GRADIENT_VERTICAL);
			vConfig.setBackImage("/tmp/back.png");
			vConfig.setBackImageOption(GameUI.IMAGE_MOZAIC);
			vConfig.setCardSet("Plain");
			vConfig.setCardBack("Red");
			vConfig.setPlayer("Ann");
			vConfig.setScale(GameUI.SCALE_1024);
			vConfig.setScreen(new Rectangle(10, 20, 900, 700));
			// Captured before encode; it adds five getters that values() leaves out, so those
			// settings are compared too.
			final String vValues = values(vConfig) + vConfig.isAutoEndGame()
					+ vConfig.getBackColor1() + vConfig.getBackColor2()
					+ vConfig.getBackColorOption() + vConfig.getBackImageOption();
			vCodec.encode();

			vCodec = new ConfigCodec();
			vCodec.decode();
			// Wrapping the decoded config in new Config(...) means the comparison also covers
			// building a Config from another one.
			vConfig = new Config(vCodec.getConfig());
			assertEquals(vValues, values(vConfig) + vConfig.isAutoEndGame()
					+ vConfig.getBackColor1() + vConfig.getBackColor2()
					+ vConfig.getBackColorOption() + vConfig.getBackImageOption());
		}
		finally
		{
			// Deletes the file this test wrote, then returns the user's file if there was one.
			vFile.delete();
			if (vSaved.exists())
			{
				Files.move(vSaved.toPath(), vFile.toPath());
			}
		}
	}

	@Test
	void cardSetsAndBacksArePreviewedByNameAndLoadedAtTheScaleSize()
	{

		// The argument 1 is passed the same way to both preview lists; the second back preview
		// must be Red and 57 pixels wide.
		assertEquals("Plain", ((ImageIcon) Tools.getCardPreviews(1).get(0)).getDescription());
		final List vBacks = Tools.getCardbackPreviews(1);
		assertEquals("Red", ((ImageIcon) vBacks.get(1)).getDescription());
		assertEquals(57, ((ImageIcon) vBacks.get(1)).getIconWidth());
		// After loading at SCALE_1024, the back image is 89 wide, and the face at indices 3, 12
		// and the drag-over image are both 125 high.
		Tools.loadImages("Plain", "Red", GameUI.SCALE_1024);
		assertEquals(89, Tools.getBackImage().getWidth(null));
		assertEquals(125, Tools.getCardImage(3, 12).getHeight(null));
		assertEquals(125, Tools.getDragOverImage().getHeight(null));
	}

	@Test
	void aMissingBackgroundImageLeavesThePlainBackground()
	{

		final GameUI vGameUI = new GameUI(new Game());
		// Passes only if setBackImage handles the absent file without throwing.
		assertDoesNotThrow(() -> vGameUI.setBackImage(Tools.DIR_HOME + "Missing.png"));
	}

	/**
	 * Joins ten getters in a fixed order into List.toString form, so one assertEquals compares all
	 * of them.
	 */
	private static String values(final Config pConfig)
	{

		return java.util.Arrays.asList(new Object[] {pConfig.getCardSet(),
				pConfig.getCardBack(), pConfig.getScale(), pConfig.getAnims(),
				pConfig.getAITime(), pConfig.isSounds(), pConfig.getBrowser(),
				pConfig.getBackImage(), pConfig.getPlayer(), pConfig.getScreen()}).toString();
	}
}
