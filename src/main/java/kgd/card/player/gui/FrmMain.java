/*
 * Runs the main card-game window. During construction it loads statistics, configuration and high
 * scores through codec objects, then builds the Game and its GameUI view, a toolbar, a status bar
 * and the input handlers. Every toolbar button feeds one dispatcher that drives the shared Game.
 * The Game calls back through the listener methods, which forward card moves to the GameUI and
 * refresh the status labels. Ending a game stops it and then either shows a victory banner or
 * records the result. Setup order matters: statistics come before the Shareware object,
 * configuration before the game view, and the view before the panels that hold it.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import kgd.card.player.ai.AI;
import kgd.card.player.ai.State;
import kgd.card.player.bean.KBorder;
import kgd.card.player.bean.KTitle;
import kgd.card.player.data.Drag;
import kgd.card.player.data.Foundation;
import kgd.card.player.data.Game;
import kgd.card.player.data.GameListener;
import kgd.card.player.data.Pile;
import kgd.card.player.data.Widget;
import kgd.card.player.io.ConfigCodec;
import kgd.card.player.io.GameCodec;
import kgd.card.player.io.ScoreCodec;
import kgd.card.player.io.Shareware;
import kgd.card.player.io.StatCodec;

/**
 * This class is the main frame for the Solo Cards program.
 */

