/*
 * Holds two strings fixed at construction and returns them unchanged; neither is checked, so
 * either may be null.
 */
package app.widget.text.split.data;

/** A text split in two parts. */
public final class TextPair {
    private final String first;
    private final String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
