/*
 * Shows a table of per-game solitaire statistics taken from a statistics codec, with toolbar
 * buttons to open the top scores of the selected game, reset that game's data, open help, or
 * close. All five buttons send their action events to one handler that branches on the event
 * source. Double-clicking a row fires the Score button, and double-clicking a column header
 * re-sorts the model. Both codecs' maps and the table's first column share the game name as key,
 * which is how Score and Reset find a game's data. Both constructors must set the two codecs
 * before initialize, which builds the table from the statistics map and shows the dialog.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

import kgd.card.player.io.ScoreCodec;
import kgd.card.player.io.StatCodec;

/**
 * Modal dialog that shows a table with the summed up statistics.
 * The statistics apply to each kind of solitaire the player will play.
 *
 * @see StatTableModel
 */

public final class DlgStat extends JDialog {

  //-------------------------------------------------------------------   
  // JComponent Attributes

  /** Toolbar button Score. */
  JButton ivBttScore;
  /** Toolbar button Reset. */
  private JButton ivBttReset;
  /** Toolbar button Cancel. */
  private JButton ivBttCancel;
  /** Toolbar button Help. */
  private JButton ivBttHelp;
  /** Toolbar button OK. */
  private JButton ivBttOK;

  //-------------------------------------------------------------------   
  // Data Attributes

  /** Statistics codec. */
  private StatCodec ivStatCodec;
  /** Table model with statistics information. */
  private StatTableModel ivStatTableModel;
  /** Table with statistics information. */
  JTable ivStatTable;
  /** Score codec. */
  private ScoreCodec ivScoreCodec;

  //-------------------------------------------------------------------   
  // Constructors

  /**
   * Creates a new statistics dialog object.
   * Only for testing purposes.
   */

  public DlgStat() {
    // The no-argument constructor builds its own codecs and reads them from storage, and it does
    // not request a modal dialog.
    ivStatCodec = new StatCodec();
    ivScoreCodec = new ScoreCodec();
    try {
      ivStatCodec.decode();
      ivScoreCodec.decode();
    } catch (Exception eX) {
      // A failed decode is printed and the dialog disposed, but initialize still runs afterwards,
      // so the dialog is built and shown with whatever the codecs hold.
      System.out.println(eX);
      dispose();
    }
    initialize();
  }

  /**
   * Creates a new statistics dialog object as a part of the main frame.
   *
   * @param pFrmMain     main frame
   * @param pStatCodec   statistics codec
   * @param pScoreCodec  score codec
   */

  public DlgStat(Frame pFrmMain,
                 StatCodec pStatCodec,
                 ScoreCodec pScoreCodec) {
    // Passing true makes the dialog modal, so the setVisible call at the end of initialize blocks
    // the caller until the dialog is disposed.
    super(pFrmMain, true);
    // The caller's codecs are used without decoding, and Reset edits and encodes these same
    // objects, so the caller sees any removal.
    ivStatCodec = pStatCodec;
    ivScoreCodec = pScoreCodec;
    initialize();
  }

  //-------------------------------------------------------------------
  // Event-Driven Private Methods

  /**
   * Invoked when the user clicks on a button.
   *
   * @param pE  action event
   */

  private void eventButtonClicked(ActionEvent pE) {
    // OK
    if (pE.getSource() == ivBttOK) {
      // OK and Cancel both only dispose, because Reset has already written its changes by the time
      // either is pressed.
      dispose();
    }
    // Cancel
    if (pE.getSource() == ivBttCancel) {
      dispose();
    }
    // Help
    if (pE.getSource() == ivBttHelp) {
      new DlgHelp(this).showPage("Stat.htm");
    }
    // Score
    if (pE.getSource() == ivBttScore) {
      // Find selected row
      int lRow = ivStatTable.getSelectionModel().getMaxSelectionIndex();
      // With single selection mode the maximum selection index is the one selected row, or -1 when
      // nothing is selected.
      if (lRow == -1) {
        return;
      }
      // Column 0 holds the game name, which is the key into both the statistics map and the score
      // map.
      String lGame = (String)ivStatTableModel.getValueAt(lRow, 0);
      Stat lStat = (Stat)ivStatCodec.getStats().get(lGame);
      GameScore lScore = (GameScore)ivScoreCodec.getGameScores().get(lGame);
      // A game can have statistics but no score entry, and then no score dialog is opened.
      if (lScore == null) {
        return;
      }
      new DlgScore(this, lScore, -1, lStat);
    }
    // Reset
    if (pE.getSource() == ivBttReset) {
      // Find selected row
      int lRow = ivStatTable.getSelectionModel().getMaxSelectionIndex();
      if (lRow == -1) {
        return;
      }
      // Ask for confirmation (3 = yes/no dialog, 1 = yes)
      int lChoice = DlgMessage.display(this, 
                                       DlgMessage.MSG_QUESTION,
                                       Tools.translate("Stat-ConfirmReset"));
      // Any answer other than MSG_YES leaves all data untouched.
      if (lChoice != DlgMessage.MSG_YES) {
        return;
      }
      // Delete statistics
      String lGame = (String)ivStatTableModel.getValueAt(lRow, 0);
      // The entry is removed from the map before encode so the written statistics no longer
      // contain the game.
      ivStatCodec.getStats().remove(lGame);
      try {
        ivStatCodec.encode();
      } catch (Exception eX) {
        // A failed save is logged and reported but does not stop the rest: the scores are still
        // removed and the row deleted, so the table can differ from what is stored.
        handleException(eX);
        DlgMessage.display(this, DlgMessage.MSG_ERROR, Tools.translate("Stat-ErrorSave"));
      }
      // Delete top scores
      ivScoreCodec.getGameScores().remove(lGame);
      try {
        ivScoreCodec.encode();
      } catch (Exception eX) {
        handleException(eX);
        DlgMessage.display(this, DlgMessage.MSG_ERROR, Tools.translate("Stat-ErrorSave"));
      }
      // Delete table row
      ivStatTableModel.deleteRow(lRow);
    }
  }

