package kgd.card.player.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Help frame.
 *
 */

public class FrmHelp extends JFrame {

  //-------------------------------------------------------------------
  // JComponent Attributes

  /** Html display area. */
  private JEditorPane ivPanHelp = null;
  /** Button to get back to previous page. */
  private JButton ivBttBack;
  /** Button to move to next page. */
  private JButton ivBttNext;
  /** Button to get back to index page. */
  private JButton ivBttHome;

  //-------------------------------------------------------------------
  // Data Attributes

  /** URLs of previous pages. */
  private List ivBackURLs = new ArrayList();
  /** URL of current page. */
  private URL ivCurrURL = null;
  /** URLs of next pages. */
  private List ivNextURLs = new ArrayList();

  //-------------------------------------------------------------------
  // Constructors

  /**
   * Creates a new help frame.
   */

  public FrmHelp() {
    initialize();
  }

  //-------------------------------------------------------------------
  // Event-Driven Private Methods

  /**
   * Loads previous page.
   */

  private void backPage() {
    // The list must not be empty, or remove throws. loadPage keeps the Back button enabled only
    // while it isn't.
    loadPage((URL)ivBackURLs.remove(ivBackURLs.size() - 1),
             -1);
  }

  /**
   * Invoked when the user clicks on a toolbar button.
   *
   * @param pEvent  action event
   */

  private void eventButtonClicked(ActionEvent pEvent) {
    // Button back
    if (pEvent.getSource() == ivBttBack) {
      backPage();
    }
    // Button next
    if (pEvent.getSource() == ivBttNext) {
      nextPage();
    }
    // Button home
    if (pEvent.getSource() == ivBttHome) {
      showPage("Index.htm");
    }
  }

  /**
   * Handles an exception.
   *
   * @param pT  this argument can be an exception
   *            or an error
   */

