/*
 * Iterates an int progression from first toward last by step, including last, and reports the end
 * through hasNext.
 */
package app.util.range;

import java.util.NoSuchElementException;

import kotlin.collections.M_2;

public final class IntProgressionIterator extends M_2 {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        super(0);
        this.step = step;
        this.last = last;
        boolean z10 = false;
        // The progression is empty when step is positive and first > last, or when step is zero or
        // negative and first < last; for example, (5, 1, 2) is empty.
        if (step <= 0 ? first >= last : first <= last) {
            z10 = true;
        }
        this.hasNext = z10;
        this.next = !z10 ? last : first;
    }

    @Override
    public final int a() {
        int next = this.next;
        // last must be a value the progression lands on exactly. For example, (1, 7, 3) yields 1,
        // 4 and 7; hasNext then turns false, and a further call throws NoSuchElementException.
        if (next != this.last) {
            this.next = this.step + next;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return next;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
