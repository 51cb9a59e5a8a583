package com.common.ad.render;

/** Stand-in for the ad SDK's news-style card render: no ad (see AdRender). */
public final class NewsRender extends AdRender {
}
