package kgd.card.player.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GameUIClosure3 extends ComponentAdapter {

    private final GameUI gameUI;

    GameUIClosure3(GameUI gameUI) {
        super();
        this.gameUI = gameUI;
    }

    /**
     * Invoked when the component's size changes.
     *
     * @param event component event.
     */
    public void componentResized(ComponentEvent event) {
        gameUI.eventResized();
    }

}