  /**
   * Sorts table when user clicks on header.
   *
   * @param pE  mouse event
   */

  final void eventTableHeaderClicked(MouseEvent pE) {
    // Double click
    if (pE.getClickCount() != 2) {
      // Single clicks on the header are ignored, so only a double click sorts.
      return;
    }
    // First find selected column
    int lColumnView = ivStatTable.getColumnModel().getColumnIndexAtX(pE
                                                                     .getX());
    // The view index is converted because columns may be dragged into a new order; if model column
    // 3 is shown first, a double click at x inside the first view column gives model index 3.
    int lColumnModel = ivStatTable.convertColumnIndexToModel(lColumnView);
    // Sort table
    boolean lShiftPressed = pE.isShiftDown();
    // The Shift state is passed as the model sort's second argument.
    ivStatTableModel.sort(lColumnModel, lShiftPressed);
    // Deselect row
    ivStatTable.getSelectionModel().clearSelection();
  }

  /**
   * Handles an exception.
   *
   * @param pT  this argument can be an exception
   *            or an error
   */

  private void handleException(Throwable pT) {
    // Output goes to standard output, not to standard error.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    pT.printStackTrace(System.out);
  }

  //-------------------------------------------------------------------
  // UI Private Methods

  /**
   * Initializes the class.
   */

