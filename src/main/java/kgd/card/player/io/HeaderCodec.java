/*
 * Gathers summary information from every compressed game file in the games directory and can
 * rewrite that information back into a file. The constructor reads each ".dat" file, parses the
 * key values of its GAME line into a Header, and keeps every other line verbatim in the Header's
 * line list. updateHeader later rebuilds the GAME line from the Header's fields and writes it,
 * followed by the kept lines, as a new compressed file. The kept lines are what let the rest of
 * the file survive a header update.
 */
package kgd.card.player.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import kgd.card.player.gui.Header;
import kgd.card.player.gui.Tools;

/**
 * Objects of the HeaderCodec class are able to decode header
 * data from all compressed game files into a list of Headers.
 */
public final class HeaderCodec {
    
    /**
     * The Headers decoded from the game files.
     */
    private List  ivHeaders = new ArrayList();
    
    /**
     * Invokes the decoder which populates the target list.
     * 
     * @see     #decode()
     */
    public HeaderCodec() {
        // Scanning happens once, here, so the list reflects the directory as it was when the
        // object was created.
        decode();
    }

    /**
     * Decodes the Header data from all the game files.
     */
    private void decode() {

        // listFiles returns null when the path is not a directory or cannot be read. The list then
        // stays empty.
        File[] games = new File(Tools.DIR_GAMES).listFiles();
        if (games == null) return;
        for (int i = 0; i < games.length; i++) {
            // Only regular files whose path ends in ".dat" (case-sensitive) are read.
            // Subdirectories and other files are skipped.
            if (games[i].isFile() && games[i].getAbsolutePath().endsWith(".dat")) {
                final Header  header = new Header(games[i]);
                try (FileInputStream        fileInput          = new FileInputStream(games[i]);
                     BufferedInputStream    bufferedInput      = new BufferedInputStream(fileInput);
                     InflaterInputStream    inflaterInput      = new InflaterInputStream(bufferedInput);
                     InputStreamReader      inputReader        = new InputStreamReader(inflaterInput);
                     BufferedReader         bufferedReader     = new BufferedReader(inputReader)) {
                    String                 line               = null;
                    // Each line goes to decodeHeader, which either fills header fields from the
                    // GAME line or stores the line for later rewriting.
                    while ((line = bufferedReader.readLine()) != null) {
                        decodeHeader(header, line);
                    }
                } catch (final Exception e) {
                    // read errors are ignored; the header is kept if a name was decoded
                }
                // A file whose GAME line gave no Name, or whose reading failed before Name was
                // set, is left out of the list.
                if (header.getName() != null) ivHeaders.add(header);
            }
        }      

    }

    /**
     * Decodes Header data from the given element.
     *
     * @param  header          the Header target of the decoded data.
     * @param  element         the given line of game data.
     */
    private void decodeHeader(final Header header, final String element) {
        // Only the first colon splits the line, as in GameCodec.
        final int index = element.indexOf(":");
        // A line starting with a colon has an empty key and is stored as it is.
        if (index == 0) {
            // line without a key
            header.getLines().add(element);
            return;
        }
        String key      = element.substring(0, index);
        String params   = element.substring(index + 1);
        // Every keyed line other than GAME, such as STOCK or TABLEAU lines, is kept word for word
        // so updateHeader can write it back.
        if (!key.equals("GAME")) {
            // other elements are kept unchanged
            header.getLines().add(element);
            return;
        }
        // Each GAME token is split at its first '='.
        final StringTokenizer tokenizer = new StringTokenizer(params, ";");
        while (tokenizer.hasMoreTokens()) {
            final String param      = tokenizer.nextToken();
            final int    parmIndex  = param.indexOf("=");
            final String parmKey    = param.substring(0, parmIndex);
            final String parmValue  = param.substring(parmIndex + 1);
            // Type, Open, Level and Favorite are read here but ignored by GameCodec.decodeGame. A
            // bad number throws NumberFormatException, which decode catches, ending the reading of
            // that file. A Boolean is true only for "true", ignoring case.
            if (parmKey.equals("Name"))                     header.setName(parmValue);
            else if (parmKey.equals("Type"))                header.setType(parmValue);
            else if (parmKey.equals("Decks"))               header.setDecks(new Integer(parmValue));
            else if (parmKey.equals("Open"))                header.setOpen(new Boolean(parmValue));
            else if (parmKey.equals("Level"))               header.setLevel(new Integer(parmValue));
            else if (parmKey.equals("Favorite"))            header.setFavorite(new Boolean(parmValue));
            else if (parmKey.equals("LockCards"))           header.setLockCards(parmValue);
            else if (parmKey.equals("Freecell"))            header.setFreecell(new Boolean(parmValue));
            else if (parmKey.equals("SynchronizedFoundations")) header.setSynchronizedFoundations(new Boolean(parmValue));
            else if (parmKey.equals("Grid"))                header.setGrid(new Integer(parmValue));
            else if (parmKey.equals("Columns"))             header.setColumns(new Integer(parmValue));
            else if (parmKey.equals("Rows"))                header.setRows(new Integer(parmValue));
        }
    }

