package kgd.card.player.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens to window closing events.
 *
 */

final class FrmMainWindowAdapter
  extends WindowAdapter {

  //-------------------------------------------------------------------
  // Data Attributes

  /** Frame this class makes an adapter for. */
  private final FrmMain frame;

  //-------------------------------------------------------------------
  // Constructors

  /**
   * Creates a window listener object.
   *
   * @param pFrame     Frame
   */

  FrmMainWindowAdapter(final FrmMain pFrame) {
    frame = pFrame;
  }

  //-------------------------------------------------------------------   
  // WindowAdapter Public Methods

  /**
   * User wants close form. Exit the program after confirmation.
   *
   * @param pEvent  event
   */

  @Override
  public void windowClosing(final WindowEvent pEvent) {
    // Nothing is done when the user declines the confirmation.
    if (frame.confirmExit()) {
      frame.exit();
    }
  }
}
