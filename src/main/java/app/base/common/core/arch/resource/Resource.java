package app.base.common.core.arch.resource;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The state of a loaded value: Loading, Success or Error. Failure is the same state as Error.
 * The four-argument constructors are Kotlin's default-argument forms (msg, data, mask, marker):
 * a set bit in mask leaves that argument at its default.
 */
public abstract class Resource<T> {
    private final String message;
    private final T data;

    Resource(String message, T data) {
        this.message = message;
        this.data = data;
    }

    public final String getMessage() {
        return message;
    }

    public final T getData() {
        return data;
    }

    public final boolean isSuccess() {
        return this instanceof Success;
    }

    public final boolean getIsSuccess() {
        return isSuccess();
    }

    public final boolean isError() {
        return this instanceof Error;
    }

    public final boolean isLoading() {
        return this instanceof Loading;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(message=" + message + ", data=" + data + ")";
    }

    public static final class Loading<T> extends Resource<T> {
        public Loading(T data) {
            super(null, data);
        }

        public Loading(T data, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : data);
        }
    }

    public static final class Success<T> extends Resource<T> {
        public Success(T data) {
            super(null, data);
        }
    }

    public static class Error<T> extends Resource<T> {
        public Error(String message, T data) {
            super(message, data);
        }

        public Error(String message, T data, int mask, DefaultConstructorMarker marker) {
            this(message, (mask & 2) != 0 ? null : data);
        }
    }
}
