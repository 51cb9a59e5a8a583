package app.lock.core.data.config.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** What a notice or pop-up is known by: its event tag and its image addresses (1-based). */
public final class NoticeCallback implements Serializable {
    private final String tag;
    private final List<String> imageUrls;

    public NoticeCallback(String tag, String... imageUrls) {
        this.tag = tag;
        this.imageUrls = Arrays.asList(imageUrls);
    }

    public String getTag() {
        return tag;
    }

    /** The image at position 1..n, or "" when there is none. */
    public String getImageUrl(int position) {
        return position >= 1 && position <= imageUrls.size() ? imageUrls.get(position - 1) : "";
    }
}
