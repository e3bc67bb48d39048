package kgd.card.player.gui;

import java.awt.Graphics;
import java.awt.Image;

import kgd.card.player.data.Card;

/**
 * UI for a single card. It shows the widget's own image when the card is flipped and the shared
 * back image otherwise.
 */
public final class CardUI extends WidgetUI {
    /** The image of the back side of a card (not flipped). */
    private static Image cvBackImage = null;

    /**
     * Class constructor, using a card.
     *
     * @param       card            the card for this UI
     */
    public CardUI(final Card card) {
        super(card);
    }

    /**
     * Returns the image of the back side of a card. It is the same image for all
     * cards.
     *
     * @return      the image of the back side of a card
     */
    protected static Image getBackImage() {
        // This image is static, so one back image is shared by every CardUI. It is null until
        // setBackImage is called.
        return cvBackImage;
    }

    /**
     * Returns widget the UI represents, as a card.
     *
     * @return      the widget the UI represents
     */
    public Card getCard() {
        // The cast holds because the only constructor takes a Card.
        return (Card)getWidget();
    }
    
    /**
     * Paints the UI on the provided graphics context.
     *
     * @param       g               graphics context
     */
    public void paint(final Graphics g) {
        // find image to paint (if any)
        Image image = null;
        // When the chosen image is null, the default WidgetUI painting is used instead. The
        // drag-over marking is painted last so it lies on top.
        if (getCard().isFlipped())
            image = ivImage;
        else
            image = cvBackImage;

        // shall we paint the image normally ?
        if (image != null)
            g.drawImage(image, 0, 0, this);
        else
            super.paint(g);
        
        // take care of being dragged over if necessary
        paintDraggedOver(g);
    }
    
    /**
     * Sets the image of the back side of a card.
     *
     * @param       image           the image of the back side of a card
     */
    protected static void setBackImage(final Image image) {
        cvBackImage = image;
    }
}
