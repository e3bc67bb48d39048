package kgd.card.player.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter for dialog.
 */
final class DlgConfigWindowAdapter extends WindowAdapter {
    /**
     * The parent dialog.
     */
    private final DlgConfig dialog;

    /**
     * Class constructor, using the parent dialog.
     *
     * @param       parent          the parent dialog
     */
    DlgConfigWindowAdapter(final DlgConfig parent) {
        // default constructor first
        super();

        dialog = parent;
    }
 
    /**
     * Notifies a closing window.
     *
     * @param       event           window event
     */
    public void windowClosing(final WindowEvent event) {
        // The window close box ends the dialog through exit with code -1, the same way as exit(-1)
        // called elsewhere.
        dialog.exit(-1);
    }
}