public final class FrmMain extends JFrame
                           implements GameListener
{
   /**
    * Defaults to 6 by 25 until main replaces it with the insets measured on the real frame; other
    * objects read it through getFrameInsetsDimension.
    */
   private static Dimension cvFrameInsetsDimension = new Dimension(6, 25);

   /**
    * A single help window, reused for every help request.
    */
   private final FrmHelp ivHelp = new FrmHelp();

   /**
    * Toolbar row, a fixed 33 pixels high so the 31-pixel buttons fit.
    */
   JPanel ivPanToolbar;
   /**
    * Banner label, hidden by default; shown with the toolbar's full size while the AI searches and
    * after a victory.
    */
   JLabel ivLblToolbar;
   JButton ivBttStart;
   JButton ivBttRestart;
   private JButton ivBttStat;
   private JButton ivBttConfig;
   private JButton ivBttUndo;
   private JToggleButton ivBttRecord;
   private JButton ivBttUndoRecord;
   JButton ivBttPause;
   private JButton ivBttAuto;
   JButton ivBttEnd;
   JButton ivBttHelp;
   JButton ivBttAbout;
   private JButton ivBttRegister;
   /**
    * Status-bar labels; each starts as "X" until gameStateChanged or startGame fills it.
    */
   private KTitle ivLblStock;
   private KTitle ivLblRedeals;
   private KTitle ivLblBonus;
   private KTitle ivLblScore;
   private KTitle ivLblMessage;

   /**
    * The codecs keep the loaded data in memory and write it back on encode or update.
    */
   private ConfigCodec ivConfigCodec;
   private ScoreCodec ivScoreCodec;
   private StatCodec ivStatCodec;
   private Shareware ivShareware;

   /**
    * Created in activateGame; the GameCodec fills this same instance each time a game file is
    * decoded.
    */
   private Game ivGame = null;
   GameUI ivGameUI = null;
   /**
    * Last game file that decoded without error; restart reloads it, and while it is null restart
    * falls back to the start button.
    */
   private File ivLastFile = null;

   /**
    * Replaced by a new AI on every successful startGame; the auto button reaches checkAutoMove
    * only while a game is running.
    */
   private AI ai;

   /**
    * Frame bounds saved the first time superSize runs, restored when leaving full screen.
    */
   private Rectangle ivStandardBounds = null;

/**
 * Creates a program frame.
 */
public
FrmMain()
{
	super();
	// The constructor does all the setup, including making the frame visible.
	initialize();
}
/**
 * Activate program handlers.
 */
private void
activateEvents()
{
	addWindowListener(new FrmMainWindowAdapter(this));

	// The toolbar buttons hold the focus: hand on the keys of this frame
	final FrmMainKeyAdapter lKeyListener = new FrmMainKeyAdapter(this);
	// Toolbar buttons keep the keyboard focus, so a key listener on the frame alone would miss
	// keys. This dispatcher passes each KEY_PRESSED event to the frame's key adapter while the
	// frame is focused. It returns false, so normal dispatch still goes on to the focused
	// component.
	KeyboardFocusManager.getCurrentKeyboardFocusManager().
						addKeyEventDispatcher(new KeyEventDispatcher()
	{
		public boolean dispatchKeyEvent(KeyEvent pEvent)
		{
			if (isFocused() && pEvent.getID() == KeyEvent.KEY_PRESSED)
			{
				lKeyListener.keyPressed(pEvent);
			}
			return false;
		}
	});

	// The glass pane is made visible during AI replay and after a victory, so this listener
	// receives the clicks made over the game area at those times.
	getGlassPane().addMouseListener(new FrmMainGlassMouseAdapter(this));
}
/**
 * Create game and auxiliary objects.
 */
private void
activateGame()
{
	// The game reports its moves and state changes to this frame through the listener it is given
	// here.
	ivGame = new Game();
	ivGame.setListener(this);

	// Sound, browser and every GameUI display setting start from the decoded configuration, so the
	// configuration must be decoded before this runs.
	Tools.setPlayingSounds(ivConfigCodec.getConfig().isSounds());
	Tools.setBrowser(ivConfigCodec.getConfig().getBrowser());

	ivGameUI = new GameUI(ivGame);
	ivGameUI.setAnims(ivConfigCodec.getConfig().getAnims());
	ivGameUI.setBackColor1(ivConfigCodec.getConfig().getBackColor1());
	ivGameUI.setBackColor2(ivConfigCodec.getConfig().getBackColor2());
	ivGameUI.setBackColorOption(ivConfigCodec.getConfig().getBackColorOption());
	ivGameUI.setBackImage(ivConfigCodec.getConfig().getBackImage());
	ivGameUI.setBackImageOption(ivConfigCodec.getConfig().getBackImageOption());
	ivGameUI.setCardSet(ivConfigCodec.getConfig().getCardSet());
	ivGameUI.setCardBack(ivConfigCodec.getConfig().getCardBack());
	ivGameUI.setScale(ivConfigCodec.getConfig().getScale());
}
/**
 * Handle the wise man button.
 */
private void
checkAutoMove()
{
	int lCode;

	// The glass pane and a banner cover the window during the search. paintImmediately is used
	// because the search runs on the event thread, and a queued repaint would not show until the
	// search had finished.
	getGlassPane().setVisible(true);
	ivLblToolbar.setText(Tools.translate("Main-LblToolbarWiseMan"));
	ivLblToolbar.setPreferredSize(ivPanToolbar.getSize());
	ivLblToolbar.setVisible(true);
	ivPanToolbar.doLayout();
	ivPanToolbar.paintImmediately(0,
								  0,
								  ivPanToolbar.getWidth(),
								  ivPanToolbar.getHeight());

	// The search limit is the configured AI time in seconds converted to milliseconds. For
	// example, 5 gives 5000 ms. The result is a list of states.
	List aiStates = ai.searchStates(ivGame,
								 ivConfigCodec.getConfig().getAITime() * 1000);

	// The outcome is reduced to a code for the dialog: 1 when no list comes back, 2 when the AI
	// reports it is blocked, 4 or 5 for a win depending on whether there are more states than
	// cards in the game, and 3 otherwise.
	if (aiStates == null)
	{
		lCode = 1;
	}
	else if (ai.isBlocked())
	{
		lCode = 2;
	}
	else if (ai.isWon())
	{
		if (aiStates.size() > ivGame.getCards().size())
		{
			lCode = 4;
		}
		else
		{
			lCode = 5;
		}
	}
	else
	{
		lCode = 3;
	}

	// Any result other than 0 stops here and removes the glass pane and the banner before
	// returning.
	if (new DlgAutoMove(this,
						lCode).getResult() != 0)
	{
		getGlassPane().setVisible(false);
		ivLblToolbar.setVisible(false);
		return;
	}
	// Repaints the frame synchronously so the dialog's area is redrawn before the replay starts.
	update(getGraphics());

	final int waitCommon = 50;
	final int waitStock = 100;
	final int waitFoundation = 150;
	long wait = 0;

	// The list is replayed from its last element to its first. Each state either carries a Drag,
	// which is replayed as a finished move, or carries none, which deals from the stock.
	for (int i = aiStates.size() - 1; i > -1; --i)
	{
		State aiState = (State) aiStates.get(i);

		if (aiState.getDrag() != null)
		{
			Drag drag = aiState.getDrag();

			// The target index must be set on the Drag before getTargetIndex is used to pick the
			// target widget.
			drag.setTargetIndex(aiState.getDragIndex());

			Widget targetWidget = ((Widget) drag.getTargetWidgets().
															get(
											drag.getTargetIndex()));

			ivGame.eventStopMove(drag);
			// The pause that follows depends on the step: 150 ms after a move to a foundation, 50
			// ms after other moves and 100 ms after a stock deal.
			if (targetWidget.getPile() instanceof Foundation)
			{
				wait = waitFoundation;
			}
			else
			{
				wait = waitCommon;
			}
		}
		else
		{
			ivGame.eventDealStock();
			wait = waitStock;
		}

		// There is no pause after the last step (i == 0). For example, three states give two
		// sleeps.
		if (i > 0)
		{
			try
			{
				// The sleep runs on the calling thread. An interrupt is only logged, and the
				// replay continues.
				Thread.sleep(wait);
			}
			catch(Exception e)
			{
				System.out.println("FrmMain sleep interrupted !!!");
			}
		}
	}
}
/**
 * Asks the user to confirm ending the running game.
 */
private boolean
confirmEndGame()
{
	// A game that is not running needs no confirmation. When auto-end is configured, the answer
	// counts as yes without asking.
	if (!ivGame.isRunning())
	{
		return true;
	}

	int lAnswer = DlgMessage.MSG_YES;

	if (!ivConfigCodec.getConfig().isAutoEndGame())
	{
		lAnswer = DlgMessage.display(this,
									 DlgMessage.MSG_QUESTION,
									 Tools.translate("Main-ConfirmEnd"));
	}

	return lAnswer == DlgMessage.MSG_YES;
}
/**
 * User is asking for program exit.
 */
final boolean
confirmExit()
{
	int lAnswer = DlgMessage.display(this,
									DlgMessage.MSG_QUESTION,
									Tools.translate("Main-ConfirmExit"));

	return (lAnswer == DlgMessage.MSG_YES);
}
/**
 * User is ending the game.
 */
private void
endGame()
{
	// Reset record button
	ivBttRecord.setSelected(false);
	// The record toggle and undo-record button are reset before the game stops, so no recording
	// carries over.
	ivBttUndoRecord.setEnabled(false);

	ivGame.eventStop();

	// A won game shows the victory banner over a visible glass pane and starts the victory
	// animation. Only a game that is not won reaches updateScore from here.
	if (ivGame.isWon())
	{
		getGlassPane().setVisible(true);
		ivLblToolbar.setText(Tools.translate("Main-LblToolbarVictory"));
		ivLblToolbar.setPreferredSize(ivPanToolbar.getSize());
		ivLblToolbar.setVisible(true);
		ivGameUI.setPlayingVictory(true);
	}
	else
	{
		updateScore();
	}
}
/**
 * Handles a click on any toolbar button.
 */
private void
eventButtonClicked(ActionEvent pEvent)
{
	// Handle start game button
	if (pEvent.getSource() == ivBttStart)
	{
		// Each branch below tests the event source on its own. A restart with no previous file
		// re-enters this method through doClick on the start button.
		if (!confirmEndGame())
		{
			return;
		}

		// A running game is ended, and so recorded, only if play has actually happened in it.
		if (ivGame.isRunning() && ivGame.isPlayed())
		{
			endGame();
		}

		DlgFile lFileDialog = new DlgFile(this, ivShareware);

		// Rollover is cleared after each modal dialog so the button does not keep its hover icon
		// once the dialog closes.
		ivBttStart.getModel().setRollover(false);

		// No file chosen means the dialog was left without a selection, and nothing is started.
		if (lFileDialog.getFile() == null)
		{
			return;
		}

		startGame(lFileDialog.getFile());
	}

	// Handle restart game button
	if (pEvent.getSource() == ivBttRestart)
	{
		if (ivLastFile == null)
		{
			ivBttStart.doClick();
			return;
		}

		if (!confirmEndGame())
		{
			return;
		}

		if (ivGame.isRunning() && ivGame.isPlayed())
		{
			endGame();
		}

		// With fewer than one play left for this game, the shareware dialog is shown, and the
		// restart goes on only if the program is registered afterwards.
		if (ivShareware.getGameLeftPlay(ivGame.getName()) < 1)
		{
			new DlgShareware(this, ivShareware);

			if (!ivShareware.isRegistered())
			{
				return;
			}
		}

		// The current game name matches ivLastFile, because both are set by the last successful
		// decode.
		ivShareware.useGame(ivGame.getName());

		startGame(ivLastFile);
	}

	// Handle statistics button
	if (pEvent.getSource() == ivBttStat)
	{
		// A running game is paused while the statistics dialog is open and restarted after it
		// closes.
		if (ivGame.isRunning())
		{
			ivGame.eventPause();
		}

		new DlgStat(this, ivStatCodec, ivScoreCodec);

		ivBttStat.getModel().setRollover(false);

		if (ivGame.isRunning())
		{
			ivGame.eventRestart();
		}
	}

	// Handle configuration button
	if (pEvent.getSource() == ivBttConfig)
	{
		if (ivGame.isRunning())
		{
			ivGame.eventPause();
		}

		// The dialog edits a Config built from the live one, so updateConfig can compare the old
		// values with the new ones.
		DlgConfig lConfigDialog =
						new DlgConfig(this, 
									  new Config(
													ivConfigCodec.getConfig()));

		ivBttConfig.getModel().setRollover(false);
		updateConfig(lConfigDialog.getConfig());

		if (ivGame.isRunning())
		{
			ivGame.eventRestart();
		}
	}

	// Handle undo button
	if (pEvent.getSource() == ivBttUndo)
	{
		ivGame.eventUndo();
	}

	// Handle record button
	if (pEvent.getSource() == ivBttRecord)
	{
		// Selecting the toggle marks a record point in the game. Undo-record is enabled exactly
		// while the toggle is selected.
		if (ivBttRecord.isSelected())
		{
			ivGame.eventRecordUndo();
		}

		ivBttUndoRecord.setEnabled(ivBttRecord.isSelected());
	}

	// Handle undo record button
	if (pEvent.getSource() == ivBttUndoRecord)
	{
		// Rolling back to the record point also disables undo-record and deselects the toggle,
		// because the point has been used.
		ivGame.eventUndoRecord();
		ivBttUndoRecord.getModel().setRollover(false);
		ivBttUndoRecord.setEnabled(false);
		ivBttRecord.setSelected(false);
	}

	// Handle pause button
	if (pEvent.getSource() == ivBttPause)
	{
		// Pause does nothing when no game is running; otherwise the game stays paused until the
		// pause dialog closes.
		if (!ivGame.isRunning())
		{
			return;
		}

		ivGame.eventPause();

		new DlgPause(this);

		ivGame.eventRestart();
		ivBttPause.getModel().setRollover(false);
	}

	// Handle auto button
	if (pEvent.getSource() == ivBttAuto)
	{
		if (!ivGame.isRunning())
		{
			return;
		}

		checkAutoMove();
		ivBttAuto.getModel().setRollover(false);
	}

	// Handle end game button
	if (pEvent.getSource() == ivBttEnd)
	{
		if (!confirmEndGame())
		{
			return;
		}

		if (ivGame.isRunning() && ivGame.isPlayed())
		{
			endGame();
		}
	}

	// Handle help button
	if (pEvent.getSource() == ivBttHelp)
	{
		String lPage;

		if (ivGame.isRunning())
		{
			// During a game the help page is named after the condensed game name, for example
			// "Abc" gives "RuleAbc.htm"; otherwise the index page is shown.
			lPage = new StringBuffer("Rule").append(
								ivGame.getCondensedName()).append(".htm").
							toString();
		}
		else
		{
			lPage = "Index.htm";
		}

		ivHelp.showPage(lPage);
		ivBttHelp.getModel().setRollover(false);
	}

	// Handle about button
	if (pEvent.getSource() == ivBttAbout)
	{
		new DlgAbout(this, ivShareware);
		ivBttAbout.getModel().setRollover(false);
	}

	// Handle register button
	if (pEvent.getSource() == ivBttRegister)
	{
		// Registration is always offered here; the button itself is hidden at startup once the
		// program is registered.
		new DlgShareware(this, ivShareware);
		ivBttRegister.getModel().setRollover(false);
	}
}
/**
 * If we are in the middle of a game, ends the game.
 * Then, stores the program configuration.
 * Finally, exits the program.
 */
final void
exit()
{
	// End current game
	if (ivGame.isRunning() && ivGame.isPlayed())
	{
		// Finishes a played game first so its result is recorded before exit.
		endGame();
	}

	// Store configuration
	ivConfigCodec.getConfig().setScreen(getBounds());

	try
	{
		// An encoding failure is only logged; the program still exits with status 0.
		ivConfigCodec.encode();
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	System.exit(0);
}
/**
 * Called when a move of cards begins.
 */
public void
gameMoveBegin(int pType,
			  int pCount)
{
	// This callback and the two that follow forward the game's move notifications unchanged to the
	// game view.
	ivGameUI.moveBegin(pType, pCount);
}
/**
 * Called when cards are moved from one pile to another.
 */
public void
gameMoveCards(List pCards,
			  Pile pSourcePile,
			  Pile pTargetPile)
{
	ivGameUI.moveCards(pCards, pSourcePile, pTargetPile);
}
/**
 * Called when a move of cards ends.
 */
public void
gameMoveEnd(int pType,
			int pCount)
{
	ivGameUI.moveEnd(pType, pCount);
}
/**
 * Called when game state changes.
 */
public void
gameStateChanged()
{
	// Update stock information
	if (ivGame.getStock() != null)
	{
		// The stock label shows the number of cards left in the stock.
		ivLblStock.setText(Tools.translate("Main-Stock") + " = " +
								ivGame.getStock().getCards().size());

		// Limits below 100 show the remaining redeals, maximum minus used. For example, maximum 3
		// with 1 used shows 2. A limit of 100 or more shows "X".
		if (ivGame.getStock().getMaxRedeals() < 100)
		{
			ivLblRedeals.setText(Tools.translate("Main-Redeals") + " = " +
										(ivGame.getStock().
											getMaxRedeals() -
										ivGame.getStock().getRedealsCount()));
		}
		else
		{
			ivLblRedeals.setText("X");
		}
	}
	else
	{
		// Games without a stock show "X" in both stock fields.
		ivLblStock.setText("X");
		ivLblRedeals.setText("X");
	}

	// Update score information
	ivLblBonus.setText(Tools.translate("Main-Bonus") + " = " +
							ivGame.getScore().getBonus());
	ivLblScore.setText(Tools.translate("Main-Score") + " = " +
							ivGame.getScore().getTotal());
}
/**
 * Called when a game ends by victory.
 */
public void
gameWon()
{
	// Update information
	gameStateChanged();

	// Terminate ongoing game
	endGame();
}
/**
 * Returns a dimension containing the frame insets.
 */
public static Dimension
getFrameInsetsDimension()
{
	// Returns the default size until main has measured the real frame.
	return cvFrameInsetsDimension;
}
/**
 * Handles an exception in the program.
 */
private void
handleException(Throwable pThrowable)
{
	// Exceptions are only printed to standard output. Callers continue with whatever state the
	// failed operation left behind.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	pThrowable.printStackTrace(System.out);
}
/**
 * This method is called from within the constructor to
 * initialize the form.
 */
private void
initialize()
{
	// Create code objects
	ivStatCodec = new StatCodec();
	// Load the Statistics objects
	try
	{
		// Statistics are decoded first, because the Shareware object is built from them and its
		// registration state goes into the title.
		ivStatCodec.decode();
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	ivShareware = new Shareware(ivStatCodec.getStats());

	// Post title with version number
	String lTitle = "Solo Cards";
	String lVersion = Tools.translate("Main-Version");
	String lRegistration = ivShareware.isRegistered() ?
								Tools.translate("Main-Registered") :
									Tools.translate("Main-Unregistered");
	setTitle(new StringBuffer(lTitle).
							append(" ").
							append(lVersion).
							append(" ").
							append(lRegistration).
							toString());

	// Show splash frame here
	Window lSplash = new WinSplash(this, getTitle());

	setName("FrmMain");
	setIconImage(Tools.getProgramIconImage());

	// Create code objects
	ivConfigCodec = new ConfigCodec();

	// Load the Config object
	try
	{
		// Configuration must be loaded before the frame bounds and the game settings are read from
		// it.
		ivConfigCodec.decode();
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	ivScoreCodec = new ScoreCodec();

	// Load the Score objects
	try
	{
		ivScoreCodec.decode();
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	// Load sounds
	Tools.loadSounds();

	// Set frame bounds. Make sure it is visible
	int lX = ivConfigCodec.getConfig().getScreen().x;
	int lY = ivConfigCodec.getConfig().getScreen().y;
	int lWidth = ivConfigCodec.getConfig().getScreen().getSize().width;
	int lHeight = ivConfigCodec.getConfig().getScreen().getSize().height;
	int lWidthInsets = getInsets().left + getInsets().right;
	int lHeightInsets = getInsets().top + getInsets().bottom;

	int lScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	int lScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

	if ((lWidth - lWidthInsets) > lScreenWidth)
	{
		lWidth = lScreenWidth;
		lX = 0;
	}

	if ((lHeight - lHeightInsets) > lScreenHeight)
	{
		lHeight = lScreenHeight;
		lY = 0;
	}

	setBounds(lX, lY, lWidth, lHeight);

	// Initialize game and game dependent components
	activateGame();

	// Initialize panels
	initializeNorthPanel();
	// The east and west panels add nothing.
	initializeEastPanel();
	initializeSouthPanel();
	initializeWestPanel();
	initializeCenterPanel();

	// Activate handlers
	activateEvents();

	// Show frame.  
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

	setVisible(true);

	// Hide splash frame here
	lSplash.dispose();
}
/**
 * Initialize the center panel.
 */
private void
initializeCenterPanel()
{
	getContentPane().add(ivGameUI, BorderLayout.CENTER);
}
/**
 * Initialize the east panel
 */
private void
initializeEastPanel()
{
}
/**
 * Initialize the north panel.
 */
private void
initializeNorthPanel()
{
	// Toolbar panel
	ivPanToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0), false);
	// The panel is not double-buffered and is transparent. Items flow from the left with a 1-pixel
	// gap.
	ivPanToolbar.setPreferredSize(new Dimension(0, 33));
	ivPanToolbar.setOpaque(false);
	ivPanToolbar.setBorder(new KBorder(KBorder.RAISED,
									   1));
	getContentPane().add(ivPanToolbar, BorderLayout.NORTH);

	// Toolbar label
	ivLblToolbar = new JLabel();
	ivLblToolbar.setHorizontalAlignment(SwingConstants.CENTER);
	ivLblToolbar.setVerticalAlignment(SwingConstants.CENTER);
	ivLblToolbar.setFont(new Font("dialog.bold", Font.BOLD, 16));
	ivLblToolbar.setVisible(false);
	// The banner is added first. When shown at the toolbar's full size it fills the visible row of
	// the toolbar.
	ivPanToolbar.add(ivLblToolbar);

	// Start button
	ivBttStart = new JButton();
	// Every toolbar button follows the same pattern: 31 by 31 pixels, no border, normal, rollover
	// and pressed icons, a translated tooltip, and a listener that hands the event to
	// eventButtonClicked.
	ivBttStart.setPreferredSize(new Dimension(31, 31));
	ivBttStart.setBorder(null);
	ivBttStart.setIcon(Tools.getIcon("ToolStart.gif"));
	ivBttStart.setRolloverIcon(Tools.getIcon("ToolStartOver.gif"));
	ivBttStart.setPressedIcon(Tools.getIcon("ToolStartPressed.gif"));
	ivBttStart.setToolTipText(Tools.translate("Main-BttStart"));
	ivBttStart.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttStart);

	// Restart button
	ivBttRestart = new JButton();
	ivBttRestart.setPreferredSize(new Dimension(31, 31));
	ivBttRestart.setBorder(null);
	ivBttRestart.setIcon(Tools.getIcon("ToolRestart.gif"));
	ivBttRestart.setRolloverIcon(Tools.getIcon("ToolRestartOver.gif"));
	ivBttRestart.setPressedIcon(
						Tools.getIcon("ToolRestartPressed.gif"));
	ivBttRestart.setToolTipText(Tools.translate("Main-BttRestart"));
	ivBttRestart.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttRestart);

	// Empty, transparent 31-pixel labels act as spacers between button groups.
	JComponent lPan = new JLabel();
	lPan.setPreferredSize(new Dimension(31, 31));
	lPan.setOpaque(false);
	ivPanToolbar.add(lPan);

	// Stat button
	ivBttStat = new JButton();
	ivBttStat.setPreferredSize(new Dimension(31, 31));
	ivBttStat.setBorder(null);
	ivBttStat.setIcon(Tools.getIcon("ToolStat.gif"));
	ivBttStat.setRolloverIcon(Tools.getIcon("ToolStatOver.gif"));
	ivBttStat.setPressedIcon(
						Tools.getIcon("ToolStatPressed.gif"));
	ivBttStat.setToolTipText(Tools.translate("Main-BttStat"));
	ivBttStat.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttStat);

	// Config button
	ivBttConfig = new JButton();
	ivBttConfig.setPreferredSize(new Dimension(31, 31));
	ivBttConfig.setBorder(null);
	ivBttConfig.setIcon(Tools.getIcon("ToolConfig.gif"));
	ivBttConfig.setRolloverIcon(Tools.getIcon("ToolConfigOver.gif"));
	ivBttConfig.setPressedIcon(
						Tools.getIcon("ToolConfigPressed.gif"));
	ivBttConfig.setToolTipText(Tools.translate("Main-BttConfig"));
	ivBttConfig.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttConfig);

	lPan = new JLabel();
	lPan.setPreferredSize(new Dimension(31, 31));
	lPan.setOpaque(false);
	ivPanToolbar.add(lPan);

	// Undo button
	ivBttUndo = new JButton();
	ivBttUndo.setPreferredSize(new Dimension(31, 31));
	ivBttUndo.setBorder(null);
	ivBttUndo.setIcon(Tools.getIcon("ToolUndo.gif"));
	ivBttUndo.setRolloverIcon(Tools.getIcon("ToolUndoOver.gif"));
	ivBttUndo.setPressedIcon(
						Tools.getIcon("ToolUndoPressed.gif"));
	ivBttUndo.setToolTipText(Tools.translate("Main-BttUndo"));
	ivBttUndo.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttUndo);

	// Record button
	ivBttRecord = new JToggleButton();
	ivBttRecord.setPreferredSize(new Dimension(31, 31));
	ivBttRecord.setBorder(null);
	ivBttRecord.setIcon(Tools.getIcon("ToolRecord.gif"));
	ivBttRecord.setRolloverIcon(Tools.getIcon("ToolRecordOver.gif"));
	ivBttRecord.setPressedIcon(
						Tools.getIcon("ToolRecordPressed.gif"));
	// The selected icon is the pressed icon, so the toggle stays drawn as pressed while recording.
	ivBttRecord.setSelectedIcon(
						Tools.getIcon("ToolRecordPressed.gif"));
	ivBttRecord.setToolTipText(Tools.translate("Main-BttRecord"));
	ivBttRecord.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttRecord);

	// Undo Record button
	ivBttUndoRecord = new JButton();
	ivBttUndoRecord.setPreferredSize(new Dimension(31, 31));
	ivBttUndoRecord.setBorder(null);
	ivBttUndoRecord.setIcon(Tools.getIcon("ToolUndoRecord.gif"));
	ivBttUndoRecord.setRolloverIcon(Tools.getIcon("ToolUndoRecordOver.gif"));
	ivBttUndoRecord.setPressedIcon(
						Tools.getIcon("ToolUndoRecordPressed.gif"));
	// Undo-record starts disabled, and its disabled icon is shown until the record toggle is
	// selected.
	ivBttUndoRecord.setDisabledIcon(
						Tools.getIcon("ToolUndoRecordDisabled.gif"));
	ivBttUndoRecord.setToolTipText(Tools.translate("Main-BttUndoRecord"));
	ivBttUndoRecord.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttUndoRecord);

	lPan = new JLabel();
	lPan.setPreferredSize(new Dimension(31, 31));
	lPan.setOpaque(false);
	ivPanToolbar.add(lPan);

	// Pause button
	ivBttPause = new JButton();
	ivBttPause.setPreferredSize(new Dimension(31, 31));
	ivBttPause.setBorder(null);
	ivBttPause.setIcon(Tools.getIcon("ToolPause.gif"));
	ivBttPause.setRolloverIcon(Tools.getIcon("ToolPauseOver.gif"));
	ivBttPause.setPressedIcon(
						Tools.getIcon("ToolPausePressed.gif"));
	ivBttPause.setToolTipText(Tools.translate("Main-BttPause"));
	ivBttPause.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttPause);

	// Auto button
	ivBttAuto = new JButton();
	ivBttAuto.setPreferredSize(new Dimension(31, 31));
	ivBttAuto.setBorder(null);
	ivBttAuto.setIcon(Tools.getIcon("ToolAuto.gif"));
	ivBttAuto.setRolloverIcon(Tools.getIcon("ToolAutoOver.gif"));
	ivBttAuto.setPressedIcon(
						Tools.getIcon("ToolAutoPressed.gif"));
	ivBttAuto.setToolTipText(Tools.translate("Main-BttAuto"));
	ivBttAuto.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttAuto);

	// End game button
	ivBttEnd = new JButton();
	ivBttEnd.setPreferredSize(new Dimension(31, 31));
	ivBttEnd.setBorder(null);
	ivBttEnd.setIcon(Tools.getIcon("ToolEnd.gif"));
	ivBttEnd.setRolloverIcon(Tools.getIcon("ToolEndOver.gif"));
	ivBttEnd.setPressedIcon(
						Tools.getIcon("ToolEndPressed.gif"));
	ivBttEnd.setToolTipText(Tools.translate("Main-BttEnd"));
	ivBttEnd.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttEnd);

	lPan = new JLabel();
	lPan.setPreferredSize(new Dimension(31, 31));
	lPan.setOpaque(false);
	ivPanToolbar.add(lPan);

	// Help button
	ivBttHelp = new JButton();
	ivBttHelp.setPreferredSize(new Dimension(31, 31));
	ivBttHelp.setBorder(null);
	ivBttHelp.setIcon(Tools.getIcon("ToolHelp.gif"));
	ivBttHelp.setRolloverIcon(Tools.getIcon("ToolHelpOver.gif"));
	ivBttHelp.setPressedIcon(
						Tools.getIcon("ToolHelpPressed.gif"));
	ivBttHelp.setToolTipText(Tools.translate("Main-BttHelp"));
	ivBttHelp.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttHelp);

	// About button
	ivBttAbout = new JButton();
	ivBttAbout.setPreferredSize(new Dimension(31, 31));
	ivBttAbout.setBorder(null);
	ivBttAbout.setIcon(Tools.getIcon("ToolAbout.gif"));
	ivBttAbout.setRolloverIcon(Tools.getIcon("ToolAboutOver.gif"));
	ivBttAbout.setPressedIcon(
						Tools.getIcon("ToolAboutPressed.gif"));
	ivBttAbout.setToolTipText(Tools.translate("Main-BttAbout"));
	ivBttAbout.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttAbout);

	// Register button
	ivBttRegister = new JButton();
	ivBttRegister.setPreferredSize(new Dimension(31, 31));
	ivBttRegister.setBorder(null);
	ivBttRegister.setIcon(Tools.getIcon("ToolRegister.gif"));
	ivBttRegister.setRolloverIcon(
				Tools.getIcon("ToolRegisterOver.gif"));
	ivBttRegister.setPressedIcon(
				Tools.getIcon("ToolRegisterPressed.gif"));
	ivBttRegister.setToolTipText(Tools.translate("Main-BttRegister"));
	ivBttRegister.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent pEvent)
		{
			eventButtonClicked(pEvent);
		}
	});
	ivPanToolbar.add(ivBttRegister);

	// Handle registration
	if (ivShareware.isRegistered())
	{
		// A registered copy hides the register button for the rest of the session.
		ivBttRegister.setVisible(false);
	}
}
/**
 * Initialize south panel.
 */
