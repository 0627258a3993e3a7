/*
 * Checks that GalleryUtils.formatTimestamp turns epoch seconds into a day, month, year label and
 * gives empty text for unparsable or null input.
 */
package com.norvavel.photos.Fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class GalleryUtilsTest {
    @Test
    public void formatTimestampReadsEpochSecondsAndGivesEmptyForBadInput() {
        // Month 2 is March, since months start at zero; dividing by 1000 turns milliseconds into
        // seconds.
        long seconds = new GregorianCalendar(2021, 2, 5, 12, 0).getTimeInMillis() / 1000;

        assertEquals("05, Mar, 2021", GalleryUtils.formatTimestamp(String.valueOf(seconds)));
        assertEquals("", GalleryUtils.formatTimestamp("12 Mar"));
        assertEquals("", GalleryUtils.formatTimestamp(null));
    }
}
