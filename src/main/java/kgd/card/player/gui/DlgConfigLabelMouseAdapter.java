package kgd.card.player.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for a label of the dialog.
 */
final class DlgConfigLabelMouseAdapter extends MouseAdapter {
    /**
     * The parent dialog.
     */
    private final DlgConfig dialog;

    /**
     * Class constructor, using the parent dialog.
     *
     * @param       parent          the parent dialog
     */
    DlgConfigLabelMouseAdapter(final DlgConfig parent) {
        // default constructor first
        super();

        dialog = parent;
    }

    /**
     * Notifies a mouse click.
     *
     * @param       event           mouse event
     */
    public void mouseClicked(final MouseEvent event) {
        // Every click is forwarded unfiltered with its event, so the dialog can tell which label
        // was clicked.
        dialog.eventLabelMouseClicked(event);
    }
}
