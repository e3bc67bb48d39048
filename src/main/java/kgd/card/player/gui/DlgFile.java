/*
 * A dialog that lists game headers from a HeaderTableModel in a single-selection table and lets
 * the player pick one to open. The variant and favorite toggle buttons all run filterHeaders,
 * which rebuilds the model's filter from the state of every toggle. Double-clicking a column
 * header sorts by that column, and double-clicking a row presses OK. OK and Cancel both end in
 * exit, which for a chosen row checks the Shareware play count, records the play, stores the row's
 * File and disposes the dialog. With the two-argument constructor the dialog is modal, so the
 * constructor returns only after it closes; the caller then reads getFile, where null means
 * nothing was chosen.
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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;

import kgd.card.player.io.Shareware;

// ----------------------------------------------------------------------------
public final class DlgFile extends JDialog
{
	/**
	 * Each variant toggle adds its variant name to the filter while it is selected; several may be
	 * selected at once.
	 */
	private JToggleButton ivBttGameClassic;
	private JToggleButton ivBttGameFreecell;
	private JToggleButton ivBttGameSpider;
	private JToggleButton ivBttGameCanfield;
	private JToggleButton ivBttGameFan;
	private JToggleButton ivBttGamePyramid;
	/**
	 * Unlike the variant toggles, this one is passed to the model as a separate flag rather than
	 * as a name.
	 */
	private JToggleButton ivBttGameFavorite;
	private JButton ivBttCancel;
	private JButton ivBttHelp;
	JButton ivBttOK;

	/**
	 * Stays null unless exit receives a valid row and the shareware check lets the selection
	 * through.
	 */
	private File ivFile = null;
	private HeaderTableModel ivHeaderTableModel;
	JTable ivHeaderTable;
	/**
	 * Supplied by the two-argument constructor; exit reads it for every selection.
	 */
	private Shareware ivShareware = null;

// ----------------------------------------------------------------------------
	public DlgFile()
	{
		// Builds a parentless, non-modal dialog; this is the one main uses.
		super();
		initialize();
	}

// ----------------------------------------------------------------------------
	public DlgFile(Frame aParent, Shareware pShareware)
	{
		// Modal, so the setVisible call at the end of initialize blocks until the dialog is
		// disposed.
		super(aParent, true);
		// Assigned before initialize because initialize shows the modal dialog, and exit reads
		// this field while the dialog is open.
		ivShareware = pShareware;
		initialize();
	}

// ----------------------------------------------------------------------------
	private void eventButtonClicked(ActionEvent uEvent)
	{
		// getSelectedRow returns -1 when nothing is selected, so OK with no selection is ignored
		// and the dialog stays open.
		if (uEvent.getSource() == ivBttOK && ivHeaderTable.getSelectedRow() > -1)
			exit(ivHeaderTable.getSelectedRow());

		// Opens a separate help window owned by this dialog, on the page for choosing a game.
		if (uEvent.getSource() == ivBttHelp)
			new DlgHelp(this).showPage("SelectGame.htm");

		if (uEvent.getSource() == ivBttCancel)
			exit(-1);

		// The toggle that fired only triggers the refresh; filterHeaders reads the state of all
		// seven toggles itself.
		if (uEvent.getSource() == ivBttGameClassic)
			filterHeaders();

		if (uEvent.getSource() == ivBttGameFreecell)
			filterHeaders();

		if (uEvent.getSource() == ivBttGameSpider)
			filterHeaders();

		if (uEvent.getSource() == ivBttGameCanfield)
			filterHeaders();

		if (uEvent.getSource() == ivBttGameFan)
			filterHeaders();

		if (uEvent.getSource() == ivBttGamePyramid)
			filterHeaders();

		if (uEvent.getSource() == ivBttGameFavorite)
			filterHeaders();
	}

// ----------------------------------------------------------------------------
	//	PRE: Called when the mouse is "clicked" (pressed/released in place) on
