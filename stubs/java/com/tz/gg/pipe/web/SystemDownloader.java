/*
 * Needs init first: download uses the context that init stored, and the notification stays after
 * completion.
 */
package com.tz.gg.pipe.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Stand-in for the content SDK's downloader: hands each download to Android's DownloadManager.
 */
@Route(path = "/extsrv/downloader")
public final class SystemDownloader implements IDownloader {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void download(DownloadInfo info) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()))
                .setTitle(info.getTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        context.getSystemService(DownloadManager.class).enqueue(request);
    }
}
