/*
 * Loads and saves per-game play statistics as a deflate-compressed text file with one line per
 * game. decode replaces the table and turns each line into a Stat, encode writes the table back,
 * and updateStats stores one Stat and saves at once. encode() without arguments uses the file
 * remembered by decode or setFile, or else Stats.dat in Tools.DIR_USER. A line reads
 * "Game=<name>;Played=<n>;Won=<n>;WonScore=<n>;Lost=<n>;LostScore=<n>".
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import kgd.card.player.gui.Stat;
import kgd.card.player.gui.Tools;

public final class StatCodec {
    // Members
    private Map  ivStats = new HashMap();
    private File ivFile  = null;

    /**
     * Method decode
     * 
     * @throws Exception
     */
    public void decode() throws Exception {
        decode("Stats.dat");
    }

    /**
     * Method decode
     * 
     * @param aFile
     * @throws Exception
     */
    public void decode(File aFile) throws Exception {
        // Guard statement
        if (aFile == null) throw new Exception("Unable to decode Stat file");
        // Initialization
        ivFile = aFile;
        // The table is cleared before the existence check, so a missing file yields no statistics,
        // and ivFile still points where encode() will create the file.
        ivStats = new HashMap();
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
            // Parse errors such as NumberFormatException, or a token without '=', are rethrown
            // with the cause. Stats decoded before the failure stay in the table.
            throw new Exception("Unable to decode Stat file", e);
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
     * @param aGame
     * @throws Exception
     */
    private void decodeGame(String aGame) throws Exception {
        // Keys may come in any order. Unknown keys are ignored, and a missing key leaves that
        // field at whatever a new Stat holds. "Game=Yukon;Played=4" sets only the name and the
        // played count.
        StringTokenizer st = new StringTokenizer(aGame, ";");
        Stat stat = new Stat();
        while (st.hasMoreTokens()) {
            Parm parm = new Parm(st.nextToken(), "=");
            // game
            if (parm.ivKey.equals("Game")) stat.setGame(parm.ivValue);
            // played
            if (parm.ivKey.equals("Played")) stat.setPlayed(new Long(parm.ivValue));
            // won
            if (parm.ivKey.equals("Won")) stat.setWon(new Long(parm.ivValue));
            // wonScore
            if (parm.ivKey.equals("WonScore")) stat.setWonScore(new Long(parm.ivValue));
            // lost
            if (parm.ivKey.equals("Lost")) stat.setLost(new Long(parm.ivValue));
            // lostScore
            if (parm.ivKey.equals("LostScore")) stat.setLostScore(new Long(parm.ivValue));
        }
        // A line without a Game key is stored under whatever getGame returns for a new Stat.
        ivStats.put(stat.getGame(), stat);
    }

    /**
     * Method encode
     * 
     * @throws Exception
     */
    public void encode() throws Exception {
        if (ivFile == null) encode("Stats.dat");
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
        if (!aFile.exists()) aFile.createNewFile();
        // Opening the stream truncates the file, so each save rewrites every game from the table.
        try (FileOutputStream file = new FileOutputStream(aFile);
             FilterOutputStream buffOut = new BufferedOutputStream(file);
             DeflaterOutputStream deflOut = new DeflaterOutputStream(buffOut);
             OutputStreamWriter out = new OutputStreamWriter(deflOut);
             BufferedWriter writer = new BufferedWriter(out)) {
            // Lines come out in HashMap order. decode does not depend on that order.
            Collection col = ivStats.values();
            for (Iterator it = col.iterator(); it.hasNext();) {
                Stat stat = (Stat) it.next();
                String statLine = encodeGame(stat);
                writer.write(statLine);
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
     * @param aStat
     * @return String
     */
    private String encodeGame(Stat aStat) {
        // There is no trailing ';', which decodeGame does not need. A game name containing ';'
        // would split differently on decode.
        return "Game="+aStat.getGame()+";"+
                                 "Played="+aStat.getPlayed()+";"+
                                 "Won="+aStat.getWon()+";"+
                                 "WonScore="+aStat.getWonScore()+";"+
                                 "Lost="+aStat.getLost()+";"+
                                 "LostScore="+aStat.getLostScore();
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
     * Method getStats
     * 
     * @return Map
     */
    public Map getStats() {
        // Returns the live map, so changes a caller makes are written by the next encode.
        return ivStats;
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
     * Method setStats
     * 
     * @param aStats
     */
    public void setStats(Map aStats) {
        ivStats = aStats;
    }

    /**
     * Method updateStats
     * 
     * @param aStat
     * @throws Exception
     */
    public void updateStats(Stat aStat) throws Exception {
        // Replaces any Stat for the same game and then rewrites the file. If encode throws, the
        // in-memory change remains.
        ivStats.remove(aStat.getGame());
        ivStats.put(aStat.getGame(), aStat);
        encode();
    }

    // -------------------- Utility methods and classes --------------------
    /**
     * Class Parm
     */
    private final class Parm {
        private String ivKey;
        private String ivValue;

        public Parm(String aText, String aDelim) {
            int index = aText.indexOf(aDelim);
            // index > 0 requires a non-empty key. Otherwise both fields stay null, and
            // decodeGame's equals call throws.
            if (index > 0) {
                ivKey = aText.substring(0, index);
                ivValue = aText.substring(index + 1);
            }
        }
    }
}
