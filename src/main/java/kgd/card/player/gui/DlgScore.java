/*
 * Modal dialog that shows a ranking table of up to ten rows (rank, player, score, time) for one
 * game, with one row optionally highlighted, followed by won, lost and success-rate statistics.
 * Each constructor allocates the four ten-slot label arrays and stores its arguments, then calls
 * initialize. initialize builds every widget in initializeComponents and fills them from the
 * GameScore and Stat, or from fixed values in initializeValuesBis when no GameScore was given. It
 * then sizes and centres the window and shows it. Because the parented constructors create a modal
 * dialog, they return only after Continue or the window close disposes it.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EtchedBorder;

import kgd.card.player.data.Score;

/* DlgScore
 * ------------------------
 *
 * Public class DlgScore
 * Final
 *
 * Extends
 * JDialog
 */
public final class DlgScore extends JDialog {

	// Réf. des composants du dialogue
	private JLabel ivLblTitle;
	private JLabel ivLblRank;
	private JLabel ivLblPlayer;
	private JLabel ivLblScore;
	private JLabel ivLblTime;
	/**
	 * Four parallel arrays, each sized ten by the constructors; index i holds one cell of
	 * displayed row i, so the table always has exactly ten rows.
	 */
	private JLabel [] ivLblRanks;
	private JLabel [] ivLblPlayers;
	private JLabel [] ivLblScores;
	private JLabel [] ivLblTimes;
	private JLabel ivLblWon;
	private JLabel ivLblLost;
	private JLabel ivLblLevel;
	private JButton ivBttContinue;

	// Score du jeu + statistiques
	private GameScore ivGameScore;
	/**
	 * Zero-based index of the row to highlight; any value below zero, such as -1, leaves every row
	 * plain.
	 */
	private int ivHighlightedScore;
	private Stat ivStat;



	/*
	 * Constructeur vide
	 * Modifier : public
	 */
	public DlgScore() {
		// Init vars glob
		ivLblRanks = new JLabel [10];
		// The arrays must exist before initialize, since initializeComponents stores into them;
		// with no GameScore set, initialize takes the initializeValuesBis path.
		ivLblPlayers = new JLabel [10];
		ivLblScores = new JLabel [10];
		ivLblTimes = new JLabel [10];
		// Init dialog
		initialize();
	}



	/*
	 * Constructeur de la classe DlgScore
	 * Modifier : public
	 */
	public DlgScore(
		Dialog vpParent,
		GameScore vpGameScore,
		int vpHighlightedScore,
		Stat vpStat) {
		// Passing true makes the dialog modal, so the setVisible(true) at the end of initialize
		// blocks this constructor until the dialog is disposed.
		super(vpParent, true);
		// Init vars glob
		ivLblRanks = new JLabel [10];
		ivLblPlayers = new JLabel [10];
		ivLblScores = new JLabel [10];
		ivLblTimes = new JLabel [10];
		// These three values are only read during initializeValues, which runs inside initialize
		// below, so they must be assigned before it.
		ivGameScore = vpGameScore;
		ivHighlightedScore = vpHighlightedScore;
		ivStat = vpStat;
		// Init dialog
		initialize();
	}



	/*
	 * Constructeur de la classe DlgScore
	 * Modifier : public
	 */
	public DlgScore(
		Frame vpParent,
		GameScore vpGameScore,
		int vpHighlightedScore,
		Stat vpStat) {
		// Same modal setup as the Dialog-owned constructor, with a Frame as owner.
		super(vpParent, true);
		// Init vars glob
		ivLblRanks = new JLabel [10];
		ivLblPlayers = new JLabel [10];
		ivLblScores = new JLabel [10];
		ivLblTimes = new JLabel [10];
		ivGameScore = vpGameScore;
		ivHighlightedScore = vpHighlightedScore;
		ivStat = vpStat;
		// Init dialog
		initialize();
	}



	/*
	 * Gère les événements de type ActionEvent sur les boutons
	 * Modifier : private
	 * return : void
	 */
	private void eventButtonClicked(ActionEvent vpEvent) {
		// Continue
		if (vpEvent.getSource() == ivBttContinue) {
			// For a modal dialog, dispose also lets the constructor that showed it return.
			dispose();
		}
	}



