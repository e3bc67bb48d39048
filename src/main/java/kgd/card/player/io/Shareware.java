/*
 * Tracks how many plays of each game are left and whether this copy is registered. The constructor
 * reads a deflate-compressed config file, Game.dat in Tools.DIR_USER, holding a title, a version,
 * the name of a state file under Tools.DIR_HOME, and ten lines of characters. It then reads the
 * state file (title, code, key, then name=left lines), or creates one seeded from the statistics
 * map, and checks the key against four characters that the code selects from those lines. useGame
 * and setKey change this state and rewrite the state file immediately. Any failure during
 * construction or saving prints the exception and ends the process with status -1.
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import kgd.card.player.gui.Stat;
import kgd.card.player.gui.Tools;

/**
 * Class Shareware
 */
public final class Shareware {
    // Constants
    private static final List KEYS = new ArrayList(36);
    
    // Members
    private char[][] ivChars = new char[10][];
    /**
     * The first line of Game.dat. decode requires the state file's first line to equal it.
     */
    private String   ivTitle;
    /**
     * A value of "R" makes isRegistered true whatever the key is.
     */
    private String   ivVersion;
    private File     ivFile         = null;
    /**
     * Five dot-separated integers, "row.col1.col2.col3.col4", made by generateFile or read back by
     * decode.
     */
    private String   ivCode         = null;
    private String   ivKey          = null;
    private boolean  ivRegistered   = false;
    /**
     * Maps a game name to its SharewareGame. A left count of -999 marks a game with no limit.
     */
    private Map      ivSharewareGames = new HashMap();
    /**
     * The caller's Stat values. Only generateFile reads them, to seed the counters.
     */
    private Map      ivStats;
    
    /**
     * Any exception from initialize ends the process, so a Shareware object that exists has been
     * fully initialised.
     */
    public Shareware(Map aStats) {
        ivStats = aStats;
        // Initialization
        try {
            initialize();
        } catch(Exception e) {
            handleException(e);
        }
    }

    /**
     * Method checkRegistration
     */
    private void checkRegistration() {
        // Needs at least five integer tokens, a row from 0 to 9, and columns within that row's
        // length, otherwise a runtime exception is thrown. For example, code "3.0.5.7.2" takes the
        // characters at indices 0, 5, 7 and 2 of row 3.
        StringTokenizer st = new StringTokenizer(ivCode, ".");
        int line  = new Integer(st.nextToken()).intValue();
        int col1  = new Integer(st.nextToken()).intValue();
        int col2  = new Integer(st.nextToken()).intValue();
        int col3  = new Integer(st.nextToken()).intValue();
        int col4  = new Integer(st.nextToken()).intValue();
        char[] key = new char[4];
        key[0] = ivChars[line][col1];
        key[1] = ivChars[line][col2];
        key[2] = ivChars[line][col3];
        key[3] = ivChars[line][col4];
        // Only a key of exactly those four characters, in that order, matches.
        ivRegistered =  new String(key).equals(ivKey);
    }
    
    /**
     * Method decode
     * 
     * @throws Exception
     */
    private void decode() throws Exception {
        FileInputStream file = new FileInputStream(ivFile);
        BufferedInputStream buffIn = new BufferedInputStream(file);
        InflaterInputStream inflIn = new InflaterInputStream(buffIn);
        InputStreamReader in = new InputStreamReader(inflIn);
        BufferedReader reader = new BufferedReader(in);
        // Title
        String line = reader.readLine();
        // An empty state file makes readLine return null, and this call then throws.
        if(!line.equals(ivTitle)) throw new Exception("Shareware file corrupted");
        // Code
        line = reader.readLine();
        ivCode = line;
        // Key
        line = reader.readLine();
        ivKey = line;
        line = null;
        // Games
        while((line = reader.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line, "=");
            String game = st.nextToken();
            int left  = new Integer(st.nextToken()).intValue();
            ivSharewareGames.put(game, new SharewareGame(game, left));
        }
        reader.close();
        in.close();
        inflIn.close();
        buffIn.close();
        file.close();
    }

