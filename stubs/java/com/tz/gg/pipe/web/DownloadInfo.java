package com.tz.gg.pipe.web;

/**
 * Stand-in for the content SDK's download request: the file's address and the title shown while
 * it downloads.
 */
public final class DownloadInfo {
    private final String url;
    private final String title;

    public DownloadInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
