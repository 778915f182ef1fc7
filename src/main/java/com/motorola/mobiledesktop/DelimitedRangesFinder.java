/*
 * Finds the next delimiter in a character sequence at or after a start index. It returns an
 * ObjectPair of the match position and the match length, or null when no delimiter is left. Kind 0
 * treats the argument as a char array and searches for any of its characters; any other kind
 * treats it as a list of delimiter strings. A single case-sensitive delimiter goes through a
 * direct index search, while every other case walks the positions of a range and tests each
 * delimiter in list order.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DelimitedRangesFinder implements Function2 {
    public final int kind;
    /**
     * A char[] when kind is 0, otherwise a List of String delimiters; invoke casts it without
     * checking its type.
     */
    public final Object argument;
    public final boolean ignoreCase;

    public DelimitedRangesFinder(int kind, boolean ignoreCase, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Object invoke(Object input, Object position) {
        int kind = this.kind;
        CharSequence sequence = (CharSequence) input;
        int startIndex = (Integer) position;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
                int index = StringUtils3.indexOfAny(sequence, (char[]) this.argument, startIndex, this.ignoreCase);
                if (index < 0) {
                    return null;
                }
                Integer start = index;
                // a char delimiter always spans one character
                Integer end = 1;
                return new ObjectPair(start, end);
            }
            default: {
                Intrinsics.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
                List delimiters = (List) this.argument;
                boolean ignoreCase = this.ignoreCase;
                // Shortcut only for an exact search with exactly one delimiter; an empty list or
                // ignoreCase falls through to the scan below.
                if (!ignoreCase && delimiters.size() == 1) {
                    String match = (String) kotlin.collections.CollectionsKt.first(delimiters);
                    int foundIndex = StringUtils3.indexOf(sequence, match, startIndex, false, 4);
                    if (foundIndex < 0) {
                        return null;
                    }
                    Integer start = foundIndex;
                    Integer end = match.length();
                    return new ObjectPair(start, end);
                }

                // Negative starts are clamped to 0.
                if (startIndex < 0) {
                    startIndex = 0;
                }
                // The range ends at sequence.length(), so the position just past the end is tested
                // too, where a String input can match only an empty delimiter.
                kotlin.ranges.IntProgression range = new IntRange(startIndex, sequence.length(), 1);
                boolean inputIsString = sequence instanceof String;
                int step = range.getStep();
                int stop = range.getLast();

                // the result pairs the match position with the length of the matched delimiter
                if (inputIsString) {
                    if ((step > 0 && startIndex <= stop) || (step < 0 && stop <= startIndex)) {
                        for (int index2 = startIndex; ; index2 += step) {
                            Iterator iterator = delimiters.iterator();
                            String foundMatch = null;
                            // Delimiters are tried in list order and the first match wins, so with
                            // ["ab", "abc"] at text "abc" the length is 2; an earlier position
                            // still beats list order.
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                if (candidate.regionMatches(ignoreCase, 0, (String) sequence, index2, candidate.length())) {
                                    foundMatch = candidate;
                                    break;
                                }
                            }
                            // For "a;b,c" with delimiters [",", ";"] from index 2, position 2
                            // fails and position 3 matches ",", giving (3, 1).
                            if (foundMatch != null) {
                                Integer start = index2;
                                return new ObjectPair(start, foundMatch.length());
                            }
                            if (index2 == stop) {
                                break;
                            }
                        }
                    }
                } else if ((step > 0 && startIndex <= stop) || (step < 0 && stop <= startIndex)) {
                    for (int index2 = startIndex; ; index2 += step) {
                        Iterator iterator = delimiters.iterator();
                        String foundMatch = null;
                        while (iterator.hasNext()) {
                            String candidate = (String) iterator.next();
                            if (StringUtils3.regionMatchesSequence(candidate, ignoreCase, 0, sequence, index2, candidate.length())) {
                                foundMatch = candidate;
                                break;
                            }
                        }
                        if (foundMatch != null) {
                            Integer start = index2;
                            return new ObjectPair(start, foundMatch.length());
                        }
                        if (index2 == stop) {
                            break;
                        }
                    }
                }
                return null;
            }
        }
    }
}
