package kgd.card.player.data;

/**
 * Class indicating that the state of a widget has been changed.
 */
public final class UndoState extends Undo {
    /** The widget whose state has been changed. */
    private Widget ivWidget;

    /** The name of the property that has been changed. */
    private String ivProperty;

    /** The old value of the property. */
    private String ivOldValue;

    /** The new value of the property. */
    private String ivNewValue;

    /**
     * Class constructor, using an undo event type.
     *
     * @param       mode            undo mode, UNDO_AUTO or UNDO_USER
     * @param       widget          the widget that changed state
     * @param       property        the name of the property that changed
     * @param       oldValue        the old value of the property
     * @param       newValue        the new value of the property
     */
    public UndoState(final int mode, final Widget widget,
                     final String property, final String oldValue, 
                     final String newValue) {
        // The mode goes to the Undo base unchanged. All four values are stored exactly as given,
        // with no null check, so a null widget, property or value is kept as null.
        super(mode);
        ivWidget = widget;
        ivProperty = property;
        ivOldValue = oldValue;
        ivNewValue = newValue; 
    }
    
    /**
     * Class constructor.
     *
     * @param       widget          the widget that changed state
     * @param       property        the name of the property that changed
     * @param       oldValue        the old value of the property
     * @param       newValue        the new value of the property
     */
    public UndoState(final Widget widget,
                     final String property, final String oldValue, 
                     final String newValue) {
        // Same as the constructor above, except the mode is left to the no-argument Undo
        // constructor.
        super();
        ivWidget = widget;
        ivProperty = property;
        ivOldValue = oldValue;
        ivNewValue = newValue; 
    }

    /**
     * Returns the new value of the property.
     *
     * @return      the new value of the property
     */
    public String getNewValue() {
        return ivNewValue;
    }

    /**
     * Returns the old value of the property.
     *
     * @return      the old value of the property
     */
    public String getOldValue() {
        return ivOldValue;
    }

    /**
     * Returns the name of the property that has been changed.
     *
     * @return      the name of the property that has been changed
     */
    public String getProperty() {
        return ivProperty;
    }

    /**
     * Returns the widget whose state has been changed.
     *
     * @return      the widget whose state has been changed
     */
    public Widget getWidget() {
        return ivWidget;
    }
}
