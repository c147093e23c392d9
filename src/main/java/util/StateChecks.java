package util;

import dagger.hilt.internal.Preconditions;

public final class StateChecks {
    /** Throws IllegalStateException with [message] when [condition] is false. */
    public static void check(boolean condition, String message) {
        Preconditions.checkState(condition, message);
    }
}
