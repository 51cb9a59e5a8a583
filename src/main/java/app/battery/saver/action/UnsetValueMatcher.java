/*
 * Behaves like InvalidValueMatcher: a shared Function that returns true only for -1 and false for
 * null.
 */
package app.battery.saver.action;

import io.reactivex.rxjava3.functions.Function;

public final class UnsetValueMatcher<T, R> implements Function<Integer, Boolean> {
    public static final UnsetValueMatcher INSTANCE = new UnsetValueMatcher<>();

    // Matches the -1 sentinel value.
    @Override
    public final Boolean apply(Integer num) {
        return num != null && num.intValue() == -1;
    }
}
