/*
 * Computes two lists once, in the constructor, and never recomputes them: matched holds the source
 * items the predicate accepts, and unmatched holds the target items for which no source item is a
 * duplicate. The getters return these stored lists. Each stays null rather than empty when source
 * is null or empty; matched also stays null when nothing matches, and unmatched when target is
 * null or empty. Example: source [a, b], target [b2, c], where only a matches and b2 duplicates b,
 * gives matched [a] and unmatched [c].
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data.partition;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartitionedList<T> implements Partition<T> {
    private Predicate predicate;
    private List<T> matched;
    private List<T> unmatched;
    private List<T> target;
    private List<T> source;


    public PartitionedList(List<T> source, List<T> target, @NonNull Predicate<T> predicate) {
        this.target = target;
        this.source = source;
        this.predicate = predicate;
        partition(this.source, this.target, predicate);
    }

    // Keeps the source items accepted by the predicate, and the target items that have no duplicate in source.
    private void partition(List<T> source, List<T> target, @NonNull Predicate predicate) {
        if (source != null && !source.isEmpty()) {
            List<T> matches = new ArrayList();
            Iterator iterator = source.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                T data = (T) iterator.next();
                // A null predicate keeps every source item.
                if (predicate != null) {
                    if (predicate.matches(data)) {
                        matches.add(data);
                    }
                } else {
                    matches.add(data);
                }
            }



            if (!matches.isEmpty()) {
                this.matched = new ArrayList(matches);
            }

            if (target != null && !target.isEmpty()) {
                this.unmatched = new ArrayList();

                for (T temp : target) {


                    // Each target item rescans the whole source, so the work grows as source size
                    // times target size.
                    Iterator sourceIterator = source.iterator();

                    boolean isDup;
                    do {
                        if (!sourceIterator.hasNext()) {
                            isDup = false;
                            break;
                        }


                        T d = (T) sourceIterator.next();
                        // Passes the source item first and the target item second; a null
                        // predicate finds no duplicates, so every target item ends up in
                        // unmatched.
                        isDup = predicate != null && predicate.isDuplicate(d, temp);
                    } while (!isDup);

                    if (!isDup) {
                        this.unmatched.add(temp);
                    }
                }


            }

        }

    }

    @Override
    public List<T> getMatched() {
        return matched;
    }

    @Override
    public List<T> getUnmatched() {
        return unmatched;
    }
}
