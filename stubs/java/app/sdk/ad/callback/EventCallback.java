package app.sdk.ad.callback;

/**
 * Stand-in for the ad service's event callback.
 */
public interface EventCallback<T> {
    void onEvent(T event);
}
