package app.sdk.power.popup.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A pop-up image: its address, or a drawable. */
public final class ImageItem implements Serializable {
    private final String id;
    private final String title;
    private final String link;
    private final String url;
    private final int res;
    private final String extra;

    public ImageItem(String id, String title, String link, String url, int res, String extra) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.url = url;
        this.res = res;
        this.extra = extra;
    }

    /** Kotlin's default-argument form: mask bits 16 and 32 leave res and extra unset. */
    public ImageItem(String id, String title, String link, String url, int res, String extra, int mask,
                     DefaultConstructorMarker marker) {
        this(id, title, link, url, (mask & 16) != 0 ? 0 : res, (mask & 32) != 0 ? null : extra);
    }
}
