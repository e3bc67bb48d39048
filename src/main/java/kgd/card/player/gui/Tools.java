package kgd.card.player.gui;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;

/**
 * Program folders, translations, images and sounds.
 */
public final class Tools {

    /** The folder the program runs in. */
    public static final String DIR_HOME = System.getProperty("user.dir") + File.separator;
    /** Player files: configuration, statistics, scores, shareware. */
    public static final String DIR_USER = DIR_HOME + "User" + File.separator;
    /** Game files. */
    public static final String DIR_GAMES = DIR_HOME + "Games" + File.separator;
    /** Help pages. */
    public static final String DIR_DOC = DIR_HOME + "Doc" + File.separator;
    /** Icons and pile images; card sets and card backs below. */
    public static final String DIR_IMAGES = DIR_HOME + "Images" + File.separator;
    /** Sounds. */
    public static final String DIR_SOUNDS = DIR_HOME + "Sounds" + File.separator;

    /**
     * Each card set is a folder below DIR_CARDS. Each card back is a .gif file in DIR_BACKS.
     */
    private static final String DIR_CARDS = DIR_IMAGES + "Cards" + File.separator;
    private static final String DIR_BACKS = DIR_IMAGES + "Backs" + File.separator;

    /** Card width and height for each scale, as GameUI sizes the cards. */
    private static final int[][] SIZES = {{57, 81}, {71, 101}, {89, 125}};

    /**
     * There are 52 faces, indexed family * 13 + rank. Each entry stays null until loadImagesSet
     * runs.
     */
    private static Image[] cvCardImages = new Image[52];
    private static Image cvBackImage = null;
    private static Image cvPileImage = null;
    private static Image cvPileInactiveImage = null;
    private static Image cvStockImage = null;
    private static Image cvStockInactiveImage = null;
    private static Image cvFoundationImage = null;
    private static Image cvFoundationInactiveImage = null;
    private static Image cvDragOverImage = null;

    /**
     * Maps a sound file name without ".wav" to its opened Clip.
     */
    private static Map cvSounds = new HashMap();
    private static boolean cvPlayingSounds = true;
    private static String cvBrowser = null;

    private Tools() {
    }

    public static Image getBackImage() {
        return cvBackImage;
    }

    /**
     * Returns the browser command, null when none is set.
     */
    public static String getBrowser() {
        return cvBrowser;
    }

    public static Image getCardImage(final int family, final int rank) {
        // Families run 0..3 and ranks 0..12, so family 2, rank 5 is entry 31. Values out of range
        // throw.
        return cvCardImages[family * 13 + rank];
    }

    /**
     * Returns the card back previews; each description is the card back name.
     */
    public static List getCardbackPreviews(final int scale) {
        return getPreviews(DIR_BACKS, ".gif", scale);
    }

    /**
     * Returns the card set previews; each description is the card set name.
     */
    public static List getCardPreviews(final int scale) {
        // A card set is previewed by its card 0-0.gif, so set "Plain" shows Cards/Plain/0-0.gif.
        return getPreviews(DIR_CARDS, File.separator + "0-0.gif", scale);
    }

    public static Image getDragOverImage() {
        return cvDragOverImage;
    }

    public static Image getFoundationImage() {
        return cvFoundationImage;
    }

    public static Image getFoundationInactiveImage() {
        return cvFoundationInactiveImage;
    }

    public static ImageIcon getIcon(final String name) {
        return new ImageIcon(DIR_IMAGES + name);
    }

    public static Image getPileImage() {
        return cvPileImage;
    }

    public static Image getPileInactiveImage() {
        return cvPileInactiveImage;
    }

    /**
     * One preview for each entry of a folder.
     *
     * @param folder    folder of the card sets or card backs
     * @param suffix    what follows an entry name to make the preview file
     * @param scale     card scale
     */
    private static List getPreviews(final String folder, final String suffix, final int scale) {
        // The folder must exist, because File.list returns null for a missing folder.
        final String[] names = new File(folder).list();
        // File.list gives no fixed order. Sorting keeps the previews in name order.
        Arrays.sort(names);
        final List previews = new ArrayList(names.length);
        for (int i = 0; i < names.length; i++) {
            // "Blue.gif" gives the name "Blue", and the suffix adds ".gif" back. Folder names
            // without ".gif" stay as they are.
            final String name = names[i].replaceAll("\\.gif$", "");
            previews.add(new ImageIcon(loadImage(folder + name + suffix, scale), name));
        }
        return previews;
    }

    public static Image getProgramIconImage() {
        return getIcon("Program.gif").getImage();
    }

    public static Image getStockImage() {
        return cvStockImage;
    }

    public static Image getStockInactiveImage() {
        return cvStockInactiveImage;
    }

