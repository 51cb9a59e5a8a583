/*
 * Two-part line with mutable texts, so the battery processors can rewrite both parts in place
 * before the pop-up reads them. The three style ranges are stored but have no getter.
 */
package app.sdk.power.popup.model;

import java.io.Serializable;

/** A line in two parts, the first highlighted, with the ranges of its styles. */
public final class HighlightText implements Serializable {
    private String first;
    private String second;
    private final int[][] ranges;

    public HighlightText(String first, String second, int[] range1, int[] range2, int[] range3) {
        this.first = first;
        this.second = second;
        // The arrays are kept as passed, so later edits by the caller show through.
        this.ranges = new int[][]{range1, range2, range3};
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