private void
initializeSouthPanel()
{
	// South panel with two panels
	JPanel lPan = new JPanel(new BorderLayout(0, 0), false);
	// The status bar is 19 pixels high. Its west side holds a 1-by-4 grid 480 pixels wide for
	// stock, redeals, bonus and score.
	lPan.setPreferredSize(new Dimension(0, 19));
	lPan.setOpaque(false);
	lPan.setBorder(new KBorder(KBorder.RAISED,
							   1));
	getContentPane().add(lPan, BorderLayout.SOUTH);

	JPanel lPanGame = new JPanel(new GridLayout(1, 4, 1, 1), false);
	lPanGame.setPreferredSize(new Dimension(480, 17));
	lPanGame.setOpaque(false);
	lPan.add(lPanGame, BorderLayout.WEST);

	// Stock label
	ivLblStock = new KTitle("X",
							new Font("dialog.bold", Font.BOLD, 12),
							Color.white,
							Color.black);
	ivLblStock.setPreferredSize(new Dimension(100, 17));
	lPanGame.add(ivLblStock);

	// Redeals count label
	ivLblRedeals = new KTitle("X",
							  new Font("dialog.bold", Font.BOLD, 12),
							  Color.white,
							  Color.black);
	ivLblRedeals.setPreferredSize(new Dimension(100, 17));
	lPanGame.add(ivLblRedeals);

	// Bonus label
	ivLblBonus = new KTitle("X",
						  	new Font("dialog.bold", Font.BOLD, 12),
							Color.white,
							Color.black);
	ivLblBonus.setPreferredSize(new Dimension(100, 17));
	lPanGame.add(ivLblBonus);

	// Score label
	ivLblScore = new KTitle("X",
						  	new Font("dialog.bold", Font.BOLD, 12),
							Color.white,
							Color.black);
	ivLblScore.setPreferredSize(new Dimension(100, 17));
	lPanGame.add(ivLblScore);

	// Message label
	ivLblMessage = new KTitle("X",
						  	  new Font("dialog.bold", Font.BOLD, 12),
							  Color.white,
							  Color.black);
	ivLblMessage.setPreferredSize(new Dimension(100, 17));
	// The message label takes the remaining width in the center and shows the game name once a
	// game is loaded.
	lPan.add(ivLblMessage, BorderLayout.CENTER);
}
/**
 * Initialize the west panel.
 */