  private void initialize() {
    // Dialog
    setTitle(Tools.translate("Stat-Title"));
    setName("DlgStat");
    // A flow layout with 4-pixel gaps puts the table and the toolbar side by side.
    getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent pE) {
        dispose();
      }
    });
    // Components
    initializeTable();
    initializeToolbar();
    // Bounds
    int lWidth = 574 + FrmMain.getFrameInsetsDimension().width;
    int lHeight = 408 + FrmMain.getFrameInsetsDimension().height;
    // This centres the dialog on the screen: a 1024-pixel-wide screen and a width of 582 give lX =
    // (1024 - 582) / 2 = 221.
    int lX = (Toolkit.getDefaultToolkit().getScreenSize().width - lWidth) / 2;
    int lY = (Toolkit.getDefaultToolkit().getScreenSize().height - lHeight)
        / 2;
    // When the dialog has a parent, it is centred over the parent's bounds instead, and the
    // coordinates can be negative if the dialog is larger than the parent.
    if (getParent() != null) {
      lX = getParent().getX() + ((getParent().getWidth() - lWidth) / 2);
      lY = getParent().getY() + ((getParent().getHeight() - lHeight) / 2);
    }
    setBounds(lX,
              lY,
              lWidth,
              lHeight);
    setVisible(true);
  }

  /**
   * Initializes the statistics table.
   */

  private void initializeTable() {
    // Model
    ivStatTableModel = 
            new StatTableModel(ivStatCodec.getStats().values());
    // Table
    ivStatTable = new JTable(ivStatTableModel);
    // Single selection makes getMaxSelectionIndex in the event handler name exactly one row.
    ivStatTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ivStatTable.getTableHeader().addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent pE) {
        eventTableHeaderClicked(pE);
      }
    });
    ivStatTable.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent pE) {
        if (pE.getClickCount() == 2) {
          // A double click on a row reuses the Score button's action, and ivBttScore is set by
          // initializeToolbar before any click can arrive.
          ivBttScore.doClick();
        }
      }
    });
    // Preferred widths act as ratios here: the name column gets five times the width of each of
    // the next four, and the table fits them to the scroll pane width. This assumes the model has
    // at least five columns.
    ivStatTable.getColumnModel().getColumn(0).setPreferredWidth(100);
    ivStatTable.getColumnModel().getColumn(1).setPreferredWidth(20);
    ivStatTable.getColumnModel().getColumn(2).setPreferredWidth(20);
    ivStatTable.getColumnModel().getColumn(3).setPreferredWidth(20);
    ivStatTable.getColumnModel().getColumn(4).setPreferredWidth(20);
    JScrollPane lScrollPane = new JScrollPane();
    lScrollPane.setPreferredSize(new Dimension(520,
                                               400));
    // With no horizontal scroll bar, the columns always fit the 520-pixel viewport width.
    lScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                             HORIZONTAL_SCROLLBAR_NEVER);
    lScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                           VERTICAL_SCROLLBAR_ALWAYS);
    lScrollPane.setViewportView(ivStatTable);
    getContentPane().add(lScrollPane);
  }

  /**
   * Initializes the toolbar.
   */

  private void initializeToolbar() {
    // Container
    JPanel lPanToolbar = new JPanel(new BorderLayout(), false);
    // The toolbar is as tall as the scroll pane, 400 pixels, so the two button panes can sit at
    // its top and bottom edges.
    lPanToolbar.setPreferredSize(new Dimension(42, 400));
    getContentPane().add(lPanToolbar);
    // Top Pane
    JPanel lPanTop = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1),
                                false);
    // 79 pixels fit two 36-pixel buttons, three 1-pixel flow gaps and a 2-pixel etched border on
    // each side: 72 + 3 + 4 = 79.
    lPanTop.setPreferredSize(new Dimension(42, 79));
    lPanTop.setBorder(new EtchedBorder());
    lPanToolbar.add(lPanTop,
                    BorderLayout.NORTH);
    // Toolbar button Score
    ivBttScore = new JButton();
    ivBttScore.setPreferredSize(new Dimension(36, 36));
    ivBttScore.setIcon(Tools.getIcon("StatScore.gif"));
    ivBttScore.setPressedIcon(Tools.getIcon("StatScoreOver.gif"));
    ivBttScore.setRolloverIcon(Tools.getIcon("StatScoreOver.gif"));
    ivBttScore.setToolTipText(Tools.translate("Stat-Score"));
    ivBttScore.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanTop.add(ivBttScore);
    // Toolbar button Reset
    ivBttReset = new JButton();
    ivBttReset.setPreferredSize(new Dimension(36, 36));
    ivBttReset.setIcon(Tools.getIcon("StatReset.gif"));
    ivBttReset.setPressedIcon(Tools.getIcon("StatResetOver.gif"));
    ivBttReset.setRolloverIcon(Tools.getIcon("StatResetOver.gif"));
    ivBttReset.setToolTipText(Tools.translate("Stat-Reset"));
    ivBttReset.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanTop.add(ivBttReset);
    // Bottom Pane
    JPanel lPanBottom = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1),
                                   false);
    // 116 pixels fit three 36-pixel buttons, four 1-pixel gaps and the border: 108 + 4 + 4 = 116.
    lPanBottom.setPreferredSize(new Dimension(42, 116));
    lPanBottom.setBorder(new EtchedBorder());
    lPanToolbar.add(lPanBottom,
                    BorderLayout.SOUTH);
    // Toolbar button OK
    ivBttOK = new JButton();
    ivBttOK.setPreferredSize(new Dimension(36, 36));
    ivBttOK.setIcon(Tools.getIcon("OK.gif"));
    ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
    ivBttOK.setToolTipText(Tools.translate("Stat-OK"));
    ivBttOK.setFocusPainted(false);
    ivBttOK.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanBottom.add(ivBttOK);
    // Toolbar button Help
    ivBttHelp = new JButton();
    ivBttHelp.setPreferredSize(new Dimension(36, 36));
    ivBttHelp.setIcon(Tools.getIcon("Help.gif"));
    ivBttHelp.setRolloverIcon(Tools.getIcon("HelpSelected.gif"));
    ivBttHelp.setPressedIcon(Tools.getIcon("HelpSelected.gif"));
    ivBttHelp.setToolTipText(Tools.translate("Stat-Help"));
    ivBttHelp.setFocusPainted(false);
    ivBttHelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanBottom.add(ivBttHelp);
    // Toolbar button Cancel
    ivBttCancel = new JButton();
    ivBttCancel.setPreferredSize(new Dimension(36, 36));
    ivBttCancel.setIcon(Tools.getIcon("Cancel.gif"));
    ivBttCancel.setRolloverIcon(Tools.getIcon("CancelSelected.gif"));
    ivBttCancel.setPressedIcon(Tools.getIcon("CancelSelected.gif"));
    ivBttCancel.setToolTipText(Tools.translate("Stat-Cancel"));
    ivBttCancel.setFocusPainted(false);
    ivBttCancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanBottom.add(ivBttCancel);
  }

  /**
   * Main entrance method of the class.
   * Used for testing purposes only.
   *
   * @param pArguments  list of arguments received
   *                    from the command line
   */

  public static void main(String[] pArguments) {
    try {
      // The constructor already shows the dialog, and because this dialog is not modal it returns
      // at once, so the exit listener is added while the dialog is open.
      DlgStat lDialog = new DlgStat();
      lDialog.addWindowListener(new WindowAdapter() {

        public void windowClosing(WindowEvent pE) {
          System.exit(0);
        }
      });
      lDialog.setVisible(true);
    } catch (Throwable eX) {
      System.err
              .println("Exception occurred in main() of javax.swing.JFrame");
      eX.printStackTrace(System.out);
    }
  }
}
