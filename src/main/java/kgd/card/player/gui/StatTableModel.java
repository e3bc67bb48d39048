/*
 * Shows Stat rows in a read-only five-column Swing table. Its rows come from a copy of the
 * collection given at construction. sort reorders that copy in place and deleteRow removes one row
 * from it, and each fires the matching table event so that views refresh. The collection passed in
 * is not reordered or shortened by either.
 */
package kgd.card.player.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final public class StatTableModel extends AbstractTableModel {

    /**
     * Copy of the constructor's collection; row indexes refer to positions in this list.
     */
    private List data;

    @SuppressWarnings({"unchecked"})
    public StatTableModel(Collection stats) {
        super();
        data = new ArrayList(stats);
    }

    public void deleteRow(int rowIndex) {
        // An index at or past the end is ignored, so a stale index does nothing.
        if (rowIndex >= data.size()) return;

        data.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    public Class getColumnClass(int columnIndex) {
        // Matches getValueAt: column 0 holds the game name and the other columns hold Long values.
        return columnIndex == 0 ? String.class : Long.class;
    }

    public int getColumnCount() {
        return 5;
    }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Tools.translate("StatModel-Game");
            case 1:
                return Tools.translate("StatModel-Played");
            case 2:
                return Tools.translate("StatModel-Won");
            case 3:
                return Tools.translate("StatModel-AvgScore");
            case 4:
                return Tools.translate("StatModel-Success");
        }

        return "";
    }

    public int getRowCount() {
        return data.size();
    }

    public Object getValueAt(int row, int column) {
        Stat stat = (Stat) data.get(row);
        switch (column) {
            case 0:
                return stat.getGame();
            case 1:
                return new Long(stat.getPlayed());
            case 2:
                return new Long(stat.getWon());
            case 3:
                // Stat averages won and lost scores together over every played game.
                return new Long(stat.getAverageScore());
            case 4:
                return new Long(stat.getSuccessRate());
        }

        return "";
    }

    public boolean isCellEditable(int row, int column) {
        // all columns are NOT editable
        return false;
    }

    @SuppressWarnings({"unchecked"})
    public void sort(int column, boolean desc) {
        Comparator comparator = null;

        // select comparator to use
        switch (column) {
            case 0:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return ((Stat) o1).getGame().compareTo(((Stat) o2).getGame());
                    }
                };
                break;
            case 1:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return (int) (((Stat) o2).getPlayed() - ((Stat) o1).getPlayed());
                    }
                };
                break;
            case 2:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return (int) (((Stat) o2).getWon() - ((Stat) o1).getWon());
                    }
                };
                break;
            case 3:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return (int) (((Stat) o2).getAverageScore() - ((Stat) o1).getAverageScore());
                    }
                };
                break;
            case 4:
                comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return (int) (((Stat) o2).getSuccessRate() - ((Stat) o1).getSuccessRate());
                    }
                };
                break;
        }

        if (comparator != null) {
            Collections.sort(data, comparator);
            if (desc) Collections.reverse(data);
            // Whole-table event, since every row may have moved.
            fireTableDataChanged();
        }
    }

}
