/*
 * Plain holder with no logic. Callers must keep its two insertion-ordered maps from Range keys to
 * integers, its DoTask list and its three counters consistent.
 */
package app.task.model;

import android.util.Range;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RangeIndex {
    public final Map<Range<Integer>, Integer> rangeStarts = new LinkedHashMap<>();
    public final Map<Range<Integer>, Integer> rangeEnds = new LinkedHashMap<>();

    public final List<DoTask> pages = new ArrayList<>();

    public int minPage;
    public int maxPage;
    public int pageCount;
}
