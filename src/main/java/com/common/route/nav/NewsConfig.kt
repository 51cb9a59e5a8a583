package com.common.route.nav

import app.common.frame.base.ui.config.Settings

/** The news feed's settings. */
object NewsConfig {
    /** The "newsCoverOff" switch: the news feed stays below the weather instead of covering it. */
    @JvmStatic
    fun isCoverDisabled(): Boolean = Settings.current()?.isSwitchOn("newsCoverOff") == true
}
