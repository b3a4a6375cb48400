/*
 * Serves as a PageKey that holds a single int index, fixed at construction.
 */
package app.review;

public final class IndexHolder implements PageKey {

    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