    /**
     * Method encode
     * 
     * @throws Exception
     */
    private void encode() throws Exception {
        // Overwrites the state file with the title, code and key lines, then one name=left line
        // per game in HashMap order.
        FileOutputStream file = new FileOutputStream(ivFile);
        FilterOutputStream buffOut = new BufferedOutputStream(file);
        DeflaterOutputStream deflOut = new DeflaterOutputStream(buffOut);
        OutputStreamWriter out = new OutputStreamWriter(deflOut);
        BufferedWriter writer = new BufferedWriter(out);
        // Title
        writer.write(ivTitle);
        writer.newLine();
        // Code
        writer.write(ivCode);
        writer.newLine();
        // Key
        writer.write(ivKey);
        writer.newLine();
        String line = null;
        Collection c = ivSharewareGames.values();
        for(Iterator it = c.iterator();it.hasNext();) {
            SharewareGame game = (SharewareGame)it.next();
            line = game.ivName+"="+game.ivLeft;
            writer.write(line);
            writer.newLine();
        }
        // Closing the writer finishes the deflater stream, so the compressed data is complete
        // before the timestamp is changed.
        writer.close();
        out.close();
        deflOut.close();
        buffOut.close();
        file.close();
        // Set date last-modification
        Calendar cal = new GregorianCalendar();
        // After the file is written, its modification time is set to one month before the current
        // time.
        cal.add(Calendar.MONTH, -1);
        ivFile.setLastModified(cal.getTime().getTime());
    }

    /**
     * Method generateFile
     * Sharewarefile contains:
     *    title
     *    code
     *    key
     *    games with 'games left' counter
     * 
     * @throws Exception
     */
    private void generateFile() throws Exception {
        ivFile.createNewFile();
        Random r = new Random();
        // The row stays within the ten lines read. Columns go up to 35, so each line must hold at
        // least 36 characters for checkRegistration to index it.
        int line = r.nextInt(10);
        int col1 = r.nextInt(36);
        int col2 = r.nextInt(36);
        int col3 = r.nextInt(36);
        int col4 = r.nextInt(36);
        ivCode = new String(
                      line+"."+
                      col1+"."+
                      col2+"."+
                      col3+"."+
                      col4
                    );
        // The key has five characters while checkRegistration builds four, so a newly generated
        // file starts unregistered.
        ivKey = "00000";    // This key is not a solution
        // Create shareware games
        Collection c = ivStats.values();
        for(Iterator it = c.iterator();it.hasNext();) {
            Stat stat = (Stat)it.next();
            // The plays already counted come off a limit of five. Played 2 leaves 3, and played 7
            // leaves 0 rather than a negative number.
            int left = Math.max(0, 5-(int)stat.getPlayed());
            ivSharewareGames.put(stat.getGame(), new SharewareGame(stat.getGame(), left));
        }
        // Unlimited play for these four games
        ivSharewareGames.put("Klondike", new SharewareGame("Klondike", -999));
        ivSharewareGames.put("Freecell", new SharewareGame("Freecell", -999));
        ivSharewareGames.put("Canfield", new SharewareGame("Canfield", -999));
        ivSharewareGames.put("Yukon",    new SharewareGame("Yukon",    -999));
        // Write down the file
        encode();
    }
    
    public String getCode() {
        return ivCode;
    }

    /**
     * Returns 999 for a registered copy or an unlimited game. An unknown game gets a counter of 5
     * added to the map, which is saved only at the next encode.
     */
    public int getGameLeftPlay(String aGame) {
        // Guard statement
        if(isRegistered()) return 999;
        // Create shareware game if not present
        if(!ivSharewareGames.containsKey(aGame)) ivSharewareGames.put(aGame, new SharewareGame(aGame, 5));
        int left = ((SharewareGame)ivSharewareGames.get(aGame)).ivLeft;
        if(left == -999) return 999;
        return left;
    }
    
