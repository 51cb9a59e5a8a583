package app.lock.core.data.config.model;

/** The pop-up style of the lock config: the battery picture type and the style ids. */
public final class LockStyleType {
    private int batteryType;

    public int getBatteryType() {
        return batteryType;
    }

    /** One pop-up style, known by its id. */
    public static final class Style {
        private final int styleId;

        public Style(int styleId) {
            this.styleId = styleId;
        }

        public int getStyleId() {
            return styleId;
        }
    }
}
