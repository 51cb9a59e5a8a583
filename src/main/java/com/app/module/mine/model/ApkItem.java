package com.app.module.mine.model;

import com.tz.gg.pipe.web.DownloadInfo;

/**
 * An app offered for download on the mine page: its title and the address of its APK.
 */
public final class ApkItem {
    private String title = "";
    private String url = "";

    public String getTitle() {
        return title;
    }

    public DownloadInfo getDownloadInfo() {
        return new DownloadInfo(url, title);
    }

    @Override
    public String toString() {
        return "ApkItem(title=" + title + ", url=" + url + ")";
    }
}