    /**
     * Returns the Headers (assembled Header objects).
     *
     * @return  the Headers.
     * @see     Header
     */
    public List getHeaders() {
        // This is the internal list itself, so changes a caller makes to it are seen by this
        // object.
        return ivHeaders;
    }

    /**
     * Updates the modifid Header as its GAME element of its game file.
     * 
     * @param   header  the modified header.
     * @see     Header
     */
    public void updateHeader(final Header header) {
        // The Header's file is overwritten in place, and the GAME line is regenerated from the
        // fields rather than copied.
        final File         file   = header.getFile();
        final StringBuffer buffer = new StringBuffer();
        // Only these twelve keys are written, in this fixed order. A GAME parameter not handled
        // here and in decodeHeader is lost when the file is rewritten.
        buffer.append("GAME:");
        buffer.append("Name="                     + header.getName()                     + ";");
        buffer.append("Type="                     + header.getType()                     + ";");
        buffer.append("Decks="                    + String.valueOf(header.getDecks())    + ";");
        buffer.append("Open="                     + String.valueOf(header.isOpen())      + ";");
        buffer.append("Level="                    + String.valueOf(header.getLevel())    + ";");
        buffer.append("Favorite="                 + String.valueOf(header.isFavorite())  + ";");
        buffer.append("LockCards="                + header.getLockCards()                 + ";");
        buffer.append("Freecell="                 + String.valueOf(header.isFreecell())            + ";");
        buffer.append("SynchronizedFoundations="  + String.valueOf(header.isSynchronizedFoundations())  + ";");
        buffer.append("Grid="                     + String.valueOf(header.getGrid())              + ";");
        buffer.append("Columns="                  + String.valueOf(header.getColumns())   + ";");
        buffer.append("Rows="                     + String.valueOf(header.getRows()));
        // Opening the FileOutputStream truncates the existing file before anything is written.
        try {
            FileOutputStream      fileOutput      = new FileOutputStream(file);
            BufferedOutputStream  bufferedOutput  = new BufferedOutputStream(fileOutput);
            DeflaterOutputStream  deflaterOutput  = new DeflaterOutputStream(bufferedOutput);
            OutputStreamWriter    outputWriter    = new OutputStreamWriter(deflaterOutput);
            BufferedWriter        bufferedWriter  = new BufferedWriter(outputWriter);
            // The GAME line is always written first, followed by the stored lines in their
            // original order, so a file that had GAME lower down gets it moved to the top.
            bufferedWriter.write(buffer.toString());
            bufferedWriter.newLine();
            for (int i = 0; i < header.getLines().size(); i++) {
                bufferedWriter.write((String)header.getLines().get(i));
                bufferedWriter.newLine();
            }
            // Closing the outer writer flushes it and closes the whole chain, which makes the
            // DeflaterOutputStream finish the compressed data. The remaining close calls act on
            // streams that this first call already closed.
            bufferedWriter.close();
            outputWriter.close();
            deflaterOutput.close();
            bufferedOutput.close();
            fileOutput.close();
        } catch (final Exception e) {
            // write errors are ignored
        }
    }

} //---------------------------------------------------------------- end-of-class
