package kgd.card.player.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import kgd.card.player.data.Card;
import kgd.card.player.data.Drag;
import kgd.card.player.data.Widget;

/**
 * Dragging information.
 * It contains a drag data object and the UI object
 * related to the data object.
 *
 */

public final class DragUI {

  //-------------------------------------------------------------------
  // Data Attributes

  /** Data object. */
  private Drag ivDrag;

  //-------------------------------------------------------------------
  // UI Attributes

  /** Card UIs. */
  private CardUI[] ivSourceCardUIs;
  /** Target Widget UIs. */
  private WidgetUI[] ivTargetWidgetUIs;
  /** Source Widget Dimension for search optimization. */
  private Dimension ivSourceDimension;

  //-------------------------------------------------------------------
  // Constructors

  /**
   * Creates a drag UI object.
   *
   * @param pDrag    drag data object
   */

  public DragUI(Drag pDrag) {
    // Drag
    ivDrag = pDrag;
    // Source Card
    int lSourceCount = ivDrag.getSourceCards().size();
    ivSourceCardUIs = new CardUI[lSourceCount];
    for (int i = 0; i < lSourceCount; i++) {
      ivSourceCardUIs[i] =
              (CardUI)((Card)ivDrag.getSourceCards().get(i)).getListener();
    }
    // Fixed at drag start. For example, a first card at (10,10) and a last card at (10,70), both
    // 70x100, give 70x160 for the whole dragged pile.
    ivSourceDimension = ivSourceCardUIs[0].getBounds().
            union(ivSourceCardUIs[lSourceCount - 1].getBounds()).getSize();
    // Target
    int lTargetCount = ivDrag.getTargetWidgets().size();
    if (lTargetCount == 0) {
      // Null, not an empty array, so callers of getTargetWidgetUIs() must check for null.
      ivTargetWidgetUIs = null;
    } else {
      ivTargetWidgetUIs = new WidgetUI[lTargetCount];
      for (int i = 0; i < lTargetCount; i++) {
        ivTargetWidgetUIs[i] =
                (WidgetUI)((Widget)ivDrag.getTargetWidgets().get(i)).
                getListener();
      }
    }
  }

  //-------------------------------------------------------------------
  // Public Methods

  /**
   * Ends the drag.
   */

  protected void end() {
    // The target index must be -1 or a valid index into the target array. A value above -1 implies
    // targets exist.
    int lTargetIndex = ivDrag.getTargetIndex();
    if (lTargetIndex > -1) {
      ivTargetWidgetUIs[lTargetIndex].setDraggedOver(false);
    }
  }

  /**
   * Returns the drag object.
   *
   * @return  The drag data object
   *          of this drag UI object.
   */

  public Drag getDrag() {
    return ivDrag;
  }

  /**
   * Returns the source card component(s).
   *
   * @return  The component(s) of the cards being dragged.
   */

  public CardUI[] getSourceCardUIs() {
    return ivSourceCardUIs;
  }

  /**
   * Returns the target widget component(s).
   *
   * @return  The component(s) of the target widget
   *          for the drag and drop operation.
   */

  public WidgetUI[] getTargetWidgetUIs() {
    return ivTargetWidgetUIs;
  }

  //-------------------------------------------------------------------
  // Private Methods

  /**
   * Searches for a target widget and sets the drag status accordingly.
   */

  protected void searchTarget() {
    // Only target search if there is any
    if (ivTargetWidgetUIs == null) {
      return;
    }
    // Measure dragged cards starting at the first source card
    Rectangle lSource = new Rectangle(ivSourceCardUIs[0].getLocation(),
                                      ivSourceDimension);
    // Check current target
    int lCurrTargetIndex = ivDrag.getTargetIndex();
    int lNewTargetIndex = ivDrag.getTargetIndex();
    // The current target is kept while it still overlaps, so with two overlapping targets the
    // highlight does not jump to the one earlier in the list.
    if (lNewTargetIndex > -1
            && !ivTargetWidgetUIs[lNewTargetIndex].getBounds().intersects(
                                                                          lSource)) {
      lNewTargetIndex = -1;
    }
    // Loop through all widgets
    if (lNewTargetIndex == -1) {
      // Otherwise the first intersecting target in list order wins.
      for (int i = 0; i < ivTargetWidgetUIs.length; i++) {
        if (ivTargetWidgetUIs[i].getBounds().intersects(lSource)) {
          lNewTargetIndex = i;
          break;
        }
      }
    }

    // Set drag over
    if (lNewTargetIndex != lCurrTargetIndex) {
      if (lCurrTargetIndex > -1) {
        ivTargetWidgetUIs[lCurrTargetIndex].setDraggedOver(false);
      }
      if (lNewTargetIndex > -1) {
        ivTargetWidgetUIs[lNewTargetIndex].setDraggedOver(true);
      }
    }
    // Change drag status
    ivDrag.setTargetIndex(lNewTargetIndex);
  }
}