    public String getKey() {
        return ivKey;
    }

    public String getTitle() {
        return ivTitle;
    }
    
    public String getVersion() {
        return ivVersion;
    }
    
    /**
     * Method handleException
     * 
     * @param aThrowable
     */
    private void handleException(Throwable aThrowable) {
        // Prints the throwable and its stack trace to standard output, then ends the JVM with
        // status -1.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        System.out.println(aThrowable);
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        aThrowable.printStackTrace(System.out);
        System.exit(-1);
    }

    /**
     * Method initialize
     * 
     * @throws Exception
     */
    private void initialize() throws Exception {
        // A missing config file throws here, and the constructor turns that into process exit.
        File sharewareFile = new File(Tools.DIR_USER+"Game.dat");
        if(!sharewareFile.exists()) throw new Exception("Can't find file "+sharewareFile.getAbsolutePath());
        FileInputStream file = new FileInputStream(sharewareFile);
        BufferedInputStream buffIn = new BufferedInputStream(file);
        InflaterInputStream inflIn = new InflaterInputStream(buffIn);
        InputStreamReader in = new InputStreamReader(inflIn);
        BufferedReader reader = new BufferedReader(in);
        // Title
        String line = reader.readLine();
        ivTitle = line;        
        // Version: Release or Shareware
        line = reader.readLine();
        ivVersion = line;
        // Shareware file name
        line = reader.readLine();
        // The state file lives under Tools.DIR_HOME, unlike the config file.
        ivFile = new File(Tools.DIR_HOME+line);
        // Keychars
        for(int i1 = 0;i1 < 10;i1++) {
            // Exactly ten lines are expected. A shorter file returns null here, and toCharArray
            // throws.
            line = reader.readLine();
            ivChars[i1] = line.toCharArray();
        }
        reader.close();
        in.close();
        inflIn.close();
        buffIn.close();
        file.close();
        // Create or read the shareware file
        if(!ivFile.exists()) generateFile();
        else decode();
        // Runs last because it needs ivCode and ivKey, from either generateFile or decode.
        checkRegistration();
    }

    public boolean isRegistered() {
        if(ivVersion.equals("R")) return true;
        return ivRegistered;
    }
    
    public static void main(String[] args) throws IOException {
        // getStats returns an empty map because decode is never called, so a newly generated file
        // holds only the four unlimited games.
        new Shareware(new StatCodec().getStats());
        System.exit(0);
    }
    
    public boolean setKey(String aKey) {
        // Guard statement
        if(ivRegistered) return true;
        // A null key, or one equal to the current key, skips both the check and the save. Any
        // other key is stored and written even when it does not match.
        if(!(aKey == null || aKey.equals(ivKey))) {
            ivKey = aKey;
            checkRegistration();
            try {
                encode();
            } catch(Exception e) {
                handleException(e);
            }
        }
        return ivRegistered;
    }
    
    public void useGame(String aGame) {
        // Guard statement
        if(isRegistered()) return;
        // Decrease games-left counter for given game
        // Create shareware game if not present
        if(!ivSharewareGames.containsKey(aGame)) ivSharewareGames.put(aGame, new SharewareGame(aGame, 5));
        SharewareGame sw = (SharewareGame)ivSharewareGames.get(aGame);
        int left = sw.ivLeft;
        // Unlimited games are left as they are. Any other counter drops by one and is saved at
        // once.
        if(left != -999) {
            sw.ivLeft = --left;
            try {
                encode();
            } catch(Exception e) {
                handleException(e);
            }
        }
    }
    
    // -------------------- Utility methods and classes --------------------  
    /**
     * Class SharewareGame
     */
    private final class SharewareGame {
        // Members
        private String ivName;
        /**
         * The number of plays left, or -999 for no limit.
         */
        private int    ivLeft;
        
        public SharewareGame(String aName, int aLeft) {
            ivName   = aName;
            ivLeft = aLeft;
        }
    }
}
