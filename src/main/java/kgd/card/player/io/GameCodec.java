/*
 * Builds a playable game from a zlib-compressed text file by filling the Game model and the GameUI
 * view passed to the constructor. decode reads the file line by line, splits each line at its
 * first colon into a key and a value, and sends the value to the matching decodeXxx method. Each
 * pile decoder parses the value's semicolon-separated name=value pairs, creates the model pile and
 * its PileUI, adds both to the targets and wires the pile to its view as listener. The GAME line
 * also sets up both targets and generates the cards, so the order of lines in the file is the
 * order widgets are added.
 */
package kgd.card.player.io;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.zip.InflaterInputStream;

import kgd.card.player.data.Card;
import kgd.card.player.data.Discard;
import kgd.card.player.data.Foundation;
import kgd.card.player.data.Game;
import kgd.card.player.data.Reserve;
import kgd.card.player.data.Stock;
import kgd.card.player.data.Tableau;
import kgd.card.player.data.Waste;
import kgd.card.player.gui.CardUI;
import kgd.card.player.gui.GameUI;
import kgd.card.player.gui.PileUI;
import kgd.card.player.gui.Tools;

/**
 * Objects of the GameCodec class are able to decode game
 * data from file an populate instances of Widget and GameUI.
 */
public final class GameCodec {
    
    /**
     * For decoding game data from file and populating an instance of Game.
     */
    private Game    ivGame   = null;
    
    /**
     * For decoding game data from file and populating an instance of GameUI.
     */
    private GameUI  ivGameUI = null;
    
    /**
     * Constructs GameCodec and sets the decoding targets.
     * 
     * @param game   the decoding target for the Widget data.
     * @param gameUI the decoding target for the GameUI data.
     * @see          Game
     * @see          GameUI
     */
    public GameCodec(final Game game, final GameUI gameUI) {
        // Decoding adds to these same objects rather than creating new ones, so getGame and
        // getGameUI hand back exactly the instances given here.
        ivGame   = game;
        ivGameUI = gameUI;
    }

    /**
     * Decodes compressed game data from the specified file.
     *
     * @param  inputFile             the given compressed game data source.
     * @throws Exception             thrown by the I/O routine.
     */
    public void decode(final File inputFile) throws Exception {
        
        // Bytes pass from the file through a buffer and a zlib inflater, then are read as text in
        // the platform default charset. Try-with-resources closes all five in reverse order before
        // the catch block runs.
        try (FileInputStream        fileInput          = new FileInputStream(inputFile);
             BufferedInputStream    bufferedInput      = new BufferedInputStream(fileInput);
             InflaterInputStream    inflaterInput      = new InflaterInputStream(bufferedInput);
             InputStreamReader      inputReader        = new InputStreamReader(inflaterInput);
             BufferedReader         bufferedReader     = new BufferedReader(inputReader)) {
            String                 line               = null;
            // Each text line is one element, so a single element can never span lines.
            while ((line = bufferedReader.readLine()) != null) {
                // Only the first colon splits the line. For example, "STOCK:Mode=1;Col=0" gives
                // key "STOCK" and value "Mode=1;Col=0", and any later colon stays in the value.
                final Parm parameter = new Parm(line, ":");
                // Keys are matched case-sensitively. A key not listed here is skipped without
                // error.
                if (parameter.ivKey.equals("GAME")) {
                    // Besides initializing both targets, this call adds all generated cards. Cards
                    // therefore enter Game and GameUI at the position of the GAME line among the
                    // pile lines.
                    decodeGame(parameter.ivValue);
                } else if (parameter.ivKey.equals("STOCK")) {
                    decodeStock(parameter.ivValue);
                } else if (parameter.ivKey.equals("WASTE")) {
                    decodeWaste(parameter.ivValue);
                } else if (parameter.ivKey.equals("TABLEAU")) {
                    decodeTableau(parameter.ivValue);
                } else if (parameter.ivKey.equals("RESERVE")) {
                    decodeReserve(parameter.ivValue);
                } else if (parameter.ivKey.equals("DISCARD")) {
                    decodeDiscard(parameter.ivValue);
                } else if (parameter.ivKey.equals("FOUNDATION")) {
                    decodeFoundation(parameter.ivValue);
                }
            }
        } catch (final Exception e) {
            // Any exception from reading or from a decoder, such as a NumberFormatException for
            // "Col=x", is wrapped here with the original as its cause. Widgets added before the
            // failure stay in the targets.
            throw new Exception("Unable to decode Game file", e);
        }
    }

    /**
     * Decodes compressed game data from the specified file.
     *
     * @param  inputFile             the given compressed game data source.
     * @throws Exception             thrown by the I/O routine.
     */
    public void decode(final String inputFile) throws Exception {
        // The path is plain string concatenation, so any separator must come from DIR_GAMES or
        // from the name itself.
        final File file = new File(Tools.DIR_GAMES + inputFile);
        decode(file);
    }

