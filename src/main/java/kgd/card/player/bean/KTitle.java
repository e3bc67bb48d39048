package kgd.card.player.bean;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Class implements a title label: a centered text on its own background.
 */
public class KTitle extends JLabel {

    /**
     * Constructor
     * @param text String
     * @param font Font
     * @param foreground Color
     * @param background Color
     */
    public KTitle(String text, Font font, Color foreground, Color background) {
        super(text, SwingConstants.CENTER);
        setFont(font);
        setForeground(foreground);
        setBackground(background);
        setOpaque(true);
    }
}
