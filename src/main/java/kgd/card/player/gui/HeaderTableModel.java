/*
 * Backs a Swing table of game headers. The full list of headers comes from a HeaderCodec at
 * construction. sort reorders that full list and then calls filter, which rebuilds the visible
 * rows from it, so every sort keeps the current filter. Visible rows are the same Header objects
 * held in the full list, so a favorite flag set through setValueAt shows in both lists and is also
 * written back through the codec. On creation the rows are sorted by name with no filter, so every
 * header is shown.
 */
package kgd.card.player.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import kgd.card.player.io.HeaderCodec;

final public class HeaderTableModel extends AbstractTableModel {

    /**
     * Visible rows, rebuilt by filter in the order of allData; row indexes coming from the table
     * refer to positions in this list.
     */
    private List data = new ArrayList();
    private HeaderCodec ivHeaderCodec;
    private List ivFilterTypes;
    private boolean ivFilterFavorite;
    private List allData; // unfiltered headers list

    public HeaderTableModel()  {
        super();

        ivHeaderCodec = new HeaderCodec();
        ivFilterTypes = new ArrayList(1);
        ivFilterFavorite = false;
        // Copied into a new list so that sorting reorders this model's list and not the one the
        // codec returned.
        allData = new ArrayList(ivHeaderCodec.getHeaders());

        // Sorts by name ascending and, through filter with the empty type list and no favorite
        // flag, fills data with every header.
        sort(0, false);
    }

    /**
     * A header is kept when filterFavorite is false or the header is a favorite, and when its type
     * equals one of filterTypes; an empty filterTypes accepts every type. For example, types "A"
     * and "B" with filterFavorite true keep only favorite headers of type A or B. Both arguments
     * are stored so that a later sort can reapply them.
     */
    public void filter(List filterTypes, boolean filterFavorite) {
        ivFilterFavorite = filterFavorite;
        ivFilterTypes = filterTypes;

        data.clear();
        Iterator iterator = allData.iterator();
        NEXT:
        while (iterator.hasNext()) {
            Header header = (Header) iterator.next();

            // first check for favorites
            if (filterFavorite && ! header.isFavorite()) continue;

            // check for types
            if (filterTypes.isEmpty()) data.add(header);
            else {
                Iterator typeIterator = filterTypes.iterator();
                while (typeIterator.hasNext()) {
                    String type = (String) typeIterator.next();
                    if (type.equals(header.getType())) {
                        data.add(header);
                        // Jumps to the next header, so a header whose type matches more than one
                        // listed entry is still added only once.
                        continue NEXT;
                    }
                }
            }
        }
        
        // One whole-table event after the rebuild, since both the row count and the order can
        // change.
        fireTableDataChanged();
    }

    /**
     * Takes the class of the value in the first visible row, so this needs at least one row to be
     * shown.
     */
    public Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
    }

    public int getColumnCount() {
        return 6;
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Tools.translate("HeaderModel-Game");
            case 1:
                return Tools.translate("HeaderModel-Type");
            case 2:
                return Tools.translate("HeaderModel-Decks");
            case 3:
                return Tools.translate("HeaderModel-Open");
            case 4:
                return Tools.translate("HeaderModel-level");
            case 5:
                return Tools.translate("HeaderModel-Favorite");
        }

        return "";
    }

    public int getRowCount() {
        return data.size();
    }

    /**
     * Column 6 lies beyond getColumnCount, so the table never shows it, but direct calls can still
     * use it to read the header's file.
     */
    public Object getValueAt(int row, int column) {
        Header hdr = (Header) data.get(row);
        switch (column) {
            case 0:
                return hdr.getName();
            case 1:
                return hdr.getType();
            case 2:
                return new Integer(hdr.getDecks());
            case 3:
                return new Boolean(hdr.isOpen());
            case 4:
                return new Integer(hdr.getLevel());
            case 5:
                return new Boolean(hdr.isFavorite());
            case 6:
                return hdr.getFile();
        }

        return "";
    }

    public boolean isCellEditable(int row, int column) {
        // only favorite flag is editable
        return column == 5;
    }

    public void setValueAt(Object value, int row, int column) {
        if (column != 5) return; // only favorite flag is editable

        // update favorite flag in header
        Header hdr = (Header) data.get(row);
        hdr.setFavorite(((Boolean)value).booleanValue());
        // The row stays even if an active favorite filter would now exclude it, because filter is
        // not rerun here; it drops out on the next sort or filter call.
        fireTableCellUpdated(row, column);

        // update header persistent storage
        ivHeaderCodec.updateHeader(hdr);
    }

    /**
     * Sorts the full list and then reapplies the stored filter. Name and type sort ascending.
     * Decks and level compute header2 minus header1, so larger values come first: with 3 decks and
     * 1 deck, 3 - 1 puts the 3-deck header ahead. The boolean columns compare the strings in
     * reverse order, which puts "true" before "false". desc reverses the whole result. A column
     * outside 0 to 5 leaves both lists unchanged.
     */
    public void sort(int column, boolean desc) {
        Comparator comparator = null;

        // select comparator to use
        switch (column) {
            case 0:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        return header1.getName().compareTo(header2.getName());
                    }
                };
                break;
            case 1:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        return header1.getType().compareTo(header2.getType());
                    }
                };
                break;
            case 2:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        return header2.getDecks() - header1.getDecks();
                    }
                };
                break;
            case 3:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        Boolean bool1 = new Boolean(header1.isOpen());
                        Boolean bool2 = new Boolean(header2.isOpen());
                        return bool2.toString().compareTo(bool1.toString());
                    }
                };
                break;
            case 4:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        return header2.getLevel() - header1.getLevel();
                    }
                };
                break;
            case 5:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Header header1 = (Header) o1;
                        Header header2 = (Header) o2;
                        Boolean bool1 = new Boolean(header1.isFavorite());
                        Boolean bool2 = new Boolean(header2.isFavorite());
                        return bool2.toString().compareTo(bool1.toString());
                    }
                };
                break;
        }

        if (comparator == null) return;

        // sort all data
        Collections.sort(allData, comparator);
        if (desc) Collections.reverse(allData);

        // filter it out
        filter(ivFilterTypes, ivFilterFavorite);
    }

}
