package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens to mouse pressed events.
 * Only mouse pressed events that can remove the victory are listened.
 *
 */

final class FrmMainGlassMouseAdapter
  extends MouseAdapter {

  //-------------------------------------------------------------------
  // Data Attributes

  /** Frame this class makes an adapter for. */
  private final FrmMain frame;

  //-------------------------------------------------------------------
  // Constructors

  /**
   * Creates a mouse listener object.
   *
   * @param pFrame     Frame
   */

  FrmMainGlassMouseAdapter(final FrmMain pFrame) {
    frame = pFrame;
  }

  //-------------------------------------------------------------------   
  // MouseAdapter Public Methods

  /**
   * Removes the victory display.
   *
   * @param pEvent  event
   */

  @Override
  public void mousePressed(final MouseEvent pEvent) {
    // Presses while no victory plays do nothing.
    if (frame.ivGameUI.isPlayingVictory()) {
      frame.ivGameUI.setPlayingVictory(false);
      frame.ivLblToolbar.setVisible(false);
      // The toolbar is laid out again so the hidden label leaves no gap.
      frame.ivPanToolbar.doLayout();
      // Hiding the glass pane lets the mouse reach the game again.
      frame.getGlassPane().setVisible(false);
      frame.updateScore();
    }
  }
}
