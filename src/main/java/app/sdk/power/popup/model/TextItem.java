/*
 * An immutable, serializable value and label pair; the pop-up hides an item with an empty value
 * and leaves out an empty label.
 */
package app.sdk.power.popup.model;

import java.io.Serializable;

/** A value with its label. */
public final class TextItem implements Serializable {
    private final String value;
    private final String label;

    public TextItem(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
