/*
 * Plain int constants, not an enum; AlbumState.currentPage starts at photos. The tabs take 0 to 3,
 * and the sub-screens 4 to 6 sit above that range.
 */
package qqq;

/**
 * The screen the app shows. The four tabs come first, in the bottom navigation's order, so that
 * tab switches can compare pages to pick the slide direction.
 */
public class Page {
    public static final int photos = 0;
    public static final int favorites = 1;
    public static final int albums = 2;
    public static final int settings = 3;
    public static final int photoDetail = 4;
    public static final int albumPhotos = 5;
    public static final int albumDetail = 6;
}
