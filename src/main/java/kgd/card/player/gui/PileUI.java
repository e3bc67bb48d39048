package kgd.card.player.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import kgd.card.player.data.Pile;

public final class PileUI extends WidgetUI {
    /** The place of the pile in the game grid. */
    private final Point ivGridLocation;

    /** How the cards of the pile are spread, as GameUI places them. */
    private final int ivPiling;

    /** The image of the pile while it is inactive. */
    private Image ivInactiveImage = null;

    /**
     * Class constructor, using a pile.
     *
     * @param       pile            the pile for this UI
     * @param       gridLocation    the column and row of the pile
     * @param       piling          how the cards are spread
     */
    public PileUI(final Pile pile, final Point gridLocation, final int piling) {
        super(pile);
        ivGridLocation = gridLocation;
        ivPiling = piling;
    }

    /**
     * Returns the place of the pile in the game grid.
     *
     * @return      the column and row of the pile
     */
    public Point getGridLocation() {
        return ivGridLocation;
    }

    /**
     * Returns widget the UI represents, as a pile.
     *
     * @return      the widget the UI represents
     */
    public Pile getPile() {
        return (Pile)getWidget();
    }

    /**
     * Returns how the cards of the pile are spread.
     *
     * @return      the piling
     */
    public int getPiling() {
        return ivPiling;
    }

    /**
     * Paints the UI on the provided graphics context.
     *
     * @param       g               graphics context
     */
    public void paint(final Graphics g) {
        // the inactive image while the pile is inactive
        Image image = ivImage;
        if (!getPile().isActive())
            image = ivInactiveImage;

        // shall we paint the image normally ?
        if (image != null)
            g.drawImage(image, 0, 0, this);
        else
            super.paint(g);

        // take care of being dragged over if necessary
        paintDraggedOver(g);
    }

    /**
     * Sets the image of the pile while it is inactive.
     *
     * @param       image           the inactive image
     */
    public void setInactiveImage(final Image image) {
        if (image == ivInactiveImage)
            return;
        ivInactiveImage = image;
        repaint();
    }
}
