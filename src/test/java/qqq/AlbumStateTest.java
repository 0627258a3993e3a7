/*
 * Tests AlbumState's static selection and grouping state directly, without an activity.
 */
package qqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;

public class AlbumStateTest {
    /**
     * A row holding only a path key, fresh each call, so equal rows are never the same map.
     */
    static HashMap<String, String> row(String path) {
        HashMap<String, String> row = new HashMap<>();
        row.put("path", path);
        return row;
    }

    @Test
    public void selectionIsOneListKeyedByTheRowsValue() {
        // The state is static and outlives a test, so it is reset before use.
        AlbumState.resetSelection();

        AlbumState.select(row("/a.png"));
        AlbumState.select(row("/b.png"));

        // A reload builds new maps: a photo stays selected by its value.
        assertTrue(AlbumState.isSelected(row("/a.png")));
        assertEquals(2, AlbumState.getSelectedItems().size());
        AlbumState.deselect(row("/a.png"));
        assertFalse(AlbumState.isSelected(row("/a.png")));
        AlbumState.resetSelection();
        assertTrue(AlbumState.getSelectedItems().isEmpty());
    }

    @Test
    public void oneGroupingAtATime() {
        // Turning on month grouping turns off day grouping; the flags are mutually exclusive.
        AlbumState.setGroupByDay(true);
        AlbumState.setGroupByMonth(true);

        assertFalse(AlbumState.isGroupByDay());
        assertTrue(AlbumState.isGroupByMonth());
        AlbumState.setGroupByLocation(true);
        assertTrue(AlbumState.isGroupByLocation());
        // resetGrouping turns every grouping off, which isUngrouped reports.
        AlbumState.resetGrouping();
        assertTrue(AlbumState.isUngrouped());
        assertFalse(AlbumState.isGroupByLocation());
    }
}
