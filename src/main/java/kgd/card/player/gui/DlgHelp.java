/*
 * A help browser that shows HTML pages in a read-only JEditorPane, with back, next and home
 * buttons. Every navigation goes through loadPage, which holds the current URL and two stacks and
 * updates them according to a direction code: -1 for back, 1 for next, -9 for a fresh start from
 * showPage and 0 for a clicked link. File URLs are shown in the pane, and http URLs are handed to
 * an external browser command from Tools. After each file load, the back and next buttons are
 * enabled only while their stacks have entries.
 */
package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

// ----------------------------------------------------------------------------
public final class DlgHelp extends JDialog
{
	private JButton ivBttBack;
	private JButton ivBttNext;
	private JButton ivBttHome;

	private JEditorPane ivPanHelp = null;

	/**
	 * Back and next history are used as stacks whose top is the last element.
	 */
	private List ivBackURLs = new ArrayList();
	private URL ivCurrURL = null;
	private List ivNextURLs = new ArrayList();

// ----------------------------------------------------------------------------
	public DlgHelp()
	{
		super();
		initialize();
	}

// ----------------------------------------------------------------------------
	public DlgHelp(Dialog aParent)
	{
		// The owner is a dialog, so help can be opened from a modal dialog such as DlgFile.
		super(aParent);
		initialize();
	}

// ----------------------------------------------------------------------------
	private void backPage()
	{
		// Pops the newest back entry; loadPage with -1 then pushes the current page onto the next
		// stack.
		loadPage((URL) ivBackURLs.remove(ivBackURLs.size() -1), -1);
	}

// ----------------------------------------------------------------------------
	private void eventButtonClicked(ActionEvent uEvent)
	{
		if (uEvent.getSource() == ivBttBack)
			backPage();

		if (uEvent.getSource() == ivBttNext)
			nextPage();

		if (uEvent.getSource() == ivBttHome)
			showPage("Index.htm");
	}

// ----------------------------------------------------------------------------
	private void handleException(Throwable uThrowable)
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		uThrowable.printStackTrace(System.out);
	}

// ----------------------------------------------------------------------------
	private void initialize()
	{
		setTitle(Tools.translate("Help-Title"));
		setName("DlgHelp");
		setBounds(0, 0, 640, 480);
		getContentPane().setLayout(new BorderLayout());
		initializePane();
		initializeToolbar();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

// ----------------------------------------------------------------------------
	private void initializePane()
	{
		ivPanHelp = new JEditorPane();
		ivPanHelp.setName("PanHelp");
		ivPanHelp.setEditable(false);
		ivPanHelp.addHyperlinkListener(new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent uEvent)
			{
				updateLink(uEvent);
			}
		});

		JScrollPane aScrollPane = new JScrollPane();
		aScrollPane.setName("ScrollHelp");
		aScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		aScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		aScrollPane.setViewportView(ivPanHelp);
		getContentPane().add(aScrollPane, BorderLayout.CENTER);
	}

// ----------------------------------------------------------------------------
	private void initializeToolbar()
	{
		JPanel aPan = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2), false); 
		aPan.setPreferredSize(new Dimension(0, 27));
		getContentPane().add(aPan, BorderLayout.NORTH);

		ivBttBack = new JButton();
		ivBttBack.setPreferredSize(new Dimension(46, 23));
		ivBttBack.setIcon(Tools.getIcon("HelpBack.gif"));
		ivBttBack.setToolTipText(Tools.translate("Help-Previous"));
		ivBttBack.setFocusPainted(false);
		ivBttBack.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttBack);

		ivBttNext = new JButton();
		ivBttNext.setPreferredSize(new Dimension(46, 23));
		ivBttNext.setIcon(Tools.getIcon("HelpNext.gif"));
		ivBttNext.setToolTipText(Tools.translate("Help-Next"));
		ivBttNext.setFocusPainted(false);
		ivBttNext.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttNext);

		JLabel aLabel = new JLabel();
		aLabel.setPreferredSize(new Dimension(46, 23));
		aPan.add(aLabel);

		ivBttHome = new JButton();
		ivBttHome.setPreferredSize(new Dimension(46, 23));
		ivBttHome.setIcon(Tools.getIcon("HelpHome.gif"));
		ivBttHome.setToolTipText(Tools.translate("Help-Home"));
		ivBttHome.setFocusPainted(false);
		ivBttHome.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent uEvent)
			{
				eventButtonClicked(uEvent);
			}
		});
		aPan.add(ivBttHome);
	}

