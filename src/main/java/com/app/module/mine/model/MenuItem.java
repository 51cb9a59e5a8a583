package com.app.module.mine.model;

/**
 * An entry of the mine page: its type (0 lucky wheel, 1 lottery card, 2 H5 lottery, 3 idiom
 * game, 4 and 5 the extra entries), its title and its badge (tag type and text; tag type 1 shows
 * an ad before opening).
 */
public final class MenuItem {
    private int type;
    private String title = "";
    private int tagType;
    private String tagText = "";

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    @Override
    public String toString() {
        return "MenuItem(type=" + type + ", title=" + title + ", tagType=" + tagType + ", tagText=" + tagText + ")";
    }
}
