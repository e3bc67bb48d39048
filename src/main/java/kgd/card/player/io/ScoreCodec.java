/*
 * Keeps a table of high scores per game in memory and stores it as a deflate-compressed text file
 * with one line per game. decode replaces the table and parses each line into a GameScore that
 * holds a list of Score entries. encode writes the whole table back. The file that decode or
 * setFile remembers is the one that encode() without arguments rewrites, so the usual order is
 * decode first, then updateGameScores, which stores one game's entry and saves at once. Each line
 * reads "Game=<name>;Scores=<score>|<score>;", and a score's eight fields are joined by '+'.
 */
package kgd.card.player.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import kgd.card.player.data.Score;
import kgd.card.player.gui.GameScore;
import kgd.card.player.gui.Tools;

public final class ScoreCodec {
    // Members
    private Map  ivGameScores = new HashMap();
    /**
     * Set by decode(File) or setFile. While it is null, encode() falls back to Hiscores.dat in
     * Tools.DIR_USER.
     */
    private File ivFile       = null;

    /**
     * Method decode
     * 
     * @throws Exception
     */
    public void decode() throws Exception {
        // The relative name is resolved against Tools.DIR_USER by decode(String).
        decode("Hiscores.dat");
    }

    /**
     * Method decode
     * 
     * @param aFile
     * @throws Exception
     */
    public void decode(File aFile) throws Exception {
        // Guard statement
        if (aFile == null) throw new Exception("Unable to decode Score file");
        // Initialization
        ivFile = aFile;
        // The table is replaced before the existence check, so decoding a missing file leaves it
        // empty rather than holding old entries. ivFile is still remembered, so a later encode()
        // creates the file there.
        ivGameScores = new HashMap();
        if (!ivFile.exists()) return;
        // Guarded statements
        try (FileInputStream file = new FileInputStream(ivFile);
             BufferedInputStream buffIn = new BufferedInputStream(file);
             InflaterInputStream inflIn = new InflaterInputStream(buffIn);
             InputStreamReader in = new InputStreamReader(inflIn);
             BufferedReader reader = new BufferedReader(in)) {
            String line = null;
            while ((line = reader.readLine()) != null)
                decodeGame(line);
        } catch (Exception e) {
            // Any error while reading or parsing is rethrown with the original as its cause,
            // including a NumberFormatException or NoSuchElementException from a malformed score.
            // Games parsed before the failure stay in the table.
            throw new Exception("Unable to decode Score file", e);
        }
    }

    /**
     * Method decode
     * 
     * @param aFilename
     * @throws Exception
     */
    public void decode(String aFilename) throws Exception {
        decode(new File(Tools.DIR_USER + aFilename));
    }

    /**
     * Method decodeGame
     * 
     * @param aScore
     * @throws Exception
     */
    private void decodeGame(String aScore) throws Exception {
        // Tokens split on ';' are each read as key=value, and keys other than Game and Scores are
        // ignored. For example, "Game=Klondike;Scores=Ann+1+52+0+3+1+0+120;" yields game Klondike
        // with one Score.
        StringTokenizer st1 = new StringTokenizer(aScore, ";");
        String game = null;
        List scores = null;
        while (st1.hasMoreTokens()) {
            // A token with no '=' after its first character leaves the Parm key null, so the
            // equals call below throws and decode fails.
            Parm parm = new Parm(st1.nextToken(), "=");
            // game
            if (parm.ivKey.equals("Game")) game = parm.ivValue;
            // scores
            if (parm.ivKey.equals("Scores")) {
                scores = decodeScores(parm.ivValue);
            }
        }
        // Without a Game key the entry is stored under a null key. Without a Scores key the
        // GameScore receives a null list.
        GameScore gs = new GameScore(game, scores);
        ivGameScores.put(game, gs);
    }

    /**
     * Method decodeScores
     * 
     * @param aScores
     * @return List
     */
    private List decodeScores(String aScores) {
        List scores = new ArrayList(10);
        StringTokenizer st1 = new StringTokenizer(aScores, "|");
        while (st1.hasMoreTokens()) {
            String scoreVector = st1.nextToken();
            // Fields are read in the fixed order player, decks, foundation, tableau, undo,
            // autoMove, redeal, time. Fewer than eight throws NoSuchElementException, and any
            // extra fields are ignored.
            StringTokenizer st2 = new StringTokenizer(scoreVector, "+");
            Score score = new Score();
            score.setPlayer(st2.nextToken());
            // Each numeric field is parsed as a decimal integer, and a non-numeric field throws
            // NumberFormatException.
            score.setDecks(new Integer(st2.nextToken()));
            score.setFoundation(new Integer(st2.nextToken()));
            score.setTableau(new Integer(st2.nextToken()));
            score.setUndo(new Integer(st2.nextToken()));
            score.setAutoMove(new Integer(st2.nextToken()));
            score.setRedeal(new Integer(st2.nextToken()));
            score.setTime(new Integer(st2.nextToken()));
            scores.add(score);
        }
        return scores;
    }