private void
initializeWestPanel()
{
}
/**
 * Solo Cards main method.
 */
public static void
main(String[] pArguments)
{
	try
	{
		//Check for locale issues.
		if (pArguments.length == 0)
		{
			// With no arguments, a French default locale is kept, and any other locale is replaced
			// by English (US).
			if (!Locale.getDefault().getLanguage().equals("fr"))
			{
				Locale.setDefault(new Locale("en", "us"));
			}
		}
		else
		{
			try
			{
				// Arguments are read as language then country. A missing second argument throws,
				// and the fallback is English (US).
				Locale.setDefault(new Locale(pArguments[0], pArguments[1]));
			}
			catch(Exception e)
			{
				Locale.setDefault(new Locale("en", "us"));
			}
		}

		// Create our program frame
		FrmMain lFrame = new FrmMain();

		// The constructor has already shown the frame. The insets are measured one second later
		// and stored for other objects.
		Thread.sleep(1000);

		// Setup insets dimension for use in other objects
		int lWidthInsets = lFrame.getInsets().left + lFrame.getInsets().right;
		int lHeightInsets = lFrame.getInsets().top + lFrame.getInsets().bottom;

		cvFrameInsetsDimension = new Dimension(lWidthInsets, lHeightInsets);

		// Let the user select a game
		lFrame.selectGame();
	}
	catch (Throwable ex)
	{
		System.err.println("Exception occurred in main() of FrmMain");
		ex.printStackTrace(System.out);
	}
}
/**
 * Opens the game selection by clicking the start button.
 */
