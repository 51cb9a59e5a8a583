package app.main.home.data.config.model;

/**
 * The four tab slots of the main screen, as the shipped config gives them.
 */
public final class TabGroup {
    private TabConfig tabOne;
    private TabConfig tabTwo;
    private TabConfig tabThree;
    private TabConfig tabFour;

    public TabConfig getTabOne() {
        return tabOne;
    }

    public TabConfig getTabTwo() {
        return tabTwo;
    }

    public TabConfig getTabThree() {
        return tabThree;
    }

    public TabConfig getTabFour() {
        return tabFour;
    }

    /**
     * One slot: its slot type "1" to "4", the registered tab type that fills it, and for the news
     * slot the legacy feed source.
     */
    public static final class TabConfig {
        private String type;
        private int tab;
        private String source;

        public String getType() {
            return type;
        }

        public int getTab() {
            return tab;
        }

        public String getSource() {
            return source;
        }
    }
}