	/*
	 * Initialise le dialogue
	 * Modifier : private
	 * return : void
	 */
	private void initialize() {
		// Configuration du dialogue
		setTitle(Tools.translate("Score-Title"));
		setName("DlgScore");
		// Gaps of 4: each 340-wide block plus 4 on each side fills the 348-pixel content width, so
		// title, table, statistics and button each take a row of their own.
		getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent vpEvent) {
					// Closing through the window frame has the same effect as Continue.
					dispose();
				}
			}
		);
		// Init composants
		initializeComponents();
		// Without a GameScore there is nothing to read, so rows come from fixed values instead;
		// initializeValues needs both ivGameScore and ivStat.
		if (ivGameScore == null)
			initializeValuesBis();
		else
			initializeValues();
		// Ajuste le dialogue à sa taille préféré
		int vlWidth, vlHeight, vlX, vlY;
		// Content size follows the layout: width 340 + 2 × 4 = 348; height 70 title + 226 table +
		// 64 statistics + 32 button + five vertical gaps of 4 = 412. Frame insets are added so the
		// content area keeps that size.
		vlWidth = 348 + FrmMain.getFrameInsetsDimension().width;
		vlHeight = 412 + FrmMain.getFrameInsetsDimension().height;
		// Centred on screen by default; e.g. a 1024-wide screen with insets width 8 gives width
		// 356 and x = (1024 − 356) / 2 = 334.
		vlX = (Toolkit.getDefaultToolkit().getScreenSize().width - vlWidth) / 2;
		vlY = (Toolkit.getDefaultToolkit().getScreenSize().height - vlHeight) / 2;
		// With a parent, the same centring is done over the parent's bounds, offset by its
		// position.
		if (getParent() != null) {
			vlX = (getParent().getX()) + ((getParent().getWidth() - vlWidth) / 2);
			vlY = (getParent().getY()) + ((getParent().getHeight() - vlHeight) / 2);
		}
		setBounds(vlX, vlY, vlWidth, vlHeight);
		// Shown at the end of construction, so callers do not call setVisible themselves.
		setVisible(true);
	}



	/*
	 * Initialise les composants du dialogue
	 * Modifier : private
	 * return : void
	 */
	private void initializeComponents() {
		// **************************** Titre ****************************
		ivLblTitle = new JLabel();
		// Text is set later by the value initialisers; icon and text are both centred in a
		// 70-pixel band.
		ivLblTitle.setPreferredSize(new Dimension(340, 70));
		ivLblTitle.setFont(new Font("dialog.bold", Font.BOLD, 20));
		ivLblTitle.setForeground(Color.black);
		ivLblTitle.setHorizontalAlignment(JLabel.CENTER);
		ivLblTitle.setHorizontalTextPosition(JLabel.CENTER);
		ivLblTitle.setVerticalAlignment(JLabel.CENTER);
		ivLblTitle.setVerticalTextPosition(JLabel.CENTER);
		ivLblTitle.setIcon(Tools.getIcon("DlgScoreIcon.gif"));
		getContentPane().add(ivLblTitle);
		// ************************* Conteneur *************************
		JPanel vlContainer = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
		// 226 pixels hold the header (20), the separator (2) and ten rows of 20, that is 222, plus
		// the etched border.
		vlContainer.setPreferredSize(new Dimension(340, 226));
		vlContainer.setBorder(new EtchedBorder()); 
		getContentPane().add(vlContainer);
		// ************************ En-tête ***********************
		ivLblRank = new JLabel();
		// Header cells use the data column widths, 60 + 144 + 60 + 60 = 324, so in the 340-wide
		// panel each group of four wraps onto its own line.
		ivLblRank.setPreferredSize(new Dimension(60, 20));
		ivLblRank.setFont(new Font("dialog.bold", Font.BOLD, 14));
		ivLblRank.setHorizontalAlignment(JLabel.LEFT);
		ivLblRank.setText(Tools.translate("Score-Rank"));
		vlContainer.add(ivLblRank);
		ivLblPlayer = new JLabel();
		ivLblPlayer.setPreferredSize(new Dimension(144, 20));
		ivLblPlayer.setFont(new Font("dialog.bold", Font.BOLD, 14));
		ivLblPlayer.setHorizontalAlignment(JLabel.LEFT);
		ivLblPlayer.setText(Tools.translate("Score-Player"));
		vlContainer.add(ivLblPlayer);
		ivLblScore = new JLabel();
		ivLblScore.setPreferredSize(new Dimension(60, 20));
		ivLblScore.setFont(new Font("dialog.bold", Font.BOLD, 14));
		ivLblScore.setHorizontalAlignment(JLabel.RIGHT);
		ivLblScore.setText(Tools.translate("Score-Score"));
		vlContainer.add(ivLblScore);
		ivLblTime = new JLabel();
		ivLblTime.setPreferredSize(new Dimension(60, 20));
		ivLblTime.setFont(new Font("dialog.bold", Font.BOLD, 14));
		ivLblTime.setHorizontalAlignment(JLabel.RIGHT);
		ivLblTime.setText(Tools.translate("Score-Time"));
		vlContainer.add(ivLblTime);
		JSeparator vlSeparator1 = new JSeparator();
		vlSeparator1.setOrientation(JSeparator.HORIZONTAL);
		// The 324-wide separator fills a whole line, so the data rows start on a fresh line.
		vlSeparator1.setPreferredSize(new Dimension(324, 2));
		vlContainer.add(vlSeparator1);
		// ************************* Score supérieur **************************
		ivLblRanks[0] = new JLabel();
		ivLblRanks[0].setPreferredSize(new Dimension(60, 20));
		ivLblRanks[0].setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblRanks[0].setHorizontalAlignment(JLabel.CENTER);
		ivLblRanks[0].setForeground(Color.red);
		vlContainer.add(ivLblRanks[0]);
		ivLblPlayers[0] = new JLabel();
		ivLblPlayers[0].setPreferredSize(new Dimension(144, 20));
		ivLblPlayers[0].setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblPlayers[0].setHorizontalAlignment(JLabel.LEFT);
		ivLblPlayers[0].setForeground(Color.red);
		vlContainer.add(ivLblPlayers[0]);
		ivLblScores[0] = new JLabel();
		ivLblScores[0].setPreferredSize(new Dimension(60, 20));
		ivLblScores[0].setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblScores[0].setHorizontalAlignment(JLabel.RIGHT);
		ivLblScores[0].setForeground(Color.red);
		vlContainer.add(ivLblScores[0]);
		ivLblTimes[0] = new JLabel();
		ivLblTimes[0].setPreferredSize(new Dimension(60, 20));
		ivLblTimes[0].setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblTimes[0].setHorizontalAlignment(JLabel.RIGHT);
		ivLblTimes[0].setForeground(Color.red);
		vlContainer.add(ivLblTimes[0]);
		// ************************* Scores suivants **************************

		for (int i = 1; i < 10; i++) {
			ivLblRanks[i] = new JLabel();
			ivLblRanks[i].setPreferredSize(new Dimension(60, 20));
			ivLblRanks[i].setFont(new Font("dialog.bold", Font.BOLD, 12));
			ivLblRanks[i].setHorizontalAlignment(JLabel.CENTER);
			vlContainer.add(ivLblRanks[i]);
			ivLblPlayers[i] = new JLabel();
			ivLblPlayers[i].setPreferredSize(new Dimension(144, 20));
			ivLblPlayers[i].setFont(new Font("dialog.bold", Font.BOLD, 12));
			ivLblPlayers[i].setHorizontalAlignment(JLabel.LEFT);
			vlContainer.add(ivLblPlayers[i]);
			ivLblScores[i] = new JLabel();
			ivLblScores[i].setPreferredSize(new Dimension(60, 20));
			ivLblScores[i].setFont(new Font("dialog.bold", Font.BOLD, 12));
			ivLblScores[i].setHorizontalAlignment(JLabel.RIGHT);
			vlContainer.add(ivLblScores[i]);
			ivLblTimes[i] = new JLabel();
			ivLblTimes[i].setPreferredSize(new Dimension(60, 20));
			ivLblTimes[i].setFont(new Font("dialog.bold", Font.BOLD, 12));
			ivLblTimes[i].setHorizontalAlignment(JLabel.RIGHT);
			vlContainer.add(ivLblTimes[i]);
		}
		// ************************ Statistiques ************************
		vlContainer = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0), false);
		// 64 pixels fit the three 20-high statistics lines, each 324 wide so it takes its own
		// line.
		vlContainer.setPreferredSize(new Dimension(340, 64));
		vlContainer.setBorder(new EtchedBorder()); 
		getContentPane().add(vlContainer);
		ivLblWon = new JLabel();
		ivLblWon.setPreferredSize(new Dimension(324, 20));
		ivLblWon.setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblWon.setHorizontalAlignment(JLabel.CENTER);
		vlContainer.add(ivLblWon);
		ivLblLost = new JLabel();
		ivLblLost.setPreferredSize(new Dimension(324, 20));
		ivLblLost.setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblLost.setHorizontalAlignment(JLabel.CENTER);
		vlContainer.add(ivLblLost);
		ivLblLevel = new JLabel();
		ivLblLevel.setPreferredSize(new Dimension(324, 20));
		ivLblLevel.setFont(new Font("dialog.bold", Font.BOLD, 12));
		ivLblLevel.setHorizontalAlignment(JLabel.CENTER);
		vlContainer.add(ivLblLevel);
		// ********************************* Bouton continuer ***********************
		ivBttContinue = new JButton();
		// Full 340 width, so the button sits alone on the last row.
		ivBttContinue.setPreferredSize(new Dimension(340, 32));
		ivBttContinue.setIcon(Tools.getIcon("OK.gif"));
		ivBttContinue.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
		ivBttContinue.setPressedIcon(Tools.getIcon("OKSelected.gif"));
		ivBttContinue.setToolTipText(Tools.translate("Score-OK"));
		ivBttContinue.setFocusPainted(false);
		// Routed through eventButtonClicked, which checks the event source.
		ivBttContinue.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent vpEvent) {
					eventButtonClicked(vpEvent);
				}
			}
		);
		getContentPane().add(ivBttContinue);
	}



	/*
	 * Initialise les valeurs du dialogue
	 * Modifier : private
	 * return : void
	 */
	private void initializeValues() {
		// The title label shows the game name taken from the GameScore.
		ivLblTitle.setText(ivGameScore.getGame());
		// Row i gets the i-th entry in list order, cast to Score, ranked i + 1; rows past the list
		// size keep empty text.
		for (int i = 0; i < ivGameScore.getScores().size(); i++) {
			Score vlScore;
			vlScore = (Score) ivGameScore.getScores().get(i);
			ivLblRanks[i].setText(String.valueOf(i + 1));
			ivLblPlayers[i].setText(vlScore.getPlayer());
			ivLblScores[i].setText(String.valueOf(vlScore.getTotal()));
			ivLblTimes[i].setText(String.valueOf(vlScore.getTime()));
		}
		// JLabel paints its background only when opaque, so both calls are needed for the white
		// band; e.g. ivHighlightedScore 2 marks the row ranked 3.
		if (ivHighlightedScore > -1) {
			ivLblRanks[ivHighlightedScore].setBackground(Color.white);
			ivLblPlayers[ivHighlightedScore].setBackground(Color.white);
			ivLblScores[ivHighlightedScore].setBackground(Color.white);
			ivLblTimes[ivHighlightedScore].setBackground(Color.white);
			ivLblRanks[ivHighlightedScore].setOpaque(true);
			ivLblPlayers[ivHighlightedScore].setOpaque(true);
			ivLblScores[ivHighlightedScore].setOpaque(true);
			ivLblTimes[ivHighlightedScore].setOpaque(true);
		}
		// Won count and average won score share one line, joined by translated captions and a
		// fixed spacer text; the lost line below follows the same pattern.
		ivLblWon.setText(
			Tools.translate("Score-Stat1") + " "
			+ ivStat.getWon() + "      ...      "
			+ Tools.translate("Score-Stat2") + " "
			+ ivStat.getAverageWonScore());
		ivLblLost.setText(
			Tools.translate("Score-Stat3") + " "
			+ ivStat.getLost() + "      ...      "
			+ Tools.translate("Score-Stat4") + " "
			+ ivStat.getAverageLostScore());
		// Success rate is shown as Stat returns it, with " %" appended.
		ivLblLevel.setText(
			Tools.translate("Score-Stat5") + " "
			+ ivStat.getSuccessRate() + " %");
	}



	/*
	 * Initialise le dialogue avec des valeurs de test
	 * Modifier : private
	 * return : void
	 */
	private void initializeValuesBis() {
		// Fills all ten rows from the row index: row i = 3 shows rank 4, score 3000, time 300, and
		// that row gets the white highlight below. Statistics labels stay empty on this path.
		ivLblTitle.setText("Klondike");
		for (int i = 0; i < 10; i++) {
			ivLblRanks[i].setText(String.valueOf(i + 1));
			ivLblPlayers[i].setText("Alexandre" + i);
			ivLblScores[i].setText(String.valueOf(i * 1000));
			ivLblTimes[i].setText(String.valueOf(i * 100));
		}
		ivLblRanks[3].setBackground(Color.white);
		ivLblPlayers[3].setBackground(Color.white);
		ivLblScores[3].setBackground(Color.white);
		ivLblTimes[3].setBackground(Color.white);
		ivLblRanks[3].setOpaque(true);
		ivLblPlayers[3].setOpaque(true);
		ivLblScores[3].setOpaque(true);
		ivLblTimes[3].setOpaque(true);
		// Prints the dialog's toString to standard output.
		System.out.println(this);
	}



	/*
	 * Dialog test
	 * Modifier : public
	 * return : void
	 */
	public static void main(String [] vpParam) {
		// The no-argument constructor creates a non-modal dialog, so it returns and the exit
		// listener can be attached.
		try {
			DlgScore vlDlg = new DlgScore();
			vlDlg.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent vpEvent) {
						// Closing ends the JVM; the dispose listener from initialize also runs.
						System.exit(0);
					}
  				}
  			);
			vlDlg.setVisible(true);
		}
		catch (Throwable vpThrowable) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			vpThrowable.printStackTrace(System.out);
		}
	}
}
