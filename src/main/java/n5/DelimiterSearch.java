/*
 * Finds the first occurrence of each delimiter from startIndex and keeps the one at the lowest
 * index, returning its position and that delimiter's length.
 */
package n5;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * The first of the delimiters found in a text from an index, as (index, length), or null when
 * there is none.
 */
public final class DelimiterSearch implements Function2<CharSequence, Integer, Pair<Integer, Integer>> {

    public final List<String> delimiters;
    public final boolean ignoreCase;

    public DelimiterSearch(List<String> delimiters, boolean ignoreCase) {
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Pair<Integer, Integer> invoke(CharSequence text, Integer startIndex) {
        Pair<Integer, Integer> found = null;
        for (String delimiter : delimiters) {
            int index = StringsKt.indexOf(text, delimiter, startIndex, ignoreCase);
            // The strict less-than keeps the earlier-listed delimiter on a tie: with delimiters
            // "ab" then "a", both at 4, the result is (4, 2).
            if (index != -1 && (found == null || index < found.getFirst())) {
                found = new Pair<>(index, delimiter.length());
            }
        }
        // Null only when no delimiter occurs at or after startIndex.
        return found;
    }
}
