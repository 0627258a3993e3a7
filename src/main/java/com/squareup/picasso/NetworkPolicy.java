/*
 * Bit flags for cache and network use, combined with | into one int policy. For example,
 * NO_CACHE|OFFLINE is 5: 5&1 blocks cache reads, 5&2 is 0 so writes stay allowed, and 5&4 marks
 * the policy offline-only. A policy of 0 allows everything.
 */
package com.squareup.picasso;

public enum NetworkPolicy
{
    NO_CACHE( 1 ),
    NO_STORE( 2 ),
    OFFLINE( 4 );
    final int index;

    NetworkPolicy( int index )
    {
        this.index = index;
    }

    // True when the policy flags allow reading from the cache.
    public static boolean shouldReadFromDiskCache( int policy )
    {
        return ( policy & NO_CACHE.index ) == 0;
    }

    // True when the policy flags allow writing to the cache.
    public static boolean shouldWriteToDiskCache( int policy )
    {
        return ( policy & NO_STORE.index ) == 0;
    }

    // True when the policy flags request offline-only loading.
    public static boolean isOfflineOnly( int policy )
    {
        return ( policy & OFFLINE.index ) != 0;
    }
}