public void
selectGame()
{
	// doClick fires the start handler synchronously, so the game-file dialog opens right away.
	ivBttStart.doClick();
}
/**
 * Loads the given game file and starts the game.
 */
private void
startGame(File pFile)
{
	// Does nothing for a null file.
	if (pFile == null)
	{
		return;
	}

	try
	{
		// Decode game file
		new GameCodec(ivGame, ivGameUI).decode(pFile);

		ivLastFile = pFile;

		// Display game name
		ivLblMessage.setText(ivGame.getName());

		// Reset game record buttons
		ivBttRecord.setSelected(false);
		ivBttUndoRecord.setEnabled(false);

		// Start game
		ivGame.eventStart();

		// Reconstruct the AI object
		ai = new AI();
	}
	catch (Exception ex)
	{
		// On failure the error is only logged. The previous last file is kept, and no AI is
		// rebuilt.
		handleException(ex);
	}
}
/**
 * Enlarge this frame to "full screen" if size is less than the screen
 * size or to its nominal size if it already is "full screen".
 */
final void
superSize()
{
	// The standard bounds are captured only on the first call, so later moves of the frame are not
	// remembered.
	if (ivStandardBounds == null)
	{
		ivStandardBounds = getBounds();
	}

	Dimension lScreen = Toolkit.getDefaultToolkit().getScreenSize();
	// The full-screen rectangle pushes the frame borders just off-screen. For example, insets of
	// 4, 23, 4 and 4 on a 1024 by 768 screen give (-4, -23, 1032, 795).
	Rectangle lSuperBounds = new Rectangle(-getInsets().left,
										   -getInsets().top,
										   lScreen.width + getInsets().left + getInsets().right,
										   lScreen.height + getInsets().top + getInsets().bottom);

	// Trace the bounds before the change
	System.out.println(new StringBuffer("Super Bounds = ").
											append(lSuperBounds).
											toString());
	System.out.println(new StringBuffer("Before Bounds = ").
											append(getBounds()).
											toString());

	// The toggle depends on exact equality: only bounds that exactly match the full-screen
	// rectangle switch back to standard.
	if (getBounds().equals(lSuperBounds))
	{
		setBounds(ivStandardBounds);
	}
	else
	{
		setBounds(lSuperBounds);
	}

	// Always bring the frame to front
	toFront();

	// Trace the bounds after the change
	System.out.println(new StringBuffer("After Bounds = ").
											append(getBounds()).
											toString());
}
/**
 * Update the configuration when user requested a change in player preferences.
 */
