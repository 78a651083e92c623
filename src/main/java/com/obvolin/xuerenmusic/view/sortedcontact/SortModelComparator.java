package com.obvolin.xuerenmusic.view.sortedcontact;

import java.util.Comparator;

/**
 * 负责比较大小：从小到大，#根据编码肯定是最大的
 */
public class SortModelComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLetter((SortModel) lhs, (SortModel) rhs);
    }

    /**
     * "#" sorts after everything else and two "#" are equal; other values compare by UTF-16 code
     * units, so "A" comes before "B".
     */
    public int compareByLetter(SortModel a, SortModel b) {
        if (a.getSortLetters().equals("#")) {
            return b.getSortLetters().equals("#") ? 0 : 1;
        } else if (b.getSortLetters().equals("#")) {
            return -1;
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
