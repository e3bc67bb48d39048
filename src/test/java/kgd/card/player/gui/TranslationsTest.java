/*
 * Checks that Tools.translate follows the default locale and that the English and French bundles
 * hold the same keys.
 */
package kgd.card.player.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Every text is there in English and in French.
 */
class TranslationsTest
{

	@Test
	void frenchHasEveryEnglishText() throws Exception
	{

		final Locale vLocale = Locale.getDefault();
		try
		{
			Locale.setDefault(Locale.US);
			assertEquals("Stock", Tools.translate("Main-Stock"));
			Locale.setDefault(Locale.FRANCE);
			assertEquals("Talon", Tools.translate("Main-Stock"));
		}
		finally
		{
			// Restored before the bundle checks, which do not depend on the locale.
			Locale.setDefault(vLocale);
		}
		final Properties vEnglish = new Properties();
		vEnglish.load(Tools.class.getResourceAsStream("Solo.properties"));
		final Properties vFrench = new Properties();
		vFrench.load(Tools.class.getResourceAsStream("Solo_fr.properties"));
		// Equal key sets mean neither bundle lacks a key the other has.
		assertEquals(vEnglish.keySet(), vFrench.keySet());
	}
}