private void
updateConfig(Config pConfig)
{
	// A null config means nothing is applied or stored.
	if (pConfig == null)
	{
		return;
	}

	boolean lDirty = false;
	Config lConfig = ivConfigCodec.getConfig();

	// Each field present in this method is compared, and only changed fields are copied into the
	// live config and applied. Auto-end and AI time are only stored, because they are read from
	// the config each time they are used.
	if (lConfig.isAutoEndGame() != pConfig.isAutoEndGame())
	{
		lConfig.setAutoEndGame(pConfig.isAutoEndGame());
		lDirty = true;
	}

	if (lConfig.isSounds() != pConfig.isSounds())
	{
		lConfig.setSounds(pConfig.isSounds());
		Tools.setPlayingSounds(pConfig.isSounds());
		lDirty = true;
	}

	if (lConfig.getAnims() != pConfig.getAnims())
	{
		lConfig.setAnims(pConfig.getAnims());
		ivGameUI.setAnims(pConfig.getAnims());
		lDirty = true;
	}

	if (lConfig.getAITime() != pConfig.getAITime())
	{
		lConfig.setAITime(pConfig.getAITime());
		lDirty = true;
	}

	if (!lConfig.getBrowser().equals(pConfig.getBrowser()))
	{
		lConfig.setBrowser(pConfig.getBrowser());
		Tools.setBrowser(pConfig.getBrowser());
		lDirty = true;
	}

	if (!lConfig.getBackColor1().equals(pConfig.getBackColor1()))
	{
		lConfig.setBackColor1(pConfig.getBackColor1());
		ivGameUI.setBackColor1(pConfig.getBackColor1());
		lDirty = true;
	}

	if (!lConfig.getBackColor2().equals(pConfig.getBackColor2()))
	{
		lConfig.setBackColor2(pConfig.getBackColor2());
		ivGameUI.setBackColor2(pConfig.getBackColor2());
		lDirty = true;
	}

	if (lConfig.getBackColorOption() != pConfig.getBackColorOption())
	{
		lConfig.setBackColorOption(pConfig.getBackColorOption());
		ivGameUI.setBackColorOption(pConfig.getBackColorOption());
		lDirty = true;
	}

	if (!lConfig.getBackImage().equals(pConfig.getBackImage()))
	{
		lConfig.setBackImage(pConfig.getBackImage());
		ivGameUI.setBackImage(pConfig.getBackImage());
		lDirty = true;
	}

	if (lConfig.getBackImageOption() != pConfig.getBackImageOption())
	{
		lConfig.setBackImageOption(pConfig.getBackImageOption());
		ivGameUI.setBackImageOption(pConfig.getBackImageOption());
		lDirty = true;
	}

	if (!lConfig.getCardSet().equals(pConfig.getCardSet()))
	{
		lConfig.setCardSet(pConfig.getCardSet());
		ivGameUI.setCardSet(pConfig.getCardSet());
		lDirty = true;
	}

	if (!lConfig.getCardBack().equals(pConfig.getCardBack()))
	{
		lConfig.setCardBack(pConfig.getCardBack());
		ivGameUI.setCardBack(pConfig.getCardBack());
		lDirty = true;
	}

	if (lConfig.getScale() != pConfig.getScale())
	{
		lConfig.setScale(pConfig.getScale());
		ivGameUI.setScale(pConfig.getScale());
		lDirty = true;
	}

	// The configuration is written only if at least one field changed.
	if (lDirty)
	{
		try
		{
			ivConfigCodec.encode();
		}
		catch (Exception ex)
		{
			handleException(ex);
		}
	}
}
/**
 * Records the result of the ended game and updates the scores.
 */
