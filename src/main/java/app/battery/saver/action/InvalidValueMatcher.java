package app.battery.saver.action;

import o00ooooO.o00Ooo00.o00Ooo00.OO0O000.o0OooO0_2;

public final class InvalidValueMatcher<T, R> implements o0OooO0_2<Integer, Boolean> {
    public static final InvalidValueMatcher INSTANCE = new InvalidValueMatcher<>();

    // Matches the -1 sentinel value.
    @Override
    public final Boolean apply(Integer num) {
        // A null input yields false instead of failing on unboxing.
        return num != null && num.intValue() == -1;
    }
}
