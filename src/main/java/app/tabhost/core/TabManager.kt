package app.tabhost.core

import app.main.home.data.config.TabManager as TabConfigManager

/**
 * The registered tabs by type, and each type's source from the shipped tab config.
 */
class TabManager private constructor() {
    private val tabs = LinkedHashMap<Int, BaseTab>()

    fun register(tab: BaseTab) {
        tabs[tab.type] = tab
    }

    fun getTab(type: Int): BaseTab? = tabs[type]

    /** The "vest" of this type in the config's tab list, or 0 when it has none. */
    fun getTabSource(type: Int): Int =
        TabConfigManager.INSTANCE.state?.sources?.firstOrNull { it.type == type }?.vest ?: 0

    companion object {
        private val instance = TabManager()

        fun getInstance(): TabManager = instance
    }
}
