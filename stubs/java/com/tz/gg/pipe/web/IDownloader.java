package com.tz.gg.pipe.web;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Stand-in for the content SDK's downloader service, routed at "/extsrv/downloader"
 * (SystemDownloader).
 */
public interface IDownloader extends IProvider {
    void download(DownloadInfo info);
}