final void
updateScore()
{
	// A game with no stored statistics starts a new Stat under its name. Its won or lost count is
	// then updated with the final total and saved.
	Stat lStat = (Stat) ivStatCodec.getStats().get(ivGame.getName());

	if (lStat == null)
	{
		lStat = new Stat(ivGame.getName());
	}

	if (ivGame.isWon())
	{
		lStat.addWon(ivGame.getScore().getTotal());
	}
	else
	{
		lStat.addLost(ivGame.getScore().getTotal());
	}

	// Update these stats and store
	try
	{
		ivStatCodec.updateStats(lStat);
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	// Check if it is a good or bad score
	GameScore lScore = (GameScore) ivScoreCodec.getGameScores().
													get(ivGame.getName());

	if (lScore == null)
	{
		lScore = new GameScore(ivGame.getName());
	}

	// acceptScore gives the score's place in the game's table, where -1 means it does not place.
	int lPlace = lScore.acceptScore(ivGame.getScore().getTotal());

	// In case user has changed player name, updates game score object
	ivGame.getScore().
			setPlayer(ivConfigCodec.getConfig().getPlayer());

	// Ask player about the score
	DlgName lDlgName = new DlgName(this,
								   ivGame.getScore(),
								   lPlace + 1);

	// A score that does not place stops here, after the dialog, and nothing more is stored.
	if (lPlace == -1)
	{
		return;
	}

	// Update structures with the player name
	ivGame.getScore().
			setPlayer(lDlgName.getPlayer());
	ivConfigCodec.getConfig().
			setPlayer(lDlgName.getPlayer());

	try
	{
		ivConfigCodec.encode();
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	// Update and store score for this game
	lScore.insertScore(ivGame.getScore());

	try
	{
		ivScoreCodec.updateGameScores(lScore);
	}
	catch (Exception ex)
	{
		handleException(ex);
	}

	// Show the current score
	new DlgScore(this, lScore, lPlace, lStat);
}
}
