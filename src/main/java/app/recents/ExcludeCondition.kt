package app.recents

import app.common.frame.base.ui.config.Settings

/** Whether the app stays out of the recent-apps list: the "excludeFromRecents" settings switch. */
object ExcludeCondition {
    fun isMet(): Boolean = Settings.current()?.isSwitchOn("excludeFromRecents") == true
}
