/*
 * Single-constant enum that AlbumState.setAction records; SELECT_ALBUM is its only value.
 */
package qqq;

/**
 * What the album picker was opened for.
 */
public enum AlbumAction {
    SELECT_ALBUM
}
