package com.qq.om.a;

/**
 * Stand-in for the outside ad SDK's swipe-to-close page type, which no registry serves: a page
 * that hands out the handler of its swipe gesture.
 */
public interface ZCRo {
    SwipeGestureHandler getSwipeGestureHandler();

    interface SwipeGestureHandler {
        void setSwipeGestureEnable(boolean enable);
    }
}