//		 the table's header.
//	POW: Sort the table content using the header whereon clicked.
	final void eventTableHeaderClicked(MouseEvent uEvent)
	{
		if (uEvent.getClickCount() != 2)
			return;	// Doesn't want to deal with single clicking

		// getColumnIndexAtX gives a view index; it is converted to the model index because the
		// user can drag columns into a different order.
		int aColumnIndex = ivHeaderTable.getColumnModel().getColumnIndexAtX(uEvent.getX());
		aColumnIndex = ivHeaderTable.convertColumnIndexToModel(aColumnIndex);

		// A plain double-click sorts ascending and a shift double-click sorts descending.
		boolean aDescending = uEvent.isShiftDown();
		ivHeaderTableModel.sort(aColumnIndex, aDescending);
		// After sorting, a kept row index would point at a different header, so the selection is
		// dropped.
		ivHeaderTable.getSelectionModel().clearSelection();
	}

// ----------------------------------------------------------------------------
	final void exit(int aRow)
	{
		// -1 means cancel or window close; it skips the shareware check and leaves ivFile as it
		// was.
		if (aRow > -1)
		{
			// Column 0 holds the variant name, which is also the key for the shareware play
			// counter.
			String aVariantName = (String) ivHeaderTableModel.getValueAt(aRow, 0);
			// When no plays are left, the shareware dialog is shown; if the product is still
			// unregistered afterwards, the method returns without disposing, so the dialog stays
			// open and no file is set.
			if (ivShareware.getGameLeftPlay(aVariantName) < 1)
			{
				new DlgShareware(this, ivShareware);
				if (!ivShareware.isRegistered())
					return;
			}
			// Counts one play of this variant, but only after the selection has passed the check
			// above.
			ivShareware.useGame(aVariantName);

			// Column 6 of the model holds the File for the row, even though widths are set only
			// for columns 0 to 5.
			ivFile = (File) ivHeaderTableModel.getValueAt(aRow, 6);
		}

		dispose();
	}

// ----------------------------------------------------------------------------
	private void initialize()
	{
		setTitle(Tools.translate("File-Title"));
		setName("DlgFile");

		// A flow layout with 4-pixel gaps places the table and the button column side by side.
		getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		// Closing the window is treated as Cancel, so getFile returns null.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent uEvent)
			{
				exit(-1);
			}
		});

		initializeTable();
		initializeToolbar();

		// 574 is the 502 table width plus the 60 button column plus three 4-pixel flow gaps
		// (502+60+12); 448 is the 440 height plus two 4-pixel gaps. Frame insets are added on top.
		int aWidth = 574 + FrmMain.getFrameInsetsDimension().width;
		int aHeight = 448 + FrmMain.getFrameInsetsDimension().height;
		// Centres the dialog on the screen first; for example, a 1024-pixel-wide screen and a
		// width of 582 give x = (1024-582)/2 = 221.
		int aX = (Toolkit.getDefaultToolkit().getScreenSize().width  - aWidth)  / 2;
		int aY = (Toolkit.getDefaultToolkit().getScreenSize().height - aHeight) / 2;

		// When there is an owner window, the dialog is centred on that window instead of the
		// screen.
		if (getParent() != null)
		{
			aX = getParent().getX() + (getParent().getWidth()   - aWidth)  / 2;
			aY = getParent().getY() + (getParent().getHeight() - aHeight) / 2;
		}

		setBounds(aX, aY, aWidth, aHeight);
		// Shown only after everything is built, because with a modal dialog this call does not
		// return until the dialog closes.
		setVisible(true);
	}

// ----------------------------------------------------------------------------
	private void initializeTable()
	{
		ivHeaderTableModel = new HeaderTableModel();
		ivHeaderTable = new JTable(ivHeaderTableModel);
		// Single selection so that getSelectedRow identifies exactly one header for exit.
		ivHeaderTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		(ivHeaderTable.getTableHeader()).addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent uEvent)
			{
				eventTableHeaderClicked(uEvent);
			}
		});
		// A double-click on a row goes through the OK button, so it runs the same selection check
		// and shareware path.
		ivHeaderTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent uEvent)
			{
				if (uEvent.getClickCount() == 2)
					ivBttOK.doClick();
			}
		});
		// The horizontal scroll bar is disabled, so these preferred widths act as proportions of
		// the 502-pixel viewport rather than fixed sizes.
		ivHeaderTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		ivHeaderTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		ivHeaderTable.getColumnModel().getColumn(2).setPreferredWidth(10);
		ivHeaderTable.getColumnModel().getColumn(3).setPreferredWidth(10);
		ivHeaderTable.getColumnModel().getColumn(4).setPreferredWidth(10);
		ivHeaderTable.getColumnModel().getColumn(5).setPreferredWidth(10);
		JScrollPane aScrollPane = new JScrollPane();
		// Must stay in step with the 574 by 448 dialog size computed in initialize.
		aScrollPane.setPreferredSize(new Dimension(502, 440));
		aScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		aScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		aScrollPane.setViewportView(ivHeaderTable);
		getContentPane().add(aScrollPane);
	}

