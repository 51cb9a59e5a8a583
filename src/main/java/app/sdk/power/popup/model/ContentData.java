/*
 * Immutable, serializable holder of a pop-up's texts, picture and three labeled values, so it can
 * travel in fragment arguments inside PowerContent. Only the fields the pop-up draws have getters;
 * button text, tips and image address are stored with no getter.
 */
package app.sdk.power.popup.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The pop-up's texts: title, subtitle, button, tips, its picture and three values. */
public final class ContentData implements Serializable {
    private final String title;
    private final String subTitle;
    private final String buttonText;
    private final String tips;
    /**
     * A drawable resource id that the pop-up passes to setImageResource.
     */
    private final int imageRes;
    private final String imageUrl;
    private final TextItem first;
    private final TextItem second;
    private final TextItem third;

    public ContentData(String title, String subTitle, String buttonText, String tips, int imageRes, String imageUrl,
                       TextItem first, TextItem second, TextItem third) {
        this.title = title;
        this.subTitle = subTitle;
        this.buttonText = buttonText;
        this.tips = tips;
        this.imageRes = imageRes;
        this.imageUrl = imageUrl;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Kotlin's default-argument form: mask bits 8 and 32 leave tips and imageUrl unset. */
    public ContentData(String title, String subTitle, String buttonText, String tips, int imageRes, String imageUrl,
                       TextItem first, TextItem second, TextItem third, int mask, DefaultConstructorMarker marker) {
        // Mask 40 (8 plus 32) makes tips and imageUrl null whatever was passed, and mask 8 nulls
        // only tips; other bits change nothing here.
        this(title, subTitle, buttonText, (mask & 8) != 0 ? null : tips, imageRes, (mask & 32) != 0 ? null : imageUrl,
                first, second, third);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    public TextItem getFirst() {
        return first;
    }

    public TextItem getSecond() {
        return second;
    }

    public TextItem getThird() {
        return third;
    }
}
