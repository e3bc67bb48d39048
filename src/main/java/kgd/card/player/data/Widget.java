package kgd.card.player.data;

/**
 * Widget that can have a state and that fires an event when the state changes.
 * A typical example is a card or a pile of cards.
 */
public abstract class Widget {
    /** The listener to which state changes are notified. */
    protected WidgetListener ivListener = null;

    /**
     * Fires a widget state changed event.
     *
     * @param       property        the name of the property
     */
    protected void fireStateChanged(final String property) {
        // if no 'AI-only', fire event
        if (!Game.isAIControlled() && ivListener != null)
            ivListener.widgetStateChanged(property);
    }

    /**
     * Returns the listener that gets state changes.
     *
     * @return      the listener that gets state changes
     */
    public WidgetListener getListener() {
        return ivListener;
    }
    
    /**
     * Returns the pile the widget belongs to. For a pile, this is the widget
     * itself, while for a card, it is the pile it belongs to.
     *
     * @return      the pile the widget belongs to
     */
    public Pile getPile() {
        // Every widget is expected to be either a Pile or a Card. Any other subclass makes this
        // cast throw ClassCastException.
        if (this instanceof Pile)
            return (Pile)this;
        else
            return ((Card)this).getPile();
    }
    
    /**
     * Sets the listener that gets state changes.
     *
     * @param       listener        the listener that gets state changes
     */
    public void setListener(final WidgetListener listener) {
        // Only one listener is held, so setting one replaces the previous one. Passing null stops
        // all notifications.
        ivListener = listener;
    }
}
