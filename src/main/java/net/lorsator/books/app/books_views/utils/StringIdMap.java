package net.lorsator.books.app.books_views.utils;

import java.util.HashMap;
import java.util.Map;

public class StringIdMap {

    private final Map<String, Long> stringToId = new HashMap<>();
    private final Map<Long, String> idToString = new HashMap<>();
    private long nextId = 0;

    /**
     * Returns the Long ID for a particular input string. If that string has
     * not been seen before, a new unique ID is allocated.
     *
     * @param string The string for which to retrieve the ID.
     * @return A long ID for the specified string.
     */
    public long getId(String string) {
        if (!stringToId.containsKey(string)) {
            long stringId = nextId++;
            stringToId.put(string, stringId);
            idToString.put(stringId, string);
        }
        return stringToId.get(string);
    }

}
