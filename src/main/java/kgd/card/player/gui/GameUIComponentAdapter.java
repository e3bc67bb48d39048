package kgd.card.player.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GameUIComponentAdapter extends ComponentAdapter {

    private final GameUI gameUI;

    GameUIComponentAdapter(GameUI gameUI) {
        super();
        this.gameUI = gameUI;
    }

    /**
     * Invoked when the component's size changes.
     *
     * @param event component event.
     */
    public void componentResized(ComponentEvent event) {
        // Every size change is passed on to GameUI, which reacts to the new size.
        gameUI.eventResized();
    }

}
