package app.lock.core.callback.result;

/** The page that hosts a pop-up style's fragment and hears its result. */
public interface RcbCallback {
}
