/*
 * A value holder for one album image, whose identity is its path alone.
 */
package com.syritra.yiban.album.lookpic;

/**
 * One image of the album: its file path, when it was added and its name. position is its place in
 * the selection (1-based; 0 when not selected).
 */
public class Image {
    private final String path;
    private final long time;
    private final String name;
    /**
     * Mutable and left out of equals and hashCode, so renumbering a selection never changes how
     * images compare or hash.
     */
    public int position;

    public Image(String path, long time, String name) {
        this.path = path;
        this.time = time;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        String other = ((Image) o).path;
        // Two images with the same path are equal even if their time or name differ. Two null
        // paths are also equal, and hashCode gives 0 for both, keeping the two methods consistent.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
