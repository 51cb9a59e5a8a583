package app.core.base.callback;

/**
 * Receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
