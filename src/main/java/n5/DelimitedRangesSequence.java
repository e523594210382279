/*
 * Lazily produces the index ranges between delimiter matches. Each step asks getNextMatch for the
 * next match at or after nextSearchIndex, then yields the span from the current start up to just
 * before that match. The iterator caches one step in nextState (-1 not computed, 0 done, 1 item
 * ready), so hasNext and next can be called in any order. A limit above zero caps how many ranges
 * come out, and the last range always runs to the end of the text.
 */
package n5;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The ranges of text between delimiters, as kotlin.text's split finds them: getNextMatch gives the
 * next delimiter's index and length from a search index. The text is empty: no caller passes one.
 */
public final class DelimitedRangesSequence implements Sequence<IntRange> {

    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch;

    public DelimitedRangesSequence(int startIndex, int limit, Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch) {
        this.input = "";
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new Iterator<IntRange>() {
            int nextState = -1;
            // The start is clamped into 0..length, so a negative startIndex begins at 0 and a
            // start past the end begins at the end.
            int currentStartIndex = Math.min(Math.max(startIndex, 0), input.length());
            int nextSearchIndex = currentStartIndex;
            IntRange nextItem;
            int counter;

            private void calcNext() {
                // A negative search index marks that the final range has already been produced.
                if (nextSearchIndex < 0) {
                    nextState = 0;
                    nextItem = null;
                    return;
                }
                // counter only advances when limit is positive. With limit 2, the first call
                // searches (counter 1) and the second yields the rest of the text (counter 2). A
                // search index past the end also closes with a tail range.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length()) {
                    // A tail with nothing left is a range whose last index is one below its first,
                    // e.g. 5..4, which is empty.
                    nextItem = new IntRange(currentStartIndex, input.length() - 1);
                    nextSearchIndex = -1;
                } else {
                    Pair<Integer, Integer> match = getNextMatch.invoke(input, nextSearchIndex);
                    if (match == null) {
                        nextItem = new IntRange(currentStartIndex, input.length() - 1);
                        nextSearchIndex = -1;
                    } else {
                        int index = match.getFirst();
                        int length = match.getSecond();
                        nextItem = new IntRange(currentStartIndex, index - 1);
                        currentStartIndex = index + length;
                        // An empty match would be found again at the same index, so the search
                        // moves one past it: a length-0 match at 3 sets the start to 3 and the
                        // next search to 4.
                        nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
                    }
                }
                nextState = 1;
            }

            @Override
            public boolean hasNext() {
                if (nextState == -1) {
                    calcNext();
                }
                return nextState == 1;
            }

            @Override
            public IntRange next() {
                if (nextState == -1) {
                    calcNext();
                }
                if (nextState == 0) {
                    throw new NoSuchElementException();
                }
                IntRange result = nextItem;
                nextItem = null;
                // Resetting to -1 makes the next hasNext or next compute the following range.
                nextState = -1;
                return result;
            }
        };
    }
}