// ----------------------------------------------------------------------------
	private void loadPage(URL aURL, int uDirection)
	{
		if (aURL == null)
			return;

		// Do nothing if already at the URL to load
		if (ivCurrURL != null && aURL.equals(ivCurrURL))
			return;

		ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String aProtocol = aURL.getProtocol();
		// The old document is kept so it can be restored if setPage fails.
		Document aDocument = ivPanHelp.getDocument();

		if (aProtocol.equals("file"))
			try
			{
				ivPanHelp.setPage(aURL);

				// Example: showing A, clicking a link to B gives back=[A]; then Back pops A and
				// pushes B, giving next=[B], with A current.
				if (uDirection == -1)
					ivNextURLs.add(ivCurrURL);
				else
				{
					if (uDirection == 1)
						ivBackURLs.add(ivCurrURL);
					else if (uDirection == -9)
					{
						ivBackURLs.clear();
						ivNextURLs.clear();
					}
					else
					{
						// A followed link pushes the current page, if any, and discards forward
						// history, as in a web browser.
						if (ivCurrURL != null)
							ivBackURLs.add(ivCurrURL);

						ivNextURLs.clear();
					}
				}
				// Updated only after setPage succeeds, so a failed load leaves the current page
				// unchanged.
				ivCurrURL = aURL;
			}
			catch (Exception uException)
			{
				// The previous document is restored only when a page was already showing.
				if (ivCurrURL != null)
					ivPanHelp.setDocument(aDocument);
				handleException(uException);
				// The URL that failed is pushed back onto the stack it was popped from, so back or
				// next can be tried again.
				if (uDirection == -1)
					ivBackURLs.add(aURL);
				else if (uDirection == 1)
					ivNextURLs.add(aURL);
			}
			finally
			{
				ivBttBack.setEnabled(!ivBackURLs.isEmpty());
				ivBttNext.setEnabled(!ivNextURLs.isEmpty());
				ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		else if (aProtocol.equals("http"))
			if (Tools.getBrowser() != null)
			{
				try
				{
					// Runs the browser command followed by a space and the URL; the pane and the
					// history are not touched.
					Runtime.getRuntime().exec(Tools.getBrowser() + " " + aURL.toString());
				}
				catch (Exception uException)
				{
					handleException(uException);
				}
				finally
				{
					ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			else
			{
				ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// With no browser configured, the user gets an error message instead.
				DlgMessage.display(this, DlgMessage.MSG_ERROR, Tools.translate("Various-ErrorBrowser"));
			}

		else if (aProtocol.equals("mailto"))
		{

		}
		// Resets the cursor on every path, including protocols that no branch handles.
		ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

// ----------------------------------------------------------------------------
	//	PRE: None
//	POW: Entry point. Display the dialog.
	public static void main(String[] aArgs)
	{
		try
		{
			DlgHelp aFrame = new DlgHelp();
			aFrame.addWindowListener(new WindowAdapter()
			{ 
				public void windowClosing(WindowEvent uEvent)
				{ 
					System.exit(0); 
				}
			});
			aFrame.showPage("Index.htm");
			aFrame.setVisible(true);
		}
		catch (Throwable aThrowable)
		{
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			aThrowable.printStackTrace(System.out);
		}
	}

// ----------------------------------------------------------------------------
	private void nextPage()
	{
		loadPage((URL) ivNextURLs.remove(ivNextURLs.size() -1), 1);
	}

// ----------------------------------------------------------------------------
	public void showPage(String aPage)
	{
		URL aURL = null;
		try
		{
			// Pages are resolved under Tools.DIR_DOC; if the URL cannot be built, aURL stays null
			// and loadPage returns without changing anything.
			aURL = new URL("file:" + Tools.DIR_DOC + aPage);
		}
		catch (Exception uException)
		{
			handleException(uException);
		}
		loadPage(aURL, -9);

		// Brings a reused help window forward, and shows it only when it is hidden.
		toFront();
		if (!isVisible())
			setVisible(true);
	}

// ----------------------------------------------------------------------------
	private void updateLink(HyperlinkEvent uEvent)
	{
		HyperlinkEvent.EventType aEventType = uEvent.getEventType();

		// Only clicks (ACTIVATED) navigate; hover events such as ENTERED and EXITED are ignored.
		if (aEventType == HyperlinkEvent.EventType.ACTIVATED)
			loadPage(uEvent.getURL(), 0);
	}

// ----------------------------------------------------------------------------
}
// ----------------------------------------------------------------------------
