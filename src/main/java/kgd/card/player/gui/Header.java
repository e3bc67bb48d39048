/*
 * Holds the values read from a game file's GAME line, the game file itself and the file's
 * remaining lines. Apart from the file, every value starts at its Java default (null, 0 or false)
 * until a setter stores it, and the setters store values without checking them.
 */
package kgd.card.player.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Game file header: the values of its GAME line, its other lines and its file.
 */
final public class Header {

    private File ivFile;
    /**
     * This list is created empty here and never replaced, so callers fill it through the reference
     * that getLines returns.
     */
    private List ivLines = new ArrayList();
    private String ivName;
    private String ivType;
    private int ivDecks;
    private boolean ivOpen;
    private int ivLevel;
    private boolean ivFavorite;
    private String ivLockCards;
    private boolean ivFreecell;
    private boolean ivSynchronizedFoundations;
    private int ivGrid;
    private int ivColumns;
    private int ivRows;

    /**
     * Only the file is set on construction; the name, type and every other GAME value must be set
     * afterwards.
     */
    public Header(File file) {
        ivFile = file;
    }

    public File getFile() {
        return ivFile;
    }

    /**
     * @return the lines of the game file but the GAME line.
     */
    public List getLines() {
        // Returns the live list rather than a copy, so adding to it changes this header.
        return ivLines;
    }

    public int getColumns() {
        return ivColumns;
    }

    public int getDecks() {
        return ivDecks;
    }

    public boolean isFavorite() {
        return ivFavorite;
    }

    public boolean isFreecell() {
        return ivFreecell;
    }

    public int getGrid() {
        return ivGrid;
    }

    public int getLevel() {
        return ivLevel;
    }

    public String getLockCards() {
        return ivLockCards;
    }

    public String getName() {
        return ivName;
    }

    public boolean isOpen() {
        return ivOpen;
    }

    public int getRows() {
        return ivRows;
    }

    public boolean isSynchronizedFoundations() {
        return ivSynchronizedFoundations;
    }

    public String getType() {
        return ivType;
    }

    public void setColumns(int columns) {
        ivColumns = columns;
    }

    public void setDecks(int decks) {
        ivDecks = decks;
    }

    public void setFavorite(boolean favorite) {
        ivFavorite = favorite;
    }

    public void setFreecell(boolean freecell) {
        ivFreecell = freecell;
    }

    public void setGrid(int grid) {
        ivGrid = grid;
    }

    public void setLevel(int level) {
        ivLevel = level;
    }

    public void setLockCards(String lockCards) {
        ivLockCards = lockCards;
    }

    public void setName(String name) {
        ivName = name;
    }

    public void setOpen(boolean open) {
        ivOpen = open;
    }

    public void setRows(int rows) {
        ivRows = rows;
    }

    public void setSynchronizedFoundations(boolean synchronizedFoundations) {
        ivSynchronizedFoundations = synchronizedFoundations;
    }

    public void setType(String type) {
        ivType = type;
    }

}
