package app.main.home.data.config;

import java.util.List;

import app.main.home.data.config.model.TabGroup;
import app.main.home.data.config.model.TabStateInfo;
import com.tz.gg.core.config.model.LockTaskScheduler;

/**
 * The tab state of the shipped config: the slot group, each tab type's source ("vest") and the
 * news feed config, and the switches of the mine page's entries.
 */
public final class TabState {
    private TabGroup group;
    private List<TabSource> sources;
    private LockTaskScheduler newsFeed;
    private TabStateInfo info;

    public TabGroup getGroup() {
        return group;
    }

    public List<TabSource> getSources() {
        return sources;
    }

    public LockTaskScheduler newsFeedConfig() {
        return newsFeed;
    }

    public TabStateInfo getInfo() {
        return info;
    }

    public static final class TabSource {
        private int type;
        private int vest;

        public int getType() {
            return type;
        }

        public int getVest() {
            return vest;
        }
    }
}
