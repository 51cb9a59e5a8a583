package app.base.common.core.storage.kv;

/**
 * One stored key and its text value.
 */
public final class KvEntry {
    private final String key;
    private final String value;

    public KvEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
