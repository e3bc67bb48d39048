package kgd.card.player.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Class implements a Border
 */
public class KBorder extends AbstractBorder {

    /**
     * The flat type of border.
     */
    public static final int FLAT = 0;
    /**
     * The raised beveled type of border.
     */
    public static final int RAISED = 1;
    /**
     * The lowered beveled type of border.
     */
    public static final int LOWERED = 2;
    /**
     * The raised double beveled type of border.
     */
    public static final int DOUBLE_RAISED = 3;
    /**
     * The lowered double beveled type of border.
     */
    public static final int DOUBLE_LOWERED = 4;

    private int ivBorderType;
    private int ivBorderThickness;
    /**
     * This colour is shared by every KBorder. When it is null, each component's own background is
     * used instead.
     */
    private static Color cvColor = null;

    /**
     * Constructor
     */
    public KBorder() {
        this(RAISED, 1);
    }

    /**
     * Constructor
     * @param style int
     * @param thickness int
     */
    public KBorder(int style, int thickness) {
        setBorderType(style);
        setBorderThickness(thickness);
    }

    /**
     * @param c Component
     * @return Insets
     */
    public Insets getBorderInsets(Component c) {
        // The same thickness applies to all four sides. For example, a thickness of 3 gives insets
        // of 3, 3, 3, 3.
        return new Insets(ivBorderThickness, ivBorderThickness,
                          ivBorderThickness, ivBorderThickness);
    }

    /**
     * @param c Component
     * @param insets Insets
     * @return Insets
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        // This fills the caller's Insets object instead of allocating a new one.
        insets.left = insets.right = ivBorderThickness;
        insets.top = insets.bottom = ivBorderThickness;
        return insets;
    }

    /**
     * Return the current border thickness.
     * @return int
     */
    public int getBorderThickness() {
        return ivBorderThickness;
    }

    /**
     * Return the current border type.
     * @return int
     */
    public int getBorderType() {
        return ivBorderType;
    }

    /**
     * @return Color
     */
    public static Color getColor() {
        return cvColor;
    }

    /**
     * @param c Component
     * @return Color
     */
    protected Color getHighlightColor(Component c) {
        if (cvColor != null) {
            return cvColor.brighter();
        } else {
            return c.getBackground().brighter();
        }
    }

    /**
     * @param c Component
     * @return Color
     */
    protected Color getShadowColor(Component c) {
        if (cvColor != null) {
            // The shadow is darkened twice, while the highlight is only brightened once.
            return cvColor.darker().darker();
        } else {
            return c.getBackground().darker().darker();
        }
    }

    /**
     * @return boolean
     */
    public boolean isBorderOpaque() {
        // Reporting the border as opaque tells Swing these pixels are fully painted. Only RAISED
        // and LOWERED actually paint them.
        return true;
    }

    /**
     * Draw the border around the perimeter of the container
     * @param c Component
     * @param g Graphics
     * @param x int
     * @param y int
     * @param width int
     * @param height int
     */
    public void paintBorder(Component c, Graphics g, int x, int y,
                            int width, int height) {
        switch (ivBorderType) {
        case RAISED:
            paintRaisedBorder(c, g, x, y, width, height);
            break;
        case LOWERED:
            paintLoweredBorder(c, g, x, y, width, height);
            break;
        // FLAT and the two DOUBLE types fall through and draw nothing.
        case FLAT:
        case DOUBLE_LOWERED:
        case DOUBLE_RAISED:
        }
    }

    /**
     * Draws the lowered border around the container.
     * @param c Component
     * @param g Graphics
     * @param x int
     * @param y int
     * @param width int
     * @param height int
     */
    protected void paintLoweredBorder(Component c, Graphics g, int x, int y,
                                      int width, int height) {
        Color oldColor = g.getColor();
        // Translating makes x and y the origin for the loop, and both the translation and the
        // colour are put back afterwards.
        g.translate(x, y);
        // Draw the border
        for (int i = 0; i < ivBorderThickness; i++) {
            // For a lowered look, the shadow goes on the left and top edges and the highlight on
            // the bottom and right.
            g.setColor(getShadowColor(c));
            g.drawLine(i, i, i, height - (i + 1));
            g.drawLine(i + 1, i, width - (i + 1), i);
            g.setColor(getHighlightColor(c));
            g.drawLine(i + 1, height - (i + 1), width - (i + 1), height - (i + 1));
            // The right edge stops at height - (i + 2), so the bottom-right corner pixel already
            // drawn by the bottom line is not drawn again.
            g.drawLine(width - (i + 1), i + 1, width - (i + 1), height - (i + 2));
        }
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Draws the raised border around the container.
     * @param c Component
     * @param g Graphics
     * @param x int
     * @param y int
     * @param width int
     * @param height int
     */
    protected void paintRaisedBorder(Component c, Graphics g, int x, int y,
                                     int width, int height) {
        Color oldColor = g.getColor();
        g.translate(x, y);
        // Draw the border
        for (int i = 0; i < ivBorderThickness; i++) {
            // The raised border uses the same lines as the lowered one with the colours swapped,
            // so the shadow goes on the bottom and right edges.
            g.setColor(getShadowColor(c));
            g.drawLine(i + 1, height - (i + 1), width - (i + 1), height - (i + 1));
            g.drawLine(width - (i + 1), i + 1, width - (i + 1), height - (i + 2));
            g.setColor(getHighlightColor(c));
            g.drawLine(i, i, i, height - (i + 1));
            g.drawLine(i + 1, i, width - (i + 1), i);
        }
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Set the border thickness
     * @param p_Thickness int
     * @see #getBorderThickness()
     */
    public void setBorderThickness(int p_Thickness) {
        // Thickness is clamped to at least 1, so 0 or a negative value draws a one-pixel border.
        if (p_Thickness < 1) {
            p_Thickness = 1;
        }
        if (ivBorderThickness == p_Thickness) {
            return;
        }
        ivBorderThickness = p_Thickness;
    }

    /**
     * Set the border type.
     * @param p_Style int
     * @see #getBorderType()
     */
    public void setBorderType(int p_Style) {
        // Any int is accepted here. Values other than RAISED or LOWERED draw nothing.
        if (ivBorderType == p_Style) {
            return;
        }
        ivBorderType = p_Style;
    }

    /**
     * @param color Color
     */
    public static void setColor(Color color) {
        cvColor = color;
    }
}
