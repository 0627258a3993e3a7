package com.squareup.picasso;

public enum z
{
    NO_CACHE( 1 ),
    NO_STORE( 2 ),
    OFFLINE( 4 );
    final int index;

    z( int index )
    {
        this.index = index;
    }

    // True when the policy flags allow reading from the cache.
    public static boolean vg( int policy )
    {
        return ( policy & NO_CACHE.index ) == 0;
    }

    // True when the policy flags allow writing to the cache.
    public static boolean wg( int policy )
    {
        return ( policy & NO_STORE.index ) == 0;
    }

    // True when the policy flags request offline-only loading.
    public static boolean ug( int policy )
    {
        return ( policy & OFFLINE.index ) != 0;
    }
}
