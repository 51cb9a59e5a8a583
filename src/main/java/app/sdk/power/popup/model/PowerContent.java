/*
 * Serializable bundle of everything one battery pop-up draws: images, the highlight line, the text
 * data and flags. It goes whole into fragment arguments, so each of its field types is
 * serializable too. The highlight line is shared by reference, so a processor's update changes
 * what this content shows.
 */
package app.sdk.power.popup.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Everything a battery pop-up shows, with its event tag and style id. */
public final class PowerContent implements Serializable {
    private final String eventTag;
    private final ImageItem mainBg;
    private final ImageItem topImage;
    private final ImageItem leftIcon;
    private final ImageItem rightIcon;
    /**
     * getChargeText returns this same object, so the processors edit it in place.
     */
    private final HighlightText chargeText;
    private final ContentData contentData;
    private final int batteryType;
    private final boolean showClose;
    /**
     * Neither final nor set by a constructor, so it stays 0 until setStyleId is called.
     */
    private int styleId;

    public PowerContent(String eventTag, ImageItem mainBg, ImageItem topImage, ImageItem leftIcon, ImageItem rightIcon,
                        HighlightText chargeText, ContentData contentData, int batteryType, boolean showClose) {
        this.eventTag = eventTag;
        this.mainBg = mainBg;
        this.topImage = topImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.chargeText = chargeText;
        this.contentData = contentData;
        this.batteryType = batteryType;
        this.showClose = showClose;
    }

    /** Kotlin's default-argument form: mask bits 128 and 256 leave batteryType 0 and showClose false. */
    public PowerContent(String eventTag, ImageItem mainBg, ImageItem topImage, ImageItem leftIcon, ImageItem rightIcon,
                        HighlightText chargeText, ContentData contentData, int batteryType, boolean showClose, int mask,
                        DefaultConstructorMarker marker) {
        // showClose is true only when bit 256 is clear and true was passed; mask 384 gives
        // batteryType 0 and showClose false, while mask 128 keeps the passed showClose.
        this(eventTag, mainBg, topImage, leftIcon, rightIcon, chargeText, contentData,
                (mask & 128) != 0 ? 0 : batteryType, (mask & 256) == 0 && showClose);
    }

    public String getEventTag() {
        return eventTag;
    }

    public HighlightText getChargeText() {
        return chargeText;
    }

    public ContentData getContentData() {
        return contentData;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }
}
