package com.common.ad.render;

/** Stand-in for the ad SDK's title-style card render: no ad (see AdRender). */
public final class TitleRender extends AdRender {
}