    /**
     * Decodes Discard data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeDiscard(final String element) throws Exception {
        // A key that is absent keeps its default: null for text, -1 for most numbers, and 0 for
        // Col and Row, so a pile without a position lands at Point(0, 0).
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // The element is cut at each semicolon, and StringTokenizer drops empty tokens such as
        // those from ";;". If a key appears twice, the later value wins, and unknown keys are
        // ignored.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            // parseInt accepts only an optional sign and decimal digits. Anything else throws
            // NumberFormatException, which decode wraps.
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        // The model pile is built first, then added to Game before its view is added to GameUI, so
        // both targets list piles in file order.
        final Discard discard = new Discard(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        ivGame.addWidget(discard);
        // The view takes the parsed position and piling value. For example, "Col=3;Row=1;Piling=2"
        // gives new Point(3, 1) with piling 2.
        final PileUI ui = new PileUI(discard, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The listener is attached only after the pile and its view are registered, so changes to
        // the pile reach this PileUI.
        discard.setListener(ui);
    }

    /**
     * Decodes Foundation data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeFoundation(final String element) throws Exception {
        // Same key set and defaults as the other pile decoders. Only the model class built below
        // differs.
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // Parsed exactly like decodeDiscard: semicolon tokens, each split at its first '='.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        // The same nine model arguments as the other piles. Col, Row and Piling go only to the
        // view.
        final Foundation foundation = new Foundation(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        ivGame.addWidget(foundation);
        final PileUI ui = new PileUI(foundation, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The foundation reports to its own PileUI, created just above.
        foundation.setListener(ui);
    }

    /**
     * Decodes Game data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeGame(final String element) throws Exception {
        // Defaults used when a key is missing: no name, zero decks, both flags false, and a zero
        // grid and size.
        String  name                    = null;
        int     decks                   = 0;
        String  lockCards               = null;
        boolean freecell                = false;
        boolean synchronizedFoundations = false;
        int     grid                    = 0;
        int     columns                 = 0;
        int     rows                    = 0;
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Name"))                     name                     = parameter.ivValue;
            if (parameter.ivKey.equals("Decks"))                    decks                    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("LockCards"))                lockCards                = parameter.ivValue;
            // new Boolean(s) is true only when s equals "true" ignoring case. Any other text, such
            // as "yes" or "1", gives false rather than an error.
            if (parameter.ivKey.equals("Freecell"))                 freecell                 = (new Boolean(parameter.ivValue)).booleanValue();
            if (parameter.ivKey.equals("SynchronizedFoundations"))  synchronizedFoundations  = (new Boolean(parameter.ivValue)).booleanValue();
            if (parameter.ivKey.equals("Grid"))                     grid                     = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Columns"))                  columns                  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Rows"))                     rows                     = Integer.parseInt(parameter.ivValue);
        }
        // Both targets are initialized before any card is generated, so the cards are added to
        // already initialized objects.
        ivGame.initialize(name, lockCards, freecell, synchronizedFoundations);
        ivGameUI.initialize(grid, columns, rows);
        // With "Decks=2", generateCards creates 2 × 4 × 13 = 104 cards. A missing, zero or
        // negative Decks adds none.
        if (decks > 0) generateCards(decks); 
    }

    /**
     * Decodes Reserve data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeReserve(final String element) throws Exception {
        // Same key set and defaults as the other pile decoders.
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // Each token is split at its first '=', so a value may itself contain '='.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        // Only the class differs from decodeDiscard: a Reserve receives the same nine parsed
        // values.
        final Reserve reserve = new Reserve(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        ivGame.addWidget(reserve);
        final PileUI ui = new PileUI(reserve, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The reserve reports to its PileUI.
        reserve.setListener(ui);
    }

    /**
     * Decodes Stock data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeStock(final String element) throws Exception {
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        // Mode, MaxRedeals and PilesToDeal are the keys that only the stock reads. They default to
        // -1, -1 and null.
        int     mode         = -1;
        int     maxRedeals   = -1;
        String  pilesToDeal  = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // Parsed like the other piles, plus the three stock-only keys handled inside the loop.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Mode"))         mode        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("MaxRedeals"))   maxRedeals  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("PilesToDeal"))  pilesToDeal = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        final Stock stock = new Stock(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        // The stock-only settings are applied before the stock is added to Game, so it is already
        // fully configured when registered.
        stock.updateStock(mode, maxRedeals, pilesToDeal);
        ivGame.addWidget(stock);
        final PileUI ui = new PileUI(stock, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The stock reports to its PileUI.
        stock.setListener(ui);
    }

    /**
     * Decodes Tableau data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeTableau(final String element) throws Exception {
        // Same key set and defaults as the other pile decoders.
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // Each semicolon token is split at its first '='. Tokens that match no key are ignored.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        // A Tableau receives the same nine parsed values as the other piles.
        final Tableau tableau = new Tableau(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        ivGame.addWidget(tableau);
        final PileUI ui = new PileUI(tableau, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The tableau reports to its PileUI.
        tableau.setListener(ui);
    }

    /**
     * Decodes Waste data from the given element.
     *
     * @param  element         the given GAME element of Widget data.
     * @throws Exception thrown by the I/O routine.
     */
    private void decodeWaste(final String element) throws Exception {
        // Same key set and defaults as the other pile decoders.
        String  drag         = null;
        String  stack        = null;
        int     stackMax     = -1;
        String  stackPiles   = null;
        String  stackCards   = null;
        int     fill         = -1;
        String  fillPile     = null;
        int     visibility   = -1;
        String  setup        = null;
        int     col          = 0;
        int     row          = 0;
        int     piling       = -1;
        // Each semicolon token is split at its first '='. The last occurrence of a key wins.
        final StringTokenizer tokenizer = new StringTokenizer(element, ";");
        while (tokenizer.hasMoreTokens()) {
            final Parm parameter = new Parm(tokenizer.nextToken(), "=");
            if (parameter.ivKey.equals("Drag"))         drag        = parameter.ivValue;
            if (parameter.ivKey.equals("Stack"))        stack       = parameter.ivValue;
            if (parameter.ivKey.equals("StackMax"))     stackMax    = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("StackPiles"))   stackPiles  = parameter.ivValue;
            if (parameter.ivKey.equals("StackCards"))   stackCards  = parameter.ivValue;
            if (parameter.ivKey.equals("Fill"))         fill        = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("FillPile"))     fillPile    = parameter.ivValue;
            if (parameter.ivKey.equals("Visibility"))   visibility  = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Setup"))        setup       = parameter.ivValue;
            if (parameter.ivKey.equals("Col"))          col         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Row"))          row         = Integer.parseInt(parameter.ivValue);
            if (parameter.ivKey.equals("Piling"))       piling      = Integer.parseInt(parameter.ivValue);
        }
        // A Waste receives the same nine parsed values as the other piles.
        final Waste waste = new Waste(
                drag, stack, stackMax, stackPiles, stackCards, fill, fillPile, visibility, setup);
        ivGame.addWidget(waste);
        final PileUI ui = new PileUI(waste, new Point(col, row), piling);
        ivGameUI.addWidgetUI(ui);
        // The waste reports to its PileUI.
        waste.setListener(ui);
    }

    /**
     * Generates all cards.
     * 
     * @param  decks the number of 52-card decks to generate.
     */
    private void generateCards(int decks) {
        // Without a model, no cards are created.
        if (ivGame == null) return;
        // Each deck adds 4 × 13 = 52 cards.
        for (int d = 0; d < decks; d++) {
            for (int s = 0; s < 4; s++) {
                for (int r = 0; r < 13; r++) {
                    // Suit and rank are passed as zero-based indexes: s runs 0 to 3 and r runs 0
                    // to 12. Duplicate decks produce equal suit/rank pairs as separate Card
                    // objects.
                    final Card card   = new Card(s, r);
                    final CardUI cui  = new CardUI(card);
                    // Each card gets its own CardUI as listener, and both are added to their
                    // targets in the same order.
                    card.setListener(cui);
                    ivGame.addWidget(card);
                    ivGameUI.addWidgetUI(cui);
                }
            }
        }
    }

    /**
     * Returns the assembled Game object.
     * 
     * @return   the assembled Game object.
     * @see      Game
     */
    public Game getGame() {
        // The Game given to the constructor, holding everything added by decode so far.
        return ivGame;
    }

    /**
     * Returns the assembled GameUI object.
     * 
     * @return   the assembled GameUI object.
     * @see      GameUI
     */
    public GameUI getGameUI() {
        // The GameUI given to the constructor, holding every view added by decode so far.
        return ivGameUI;
    }
    //--------------------------------------------------------------- inner class
    private final class Parm {

        /**
         * Both fields stay null unless the delimiter is found at index 1 or later.
         */
        private String ivKey    = null;
        private String ivValue  = null;

        public Parm (final String keyValue, final String delimeter) {
            // Only the first delimiter counts. For example, "Setup=a=b" gives key "Setup" and
            // value "a=b".
            final int index = keyValue.indexOf(delimeter);
            // With index 0, as in "=5", or with -1 when there is no delimiter, nothing is assigned
            // and both fields remain null.
            if (index > 0) {
                ivKey   = keyValue.substring(0, index);
                ivValue = keyValue.substring(index + 1);
            }
        }

    } //------------------------------------------------------------ end-inner-class

} //---------------------------------------------------------------- end-of-class
