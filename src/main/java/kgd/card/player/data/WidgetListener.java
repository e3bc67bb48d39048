package kgd.card.player.data;

/**
 * Interface to be implemented by a widget listener. The listener will then
 * be notified when the state of a widget has changed.
 */
public interface WidgetListener {
    /**
     * Notifies the change of a widget.
     *
     * @param       property        the name of the property
     */
    void widgetStateChanged(final String property);
}
