package com.app.ad.callback;

/**
 * Stand-in for the ad service's callback type: receives one value.
 */
public interface Consumer<T> {
    void accept(T t);
}
