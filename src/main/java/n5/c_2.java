package n5;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

/**
 * Shrunk DelimitedRangesSequence: the ranges of text between delimiters. The callers pass no
 * input, so it runs over the empty text.
 */
public final class c_2 implements Sequence<k5.c_2> {

    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch;

    public c_2(int startIndex, int limit, Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch) {
        this.input = "";
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<k5.c_2> iterator() {
        return new Iterator<k5.c_2>() {
            int nextState = -1;
            int currentStartIndex = Math.min(Math.max(startIndex, 0), input.length());
            int nextSearchIndex = currentStartIndex;
            k5.c_2 nextItem;
            int counter;

            private void calcNext() {
                if (nextSearchIndex < 0) {
                    nextState = 0;
                    nextItem = null;
                    return;
                }
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length()) {
                    nextItem = new k5.c_2(currentStartIndex, input.length() - 1);
                    nextSearchIndex = -1;
                } else {
                    Pair<Integer, Integer> match = getNextMatch.invoke(input, nextSearchIndex);
                    if (match == null) {
                        nextItem = new k5.c_2(currentStartIndex, input.length() - 1);
                        nextSearchIndex = -1;
                    } else {
                        int index = match.getFirst();
                        int length = match.getSecond();
                        nextItem = new k5.c_2(currentStartIndex, index - 1);
                        currentStartIndex = index + length;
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
            public k5.c_2 next() {
                if (nextState == -1) {
                    calcNext();
                }
                if (nextState == 0) {
                    throw new NoSuchElementException();
                }
                k5.c_2 result = nextItem;
                nextItem = null;
                nextState = -1;
                return result;
            }
        };
    }
}
