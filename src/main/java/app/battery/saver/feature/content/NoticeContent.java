/*
 * Holds the text of one notice. Title and message can be changed after construction; the button
 * text, image and extra cannot.
 */
package app.battery.saver.feature.content;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One battery-saver notice: title and message, with an optional button text and image. */
public final class NoticeContent {
    private String title;
    private String message;
    private final String buttonText;
    private final String imageUrl;
    private final int imageRes;
    private final String extra;

    public NoticeContent(String title, String message, String buttonText, String imageUrl, int imageRes, String extra) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
        this.extra = extra;
    }

    /** Kotlin's default-argument form: each bit of mask leaves its argument (from the third) unset. */
    public NoticeContent(String title, String message, String buttonText, String imageUrl, int imageRes, String extra,
                         int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8, 16 and 32 clear buttonText, imageUrl, imageRes (set to 0) and extra in turn.
        // Bits 1 and 2 have no effect, so title and message are always taken. For example, mask 12
        // keeps title, message, imageRes and extra but sets buttonText and imageUrl to null.
        this(title, message, (mask & 4) != 0 ? null : buttonText, (mask & 8) != 0 ? null : imageUrl,
                (mask & 16) != 0 ? 0 : imageRes, (mask & 32) != 0 ? null : extra);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
