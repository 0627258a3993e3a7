/*
 * Modes of the photo grid. AlbumState starts in ALBUM, and setShowHidden switches between HIDDEN
 * and ALBUM.
 */
package qqq;

/**
 * What the photo grid lists.
 */
public enum ViewMode {
    HIDDEN, FAVORITES, FAVORITES_UNGROUPED, ALBUM, ALBUM_DETAIL, NONE
}
