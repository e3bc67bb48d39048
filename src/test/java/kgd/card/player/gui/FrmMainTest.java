/*
 * Starts the main frame under the French locale on the Swing thread and drives it as a user would.
 * It loads Klondike.dat through startGame, presses the mouse on the stock, opens help, restarts
 * the game and toggles full screen, checking the status label texts after each step. labels() and
 * helpPage() read the interface by walking component trees with collect(). The finally block
 * restores the default locale and, on the event thread, stops the game and disposes every frame,
 * so later tests start with no windows open.
 */
package kgd.card.player.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import kgd.card.player.bean.KTitle;
import kgd.card.player.data.Game;

/**
 * The main frame started, a game file played through its toolbar.
 */
class FrmMainTest
{

	private FrmMain ivFrame;

	@Test
	void theMainFrameStartsInFrenchAndPlaysAGameFile() throws Throwable
	{

		final Locale vLocale = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try
		{
			onEdt(() -> {
				ivFrame = new FrmMain();
				assertTrue(ivFrame.getTitle().endsWith("(non enregistré)"), ivFrame.getTitle());
				// Five KTitle labels each read X before any game is started.
				assertEquals("[X, X, X, X, X]", labels().toString());

				// As the game dialog's OK starts a game.
				startGame("Klondike.dat");
				assertEquals("[Talon = 24, X, Bonus = 5200, Score = 0, Klondike]",
						labels().toString());

				// A click on the stock deals it.
				final Game vGame = ivFrame.ivGameUI.getGame();
				// The component listening on the stock's top card; pressing at +5, +5 from its
				// corner lands inside it.
				final Point vStock = ((Component) vGame.getStock().getLastCard()
						.getListener()).getLocation();
				// Calls the handler directly with a synthetic left-button press and a click count
				// of 1, with no real mouse involved.
				ivFrame.ivGameUI.eventMousePressed(new MouseEvent(ivFrame.ivGameUI,
						MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK,
						vStock.x + 5, vStock.y + 5, 1, false));
				assertEquals("Talon = 23", labels().get(0));

				// Help shows the rule page of the running game.
				ivFrame.ivBttHelp.doClick();
				// The message argument shows the actual page if the check fails.
				assertTrue(helpPage().endsWith("/Doc/RuleKlondike.htm"), helpPage());

				// Restart deals the same game file again.
				vGame.eventStop();
				// The same vGame object must be running again after Restart, with the stock back
				// at 24.
				ivFrame.ivBttRestart.doClick();
				assertTrue(vGame.isRunning());
				assertEquals("Talon = 24", labels().get(0));
				assertEquals("Klondike", labels().get(4));

				// Full screen and back.
				final Rectangle vBounds = ivFrame.getBounds();
				// superSize toggles: the first call changes the bounds and the second must restore
				// them exactly.
				ivFrame.superSize();
				assertNotEquals(vBounds, ivFrame.getBounds());
				ivFrame.superSize();
				assertEquals(vBounds, ivFrame.getBounds());
			});
		}
		finally
		{
			// Restored before onEdt, so a failure during cleanup cannot leave the French locale
			// set.
			Locale.setDefault(vLocale);
			onEdt(() -> {
				ivFrame.ivGameUI.getGame().eventStop();
				final Frame[] vFrames = Frame.getFrames();
				for (int i = 0; i < vFrames.length; i++)
				{
					vFrames[i].dispose();
				}
			});
		}
	}

	/**
	 * The texts of the status labels.
	 */
	private List labels()
	{

		// collect walks depth-first in component order, so index 0 is the stock label and index 4
		// the game name, as the assertions rely on.
		final List vLabels = new ArrayList();
		collect(ivFrame.getContentPane(), KTitle.class, vLabels);
		final List vTexts = new ArrayList();
		for (int i = 0; i < vLabels.size(); i++)
		{
			vTexts.add(((KTitle) vLabels.get(i)).getText());
		}
		return vTexts;
	}

	/**
	 * The page the help frame shows.
	 */
	private String helpPage()
	{

		final List vPanes = new ArrayList();
		final Frame[] vFrames = Frame.getFrames();
		for (int i = 0; i < vFrames.length; i++)
		{
			// Frame.getFrames also returns hidden frames, so only a visible FrmHelp counts.
			if (vFrames[i] instanceof FrmHelp && vFrames[i].isVisible())
			{
				collect(vFrames[i], JEditorPane.class, vPanes);
			}
		}
		// Throws IndexOutOfBoundsException if no visible help frame holds a JEditorPane.
		return ((JEditorPane) vPanes.get(0)).getPage().toString();
	}

	/**
	 * Adds every match in depth-first component order and keeps descending into matches that are
	 * containers themselves.
	 */
	private static void collect(final Container pContainer, final Class pClass,
			final List pFound)
	{

		for (int i = 0; i < pContainer.getComponentCount(); i++)
		{
			final Component vComponent = pContainer.getComponent(i);
			if (pClass.isInstance(vComponent))
			{
				pFound.add(vComponent);
			}
			if (vComponent instanceof Container)
			{
				collect((Container) vComponent, pClass, pFound);
			}
		}
	}

	/**
	 * FrmMain.startGame, which the game dialog's OK calls.
	 */
	private void startGame(final String pFile)
	{

		try
		{
			// setAccessible lets the test call the method whatever its declared access.
			final Method vStart = FrmMain.class.getDeclaredMethod("startGame", File.class);
			vStart.setAccessible(true);
			vStart.invoke(ivFrame, new File(Tools.DIR_GAMES + pFile));
		}
		catch (final Exception e)
		{
			// Wraps the checked reflection exceptions, since the caller runs inside a Runnable.
			throw new RuntimeException(e);
		}
	}

	static void onEdt(final Runnable pRunnable) throws Throwable
	{

		try
		{
			// Blocks until the runnable has finished on the event thread; a failure inside it
			// arrives wrapped.
			SwingUtilities.invokeAndWait(pRunnable);
		}
		catch (final InvocationTargetException e)
		{
			// Rethrows the cause so JUnit reports the original assertion failure rather than the
			// wrapper.
			throw e.getCause();
		}
	}
}