// ----------------------------------------------------------------------------
	private void initializeToolbar()
	{
		// A 60 by 440 column whose north panel holds the filter toggles and whose south panel
		// holds the commands.
		JPanel aPanMain = new JPanel(new BorderLayout(), false); 
		aPanMain.setPreferredSize(new Dimension(60, 440));
		getContentPane().add(aPanMain);

		//----------------------- Feed pan ------------------------------------
		JPanel aPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1), false); 
		// The 264 height fits seven 36-pixel buttons with 1-pixel flow gaps: 7 x 37 + 1 = 260.
		aPan.setPreferredSize(new Dimension(60, 264));
		aPan.setBorder(new EtchedBorder());
		aPanMain.add(aPan, BorderLayout.NORTH);

		// The selected icon shows the toggle's on state; isSelected on these buttons drives
		// filterHeaders.
		ivBttGameClassic = new JToggleButton();
		ivBttGameClassic.setPreferredSize(new Dimension(54, 36));
		ivBttGameClassic.setIcon(Tools.getIcon("GameClassic.gif"));
		ivBttGameClassic.setSelectedIcon(Tools.getIcon("GameClassicSelected.gif"));
		ivBttGameClassic.setToolTipText(Tools.translate("File-Klondike"));
		ivBttGameClassic.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameClassic);

		ivBttGameFreecell = new JToggleButton();
		ivBttGameFreecell.setPreferredSize(new Dimension(54, 36));
		ivBttGameFreecell.setIcon(Tools.getIcon("GameFreecell.gif"));
		ivBttGameFreecell.setSelectedIcon(Tools.getIcon("GameFreecellSelected.gif"));
		ivBttGameFreecell.setToolTipText(Tools.translate("File-Freecell"));
		ivBttGameFreecell.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameFreecell);

		ivBttGameSpider = new JToggleButton();
		ivBttGameSpider.setPreferredSize(new Dimension(54, 36));
		ivBttGameSpider.setIcon(Tools.getIcon("GameSpider.gif"));
		ivBttGameSpider.setSelectedIcon(Tools.getIcon("GameSpiderSelected.gif"));
		ivBttGameSpider.setToolTipText(Tools.translate("File-Spider"));
		ivBttGameSpider.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameSpider);

		ivBttGameCanfield = new JToggleButton();
		ivBttGameCanfield.setPreferredSize(new Dimension(54, 36));
		ivBttGameCanfield.setIcon(Tools.getIcon("GameCanfield.gif"));
		ivBttGameCanfield.setSelectedIcon(Tools.getIcon("GameCanfieldSelected.gif"));
		ivBttGameCanfield.setToolTipText(Tools.translate("File-Canfield"));
		ivBttGameCanfield.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameCanfield);

		ivBttGameFan = new JToggleButton();
		ivBttGameFan.setPreferredSize(new Dimension(54, 36));
		ivBttGameFan.setIcon(Tools.getIcon("GameFan.gif"));
		ivBttGameFan.setSelectedIcon(Tools.getIcon("GameFanSelected.gif"));
		ivBttGameFan.setToolTipText(Tools.translate("File-Fan"));
		ivBttGameFan.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameFan);

		ivBttGamePyramid = new JToggleButton();
		ivBttGamePyramid.setPreferredSize(new Dimension(54, 36));
		ivBttGamePyramid.setIcon(Tools.getIcon("GamePyramid.gif"));
		ivBttGamePyramid.setSelectedIcon(Tools.getIcon("GamePyramidSelected.gif"));
		ivBttGamePyramid.setToolTipText(Tools.translate("File-Pyramid"));
		ivBttGamePyramid.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGamePyramid);

		ivBttGameFavorite = new JToggleButton();
		ivBttGameFavorite.setPreferredSize(new Dimension(54, 36));
		ivBttGameFavorite.setIcon(Tools.getIcon("GameFavorite.gif"));
		ivBttGameFavorite.setSelectedIcon(Tools.getIcon("GameFavoriteSelected.gif"));
		ivBttGameFavorite.setToolTipText(Tools.translate("File-Favorite"));
		ivBttGameFavorite.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttGameFavorite);

		//--------------------- Command pan -----------------------------------
		aPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1), false); 
		// The 116 height fits three 36-pixel buttons with 1-pixel gaps: 3 x 37 + 1 = 112.
		aPan.setPreferredSize(new Dimension(60, 116));
		aPan.setBorder(new EtchedBorder());
		aPanMain.add(aPan, BorderLayout.SOUTH);

		// Plain buttons, not toggles; each one routes through eventButtonClicked like the filters
		// do.
		ivBttOK = new JButton();
		ivBttOK.setPreferredSize(new Dimension(54, 36));
		ivBttOK.setIcon(Tools.getIcon("OK.gif"));
		ivBttOK.setRolloverIcon(Tools.getIcon("OKSelected.gif"));
		ivBttOK.setPressedIcon(Tools.getIcon("OKSelected.gif"));
		ivBttOK.setToolTipText(Tools.translate("File-OK"));
		ivBttOK.setFocusPainted(false);
		ivBttOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttOK);

		ivBttHelp = new JButton();
		ivBttHelp.setPreferredSize(new Dimension(54, 36));
		ivBttHelp.setIcon(Tools.getIcon("Help.gif"));
		ivBttHelp.setRolloverIcon(Tools.getIcon("HelpSelected.gif"));
		ivBttHelp.setPressedIcon(Tools.getIcon("HelpSelected.gif"));
		ivBttHelp.setToolTipText(Tools.translate("File-Help"));
		ivBttHelp.setFocusPainted(false);
		ivBttHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttHelp);

		ivBttCancel = new JButton();
		ivBttCancel.setPreferredSize(new Dimension(54, 36));
		ivBttCancel.setIcon(Tools.getIcon("Cancel.gif"));
		ivBttCancel.setRolloverIcon(Tools.getIcon("CancelSelected.gif"));
		ivBttCancel.setPressedIcon(Tools.getIcon("CancelSelected.gif"));
		ivBttCancel.setToolTipText(Tools.translate("File-Cancel"));
		ivBttCancel.setFocusPainted(false);
		ivBttCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttCancel);
	}

