package kgd.card.player.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens to keyboard events.
 * Only events that implement commands are listened.
 *
 */

final class FrmMainKeyAdapter
  extends KeyAdapter {

  //-------------------------------------------------------------------
  // Data Attributes

  /** Frame this class makes an adapter for. */
  private final FrmMain frame;

  //-------------------------------------------------------------------
  // Constructors

  /**
   * Creates a key listener object.
   *
   * @param pFrame     Frame
   */

  FrmMainKeyAdapter(final FrmMain pFrame) {
    frame = pFrame;
  }

  //-------------------------------------------------------------------   
  // KeyAdapter Public Methods

  /**
   * Invoked when the user presses a key.
   * Implemented commands are the toolbar buttons and super size.
   *
   * @param pEvent  event
   */

  @Override
  public void keyPressed(final KeyEvent pEvent) {
    // Keys act through doClick on the toolbar buttons, so a key does what a click does and a
    // disabled button ignores it.
    switch (pEvent.getKeyCode()) {
      case KeyEvent.VK_F1:
        frame.ivBttHelp.doClick();
        break;
      case KeyEvent.VK_F5:
        frame.ivBttStart.doClick();
        break;
      case KeyEvent.VK_F6:
        frame.ivBttRestart.doClick();
        break;
      case KeyEvent.VK_F7:
        frame.ivBttPause.doClick();
        break;
      case KeyEvent.VK_F8:
        frame.ivBttEnd.doClick();
        break;
      case KeyEvent.VK_F10:
        frame.ivBttAbout.doClick();
        break;
      case KeyEvent.VK_F12:
        // F12 has no button, so superSize is called directly.
        frame.superSize();
        break;
      // Every other key is ignored here.
      default:
        break;
    }
  }
}