    /**
     * Method encode
     * 
     * @throws Exception
     */
    public void encode() throws Exception {
        if (ivFile == null) encode("Hiscores.dat");
        else
            encode(ivFile);
    }

    /**
     * Method encode
     * 
     * @param aFile
     * @throws Exception
     */
    public void encode(File aFile) throws Exception {
        // FileOutputStream then truncates the file, so every game in the table is rewritten from
        // scratch.
        if (!aFile.exists()) aFile.createNewFile();
        try (FileOutputStream file = new FileOutputStream(aFile);
             FilterOutputStream buffOut = new BufferedOutputStream(file);
             DeflaterOutputStream deflOut = new DeflaterOutputStream(buffOut);
             OutputStreamWriter out = new OutputStreamWriter(deflOut);
             BufferedWriter writer = new BufferedWriter(out)) {
            // Lines come out in HashMap order, which can change between saves. decode does not
            // depend on line order.
            Collection col = ivGameScores.values();
            for (Iterator it1 = col.iterator(); it1.hasNext();) {
                GameScore gs = (GameScore) it1.next();
                String scoreLine = encodeGame(gs);
                writer.write(scoreLine);
                writer.newLine();
            }
        }
    }

    /**
     * Method encode
     * 
     * @param aFilename
     * @throws Exception
     */
    public void encode(String aFilename) throws Exception {
        encode(new File(Tools.DIR_USER + aFilename));
    }

    /**
     * Method encodeGame
     * 
     * @param aGame
     * @return String
     */
    private String encodeGame(GameScore aGame) {
        StringBuffer scores = new StringBuffer();
        for (int i1 = 0; i1 < aGame.getScores().size(); i1++) {
            Score score = (Score)aGame.getScores().get(i1);
            scores.append(score.getPlayer()+"+"+score.getDecks()+"+"+score.getFoundation()+"+"+
                                 score.getTableau()+"+"+score.getUndo()+"+"+score.getAutoMove()+"+"+
                                 score.getRedeal()+"+"+score.getTime());
            // A separator goes only between entries. An empty list gives "Scores=;", which decodes
            // back to an empty list because the value is "".
            if (i1 < aGame.getScores().size()-1) scores.append("|");
        }
        // The trailing ';' is harmless because StringTokenizer skips empty tokens. Parm splits at
        // the first '=', so a value may contain '=' but not ';'.
        return "Game="+aGame.getGame()+";"+"Scores="+scores+";";
    }

    /**
     * Method getFile
     * 
     * @return File
     */
    public File getFile() {
        return ivFile;
    }

    /**
     * Method getGameScores
     * 
     * @return Map
     */
    public Map getGameScores() {
        // Returns the live map, so changes a caller makes are written by the next encode.
        return ivGameScores;
    }

    /**
     * Method setFile
     * 
     * @param aFile
     */
    public void setFile(File aFile) {
        ivFile = aFile;
    }

    /**
     * Method setGameScores
     * 
     * @param aGameScores
     */
    public void setGameScores(Map aGameScores) {
        // The map set here is what encode writes and updateGameScores changes.
        ivGameScores = aGameScores;
    }

    /**
     * Method updateGameScores
     * 
     * @param aGame
     * @throws Exception
     */
    public void updateGameScores(GameScore aGame) throws Exception {
        // Replaces any entry for the same game and then rewrites the whole file. If encode throws,
        // the in-memory change remains.
        ivGameScores.remove(aGame.getGame());
        ivGameScores.put(aGame.getGame(), aGame);
        encode();
    }

    // -------------------- Utility methods and classes --------------------
    /**
     * Class Parm
     */
    private final class Parm {
        /**
         * Both fields stay null when the delimiter is missing or is the first character.
         */
        private String ivKey;
        private String ivValue;

        public Parm(String aText, String aDelim) {
            // index > 0 requires a non-empty key, so "=x" and "abc" both leave the fields null.
            // "Game=a=b" gives key "Game" and value "a=b".
            int index = aText.indexOf(aDelim);
            if (index > 0) {
                ivKey = aText.substring(0, index);
                ivValue = aText.substring(index + 1);
            }
        }
    }
}