  private void handleException(Throwable pT) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    pT.printStackTrace(System.out);
  }

  //-------------------------------------------------------------------
  // UI Private Methods

  /**
   * Initializes class.
   */

  private void initialize() {
    // Frame
    setTitle(Tools.translate("Help-Title"));
    setName("FrmHelp");
    setIconImage(Tools.getProgramIconImage());
    // The frame is hidden, not disposed, on close, so the history survives reopening through
    // showPage.
    setBounds(0, 0, 640, 480);
    getContentPane().setLayout(new BorderLayout());
    // Components
    initializePane();
    initializeToolbar();
    // Listeners
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }

  /**
   * Initializes html pane.
   */

  private void initializePane() {
    // Pane
    ivPanHelp = new JEditorPane();
    ivPanHelp.setName("PanHelp");
    ivPanHelp.setEditable(false);
    ivPanHelp.addHyperlinkListener(new HyperlinkListener() {

      public void hyperlinkUpdate(HyperlinkEvent pEvent) {
        updateLink(pEvent);
      }
    });
    // Scroll bar
    JScrollPane lScrollPane = new JScrollPane();
    lScrollPane.setName("ScrollHelp");
    lScrollPane.setViewportView(ivPanHelp);
    getContentPane().add(lScrollPane, BorderLayout.CENTER);
  }

  /**
   * Initializes toolbar.
   */

  private void initializeToolbar() {
    // Panel
    JPanel lPanToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2),
                                    false);
    lPanToolbar.setPreferredSize(new Dimension(0, 27));
    getContentPane().add(lPanToolbar, BorderLayout.NORTH);
    // Toolbar button Back
    ivBttBack = new JButton();
    ivBttBack.setPreferredSize(new Dimension(46, 23));
    ivBttBack.setIcon(Tools.getIcon("HelpBack.gif"));
    ivBttBack.setToolTipText(Tools.translate("Help-Previous"));
    ivBttBack.setFocusPainted(false);
    ivBttBack.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanToolbar.add(ivBttBack);
    // Toolbar button Next
    ivBttNext = new JButton();
    ivBttNext.setPreferredSize(new Dimension(46, 23));
    ivBttNext.setIcon(Tools.getIcon("HelpNext.gif"));
    ivBttNext.setToolTipText(Tools.translate("Help-Next"));
    ivBttNext.setFocusPainted(false);
    ivBttNext.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanToolbar.add(ivBttNext);
    // Empty Label
    JLabel lLblEmpty = new JLabel();
    lLblEmpty.setPreferredSize(new Dimension(46, 23));
    lPanToolbar.add(lLblEmpty);
    // Toolbar button Home
    ivBttHome = new JButton();
    ivBttHome.setPreferredSize(new Dimension(46, 23));
    ivBttHome.setIcon(Tools.getIcon("HelpHome.gif"));
    ivBttHome.setToolTipText(Tools.translate("Help-Home"));
    ivBttHome.setFocusPainted(false);
    ivBttHome.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent pE) {
        eventButtonClicked(pE);
      }
    });
    lPanToolbar.add(ivBttHome);
  }

  /**
   * Loads a page.
   *
   * @param pURL   page URL
   * @param pMode  history mode: -1 back, 1 next, -9 reset,
   *               any other value for a followed link
   */

  private void loadPage(URL pURL, int pMode) {
    // Check for null
    if (pURL == null) {
      return;
    }
    // Check if already loaded
    if (ivCurrURL != null
            && pURL.equals(ivCurrURL)) {
      return;
    }
    // Show wait cursor; get protocol
    ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String lProtocol = pURL.getProtocol();
    // Keep current document to restore it on failure
    Document lPrevDocument = ivPanHelp.getDocument();
    if (lProtocol.equals("file")) {
      // Local file
      try {
        ivPanHelp.setPage(pURL);
        // Save history
        if (pMode == -1) {
          // Back pushes the page being left onto the forward list, and Next pushes it onto the
          // back list.
          ivNextURLs.add(ivCurrURL);
        } else if (pMode == 1) {
          ivBackURLs.add(ivCurrURL);
        } else if (pMode == -9) {
          // Mode -9 (showPage, Home) starts a fresh history.
          ivBackURLs.clear();
          ivNextURLs.clear();
        } else {
          // A followed link behaves like a browser: the current page goes on the back list, and
          // the forward list is dropped.
          if (ivCurrURL != null) {
            ivBackURLs.add(ivCurrURL);
          }
          ivNextURLs.clear();
        }
        ivCurrURL = pURL;
      } catch (Exception eX) {
        // Restore the page shown before, if any
        if (ivCurrURL != null) {
          // The previous document is restored only if a page was shown before. On the first load
          // there is nothing to go back to.
          ivPanHelp.setDocument(lPrevDocument);
        }
        handleException(eX);
        // Keep the page in the history it came from
        if (pMode == -1) {
          // The URL was already popped by backPage or nextPage, so it is pushed back onto the list
          // it came from.
          ivBackURLs.add(pURL);
        } else if (pMode == 1) {
          ivNextURLs.add(pURL);
        }
      } finally {
        ivBttBack.setEnabled(!ivBackURLs.isEmpty());
        ivBttNext.setEnabled(!ivNextURLs.isEmpty());
        ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    } else if (lProtocol.equals("http")) {
      // URL
      if (Tools.getBrowser() != null) {
        try {
          // The command is the browser path and the URL joined by one space.
          Runtime.getRuntime().
                  exec(new StringBuffer().append(Tools.getBrowser()).append(
                  " ").append(pURL.toString()).toString());
        } catch (Exception eX) {
          handleException(eX);
        } finally {
          ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      } else {
        // The cursor is reset before the modal message, so the wait cursor does not stay during
        // the dialog.
        ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        DlgMessage.display(this,
                           DlgMessage.MSG_ERROR,
                           Tools.translate("Various-ErrorBrowser"));
      }
    } else if (lProtocol.equals("mailto")) {
      // Email
    }
    // Any protocol: end of wait
    ivPanHelp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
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
      FrmHelp lFrame = new FrmHelp();
      lFrame.addWindowListener(new WindowAdapter() {

        public void windowClosing(WindowEvent pE) {
          System.exit(0);
        }
      });
      lFrame.showPage("Index.htm");
      lFrame.setVisible(true);
    } catch (Throwable eX) {
      System.err
              .println("Exception occurred in main() of javax.swing.JFrame");
      eX.printStackTrace(System.out);
    }
  }

  /**
   * Loads next page.
   */

  private void nextPage() {
    // Same precondition as backPage: the forward list must not be empty.
    loadPage((URL)ivNextURLs.remove(ivNextURLs.size() - 1),
             1);
  }

  /**
   * Displays page.
   *
   * @param pPage  page file name
   */

  public void showPage(String pPage) {
    URL lURL = null;
    try {
      lURL = new URL(
                     new StringBuffer().append("file:").append(Tools.DIR_DOC).
                     append(pPage).toString());
    } catch (Exception eX) {
      // On a malformed URL, lURL stays null. loadPage ignores null, and the frame is still shown.
      handleException(eX);
    }
    loadPage(lURL,
             -9);
    toFront();
    if (!isVisible()) {
      setVisible(true);
    }
  }

  /**
   * Loads page from link.
   *
   * @param pEvent  hyperlink event
   */

  private void updateLink(HyperlinkEvent pEvent) {
    // Only load when the link is activated
    if (pEvent.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    // Load link
    loadPage(pEvent.getURL(),
             0);
  }
}