// ----------------------------------------------------------------------------
	//	PRE: None
//	POW: Entry point. Display the dialog.
	public static void main(String[] aArgs)
	{
		// Runs the dialog by itself for testing, without an owner or Shareware object.
		try
		{
			DlgFile aFrame = new DlgFile();
			// This listener runs alongside the one added in initialize, so closing also ends the
			// JVM.
			aFrame.addWindowListener(new WindowAdapter()
			{ 
				public void windowClosing(WindowEvent uEvent)
				{ 
					System.exit(0); 
				}
			});
			aFrame.setVisible(true);
		}
		catch (Throwable aThrowable)
		{
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			aThrowable.printStackTrace(System.out);
		}
	}

// ----------------------------------------------------------------------------
	public File getFile() {return ivFile;}

// ----------------------------------------------------------------------------
	private void filterHeaders()
	{
		// Gathers the names of the selected variant toggles; the list is empty when none is on.
		List aVariantNames = new ArrayList(6);
		if (ivBttGameClassic.isSelected())
			aVariantNames.add("Klondike");
		if (ivBttGameFreecell.isSelected())
			aVariantNames.add("Freecell");
		if (ivBttGameSpider.isSelected())
			aVariantNames.add("Spider");
		if (ivBttGameCanfield.isSelected())
			aVariantNames.add("Canfield");
		if (ivBttGameFan.isSelected())
			aVariantNames.add("Fan");
		if (ivBttGamePyramid.isSelected())
			aVariantNames.add("Pyramid");

		// The favorite state goes to the model as a separate flag next to the variant names.
		ivHeaderTableModel.filter(aVariantNames, ivBttGameFavorite.isSelected());
		// Filtering changes which header each row index refers to, so the selection is cleared.
		ivHeaderTable.getSelectionModel().clearSelection();
	}

// ----------------------------------------------------------------------------
}
// ----------------------------------------------------------------------------
