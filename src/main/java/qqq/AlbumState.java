/*
 * Keeps UI state in static fields with static getters and setters, so every screen reads and
 * writes the same values without passing them around. The values outlive fragment changes but not
 * a new process. The selection is an ArrayList of row maps, grouping is one int code, and the sort
 * order, view mode, page and screen flags are plain fields.
 */
package qqq;

import com.norvavel.photos.Fragments.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared by the app's screens.
 */
public class AlbumState {
    // Grouping codes, as the "order" preference stores them; location is never stored.
    private static final int NO_GROUPING = 0;
    private static final int DAY = 1;
    private static final int MONTH = 2;
    private static final int YEAR = 3;
    private static final int ALBUM = 4;
    private static final int LOCATION = 5;

    private static boolean selecting;
    /**
     * Rows are matched with HashMap.equals, that is by their entries, so two separate maps with
     * the same keys and values count as the same selected row.
     */
    private static final ArrayList<HashMap<String, String>> selected = new ArrayList<>();
    private static PhotoItem currentPhoto;
    private static String albumFilter = "";
    private static String albumName = "";
    /**
     * A single int holds the grouping, so the group-by flags are mutually exclusive and each
     * setter with true replaces the last. A setter given false does nothing; only resetGrouping
     * returns to NO_GROUPING. For example, setGroupByDay(true) and then setGroupByMonth(false)
     * still leaves isGroupByDay true.
     */
    private static int grouping = NO_GROUPING;
    private static boolean ascending;
    /**
     * Starts on the photos tab with the album view mode until a screen sets something else.
     */
    private static int currentPage = Page.photos;
    private static ViewMode viewMode = ViewMode.ALBUM;
    private static boolean detailShown;
    private static boolean detailImageShown;
    private static boolean insideAlbum;
    private static int albumScrollX;
    // Set by the screens, read by none.
    private static boolean contentShown;
    private static boolean loading;
    private static boolean navigatedBack;
    private static boolean singleImageMove;
    private static int selectionCount;
    private static AlbumAction action;

    public static boolean isSelectionMode() {
        return selecting;
    }

    /**
     * Leaves the selected list as it is; only resetSelection empties it.
     */
    public static void setSelectionMode(boolean on) {
        selecting = on;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the shared selection.
     */
    public static ArrayList<HashMap<String, String>> getSelectedItems() {
        return selected;
    }

    public static void select(HashMap<String, String> row) {
        // There is no duplicate check. Selecting a row twice stores it twice, and one deselect
        // then removes only the first copy, so isSelected stays true.
        selected.add(row);
    }

    public static void deselect(HashMap<String, String> row) {
        selected.remove(row);
    }

    public static void resetSelection() {
        selected.clear();
    }

    public static boolean isSelected(HashMap<String, String> row) {
        return selected.contains(row);
    }

    public static void setCurrentPhoto(PhotoItem photo) {
        currentPhoto = photo;
    }

    public static PhotoItem getCurrentPhoto() {
        return currentPhoto;
    }

    public static void setAlbumFilter(String album) {
        albumFilter = album;
    }

    public static String getAlbumFilter() {
        return albumFilter;
    }

    public static void setAlbumName(String name) {
        albumName = name;
    }

    public static String getAlbumName() {
        return albumName;
    }

    public static void setGroupByDay(boolean on) {
        if (on) grouping = DAY;
    }

    public static void setGroupByMonth(boolean on) {
        if (on) grouping = MONTH;
    }

    public static void setGroupByYear(boolean on) {
        if (on) grouping = YEAR;
    }

    public static void setGroupByAlbum(boolean on) {
        if (on) grouping = ALBUM;
    }

    public static void setGroupByLocation(boolean on) {
        if (on) grouping = LOCATION;
    }

    public static void resetGrouping() {
        grouping = NO_GROUPING;
    }

    public static boolean isGroupByDay() {
        return grouping == DAY;
    }

    public static boolean isGroupByMonth() {
        return grouping == MONTH;
    }

    public static boolean isGroupByYear() {
        return grouping == YEAR;
    }

    public static boolean isGroupByAlbum() {
        return grouping == ALBUM;
    }

    /** Location headers carry their text in "timestamp". */
    public static boolean isGroupByLocation() {
        return grouping == LOCATION;
    }

    /**
     * True only while no group-by setter has been called with true since the last resetGrouping.
     */
    public static boolean isUngrouped() {
        return grouping == NO_GROUPING;
    }

    public static boolean isAscending() {
        return ascending;
    }

    public static void setAscending(boolean on) {
        ascending = on;
    }

    /**
     * The inverse of setAscending: setDescending(false) makes the order ascending.
     */
    public static void setDescending(boolean on) {
        ascending = !on;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static ViewMode getViewMode() {
        return viewMode;
    }

    public static void setViewMode(ViewMode mode) {
        viewMode = mode;
    }

    public static void setShowHidden(boolean on) {
        // Turning this off always sets ALBUM, even if the mode was FAVORITES or NONE before.
        viewMode = on ? ViewMode.HIDDEN : ViewMode.ALBUM;
    }

    public static boolean isDetailShown() {
        return detailShown;
    }

    public static void setDetailShown(boolean shown) {
        detailShown = shown;
    }

    public static boolean isDetailImageShown() {
        return detailImageShown;
    }

    public static void setDetailImageShown(boolean shown) {
        detailImageShown = shown;
    }

    public static boolean isInsideAlbum() {
        return insideAlbum;
    }

    // The album picker sets this before it selects the Albums tab, so the tab's listener keeps it.
    public static void setInsideAlbum(boolean inside) {
        insideAlbum = inside;
    }

    public static int getAlbumScrollX() {
        return albumScrollX;
    }

    public static void setAlbumScrollX(int x) {
        albumScrollX = x;
    }

    public static void setContentShown(boolean shown) {
        contentShown = shown;
    }

    public static void setLoading(boolean on) {
        loading = on;
    }

    public static void setNavigatedBack(boolean back) {
        navigatedBack = back;
    }

    public static void setSingleImageMove(boolean on) {
        singleImageMove = on;
    }

    public static void setSelectionCount(int count) {
        selectionCount = count;
    }

    public static void setAction(AlbumAction albumAction) {
        action = albumAction;
    }
}
