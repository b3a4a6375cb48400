package io.gallero.sdk.ui.result;

/** Hands out results of one type, kept in a {@link ResultStorage}, by their id. */
public interface ResultRepository<T> {
    Class<T> getAcceptedType();

    ResultWrapper<T> addResult(T result);

    T getResult(String resultId);

    T getResultAndErase(String resultId);

    void removeResult(String resultId);

    void clear();
}
