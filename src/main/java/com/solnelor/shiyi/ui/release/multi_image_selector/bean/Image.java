package com.solnelor.shiyi.ui.release.multi_image_selector.bean;

/**
 * 图片: one picture of the media store. A row entry (isRow) instead heads the pictures of one day:
 * rowTime is the day and rowCount how many pictures it has.
 */
public class Image {

    public String path;

    public boolean isRow;
    public String rowTime;
    public int rowCount;

    public Image(String path, String name, long time) {
        this.path = path;
    }

    /** Two pictures are equal when their paths are. */
    @Override
    public boolean equals(Object o) {
        // Paths compare without case, and hashCode lowercases to match, so equal pictures share a
        // hash. A null path equals nothing, not even itself.
        return o instanceof Image && path != null && path.equalsIgnoreCase(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
