/*
 * Keeps the player's preferences as plain mutable fields, each starting at the default shown on
 * its declaration. The no-argument constructor fills the two card names that have no fixed default
 * from the first card set and card back previews. The copy constructor takes every field from
 * another instance through its getters and does no preview lookup. Getters and setters pass values
 * through unchecked, so keeping options within the GameUI constants is up to the callers.
 */
package kgd.card.player.gui;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

import kgd.card.player.data.Score;

/**
 * Player preferences, stored by ConfigCodec.
 */
public final class Config {
    /** Automatic end of a game, without asking. */
    private boolean ivAutoEndGame = false;
    /** Sounds on. */
    private boolean ivSounds = true;
    /** Animation frames of a move. */
    private int ivAnims = 6;
    /** Wise man search time, in seconds. */
    private int ivAITime = 3;
    /** Browser command, "NULL" for none. */
    private String ivBrowser = "NULL";
    /** First background color. */
    private Color ivBackColor1 = new Color(0, 128, 0);
    /** Second background color. */
    private Color ivBackColor2 = new Color(0, 64, 0);
    /** Background gradient, one of GameUI.GRADIENT_*. */
    private int ivBackColorOption = GameUI.GRADIENT_NONE;
    /** Background image file, "NULL" for none. */
    private String ivBackImage = "NULL";
    /** Background image placing, one of GameUI.IMAGE_*. */
    private int ivBackImageOption = GameUI.IMAGE_CENTERED;
    /** Card set name. */
    private String ivCardSet;
    /** Card back name. */
    private String ivCardBack;
    /** Last player name. */
    private String ivPlayer = Score.DEFAULT_PLAYER;
    /** Card scale, one of GameUI.SCALE_*. */
    private int ivScale = GameUI.SCALE_800;
    /** Main frame bounds. */
    private Rectangle ivScreen = new Rectangle(0, 0, 800, 600);

    /**
     * Creates the preferences of a first start; the first card set and card back.
     */
    public Config() {
        // The card set name is the description of the first ImageIcon in the preview list; on an
        // empty list get(0) throws, so a first start needs at least one card set preview.
        ivCardSet = ((ImageIcon) Tools.getCardPreviews(1).get(0)).getDescription();
        // Same rule for the card back: the first card back preview must exist, or get(0) throws.
        ivCardBack = ((ImageIcon) Tools.getCardbackPreviews(1).get(0)).getDescription();
    }

    /**
     * Creates a copy of preferences.
     */
    public Config(final Config config) {
        // All fifteen fields are copied here; a field added to the class must also be added here,
        // or a copy keeps its default instead of the source's value.
        ivAutoEndGame = config.isAutoEndGame();
        ivSounds = config.isSounds();
        ivAnims = config.getAnims();
        ivAITime = config.getAITime();
        ivBrowser = config.getBrowser();
        ivBackColor1 = config.getBackColor1();
        ivBackColor2 = config.getBackColor2();
        ivBackColorOption = config.getBackColorOption();
        ivBackImage = config.getBackImage();
        ivBackImageOption = config.getBackImageOption();
        ivCardSet = config.getCardSet();
        ivCardBack = config.getCardBack();
        ivPlayer = config.getPlayer();
        ivScale = config.getScale();
        ivScreen = config.getScreen();
    }

    /**
     * Seconds given to the wise man search; 3 on a first start.
     */
    public int getAITime() {
        return ivAITime;
    }

    public int getAnims() {
        return ivAnims;
    }

    public boolean isAutoEndGame() {
        return ivAutoEndGame;
    }

    public Color getBackColor1() {
        return ivBackColor1;
    }

    public Color getBackColor2() {
        return ivBackColor2;
    }

    public int getBackColorOption() {
        return ivBackColorOption;
    }

    /**
     * The text "NULL", not a null reference, is the default meaning no image.
     */
    public String getBackImage() {
        return ivBackImage;
    }

    public int getBackImageOption() {
        return ivBackImageOption;
    }

    /**
     * As with the background image, the text "NULL" is the default meaning no browser command.
     */
    public String getBrowser() {
        return ivBrowser;
    }

    public String getCardBack() {
        return ivCardBack;
    }

    public String getCardSet() {
        return ivCardSet;
    }

    public String getPlayer() {
        return ivPlayer;
    }

    public int getScale() {
        return ivScale;
    }

    public Rectangle getScreen() {
        return ivScreen;
    }

    public boolean isSounds() {
        return ivSounds;
    }

    /**
     * Stored as given, in seconds, with no lower or upper bound checked.
     */
    public void setAITime(final int aiTime) {
        ivAITime = aiTime;
    }

    public void setAnims(final int anims) {
        ivAnims = anims;
    }

    public void setAutoEndGame(final boolean autoEndGame) {
        ivAutoEndGame = autoEndGame;
    }

    public void setBackColor1(final Color backColor1) {
        ivBackColor1 = backColor1;
    }

    public void setBackColor2(final Color backColor2) {
        ivBackColor2 = backColor2;
    }

    /**
     * Not checked against the GameUI.GRADIENT_* values.
     */
    public void setBackColorOption(final int backColorOption) {
        ivBackColorOption = backColorOption;
    }

    public void setBackImage(final String backImage) {
        ivBackImage = backImage;
    }

    /**
     * Not checked against the GameUI.IMAGE_* values.
     */
    public void setBackImageOption(final int backImageOption) {
        ivBackImageOption = backImageOption;
    }

    public void setBrowser(final String browser) {
        ivBrowser = browser;
    }

    public void setCardBack(final String cardBack) {
        ivCardBack = cardBack;
    }

    public void setCardSet(final String cardSet) {
        ivCardSet = cardSet;
    }

    public void setPlayer(final String player) {
        ivPlayer = player;
    }

    /**
     * Not checked against the GameUI.SCALE_* values.
     */
    public void setScale(final int scale) {
        ivScale = scale;
    }

    /**
     * The Rectangle reference is kept as given, not copied, so later changes to that object show
     * through getScreen.
     */
    public void setScreen(final Rectangle screen) {
        ivScreen = screen;
    }

    public void setSounds(final boolean sounds) {
        ivSounds = sounds;
    }
}