    /**
     * Loads an image at the card size of a scale.
     */
    private static Image loadImage(final String file, final int scale) {
        // The scale counts from 1, so scale 2 picks row 1, 71 x 101. Scales other than 1..3 throw.
        final Image image = new ImageIcon(file).getImage().getScaledInstance(
                SIZES[scale - 1][0], SIZES[scale - 1][1], Image.SCALE_SMOOTH);
        // The scaled image is produced lazily. Passing it through ImageIcon waits until it is
        // loaded, so the returned image is ready to draw.
        return new ImageIcon(image).getImage();
    }

    /**
     * Loads the card faces, the card back and the pile images for a scale.
     */
    public static void loadImages(final String cardSet, final String cardBack, final int scale) {
        loadImagesSet(cardSet, scale);
        loadImagesBack(cardBack, scale);
        cvPileImage = loadImage(DIR_IMAGES + "Pile.gif", scale);
        cvPileInactiveImage = loadImage(DIR_IMAGES + "PileInactive.gif", scale);
        cvStockImage = loadImage(DIR_IMAGES + "Stock.gif", scale);
        cvStockInactiveImage = loadImage(DIR_IMAGES + "StockInactive.gif", scale);
        cvFoundationImage = loadImage(DIR_IMAGES + "Foundation.gif", scale);
        cvFoundationInactiveImage = loadImage(DIR_IMAGES + "FoundationInactive.gif", scale);
        cvDragOverImage = loadImage(DIR_IMAGES + "DragOver.gif", scale);
    }

    public static void loadImagesBack(final String cardBack, final int scale) {
        cvBackImage = loadImage(DIR_BACKS + cardBack + ".gif", scale);
    }

    /**
     * Loads the card faces of a card set, named family-rank.gif.
     */
    public static void loadImagesSet(final String cardSet, final int scale) {
        for (int i = 0; i < 52; i++) {
            // Entry i is file (i / 13)-(i % 13).gif, so i = 27 loads "2-1.gif". This matches the
            // getCardImage index.
            cvCardImages[i] = loadImage(DIR_CARDS + cardSet + File.separator
                    + (i / 13) + "-" + (i % 13) + ".gif", scale);
        }
    }

    /**
     * Loads every sound of the sound folder; without an audio device, none.
     */
    public static void loadSounds() {
        final String[] names = new File(DIR_SOUNDS).list();
        // A missing sound folder leaves the map empty, so every sound stays silent.
        for (int i = 0; names != null && i < names.length; i++) {
            Clip clip = null;
            try (AudioInputStream stream = AudioSystem.getAudioInputStream(new File(DIR_SOUNDS + names[i]))) {
                clip = AudioSystem.getClip();
                clip.open(stream);
                // A file not ending in ".wav" is kept under its full name.
                cvSounds.put(names[i].replaceAll("\\.wav$", ""), clip);
            } catch (Exception e) {
                // no audio device or no sound: this sound stays silent
                if (clip != null) {
                    // A clip that was obtained but failed to open is closed so its line is given
                    // back.
                    clip.close();
                }
            }
        }
    }

    /**
     * Plays a sound once, if sounds are on.
     */
    public static void playSound(final String name) {
        final Clip clip = (Clip) cvSounds.get(name);
        if (cvPlayingSounds && clip != null) {
            // The clip is rewound first. Otherwise a clip that already played to its end would
            // play nothing.
            clip.setFramePosition(0);
            clip.start();
        }
    }

    /**
     * Sets the browser command; "NULL" for none.
     */
    public static void setBrowser(final String browser) {
        // A null argument also stores null.
        cvBrowser = "NULL".equals(browser) ? null : browser;
    }

    public static void setPlayingSounds(final boolean playing) {
        cvPlayingSounds = playing;
    }

    /**
     * Plays a sound again and again, if sounds are on.
     */
    public static void startSoundLoop(final String name) {
        final Clip clip = (Clip) cvSounds.get(name);
        if (cvPlayingSounds && clip != null) {
            clip.setFramePosition(0);
            // The sound repeats until stopSoundLoop is called with the same name.
            clip.loop(Clip.LOOP_CONTINUOUSLY);
        }
    }

    public static void stopSoundLoop(final String name) {
        final Clip clip = (Clip) cvSounds.get(name);
        // This is not gated by cvPlayingSounds, so a loop started before sounds were turned off
        // can still be stopped.
        if (clip != null) {
            clip.stop();
        }
    }

    /**
     * Returns the text of a key in the language of the default locale.
     */
    public static String translate(final String key) {
        // A key missing from the bundle throws MissingResourceException.
        return ResourceBundle.getBundle("kgd.card.player.gui.Solo").getString(key);
    }
}
