/*
 * Wraps a single KeysState so the keyboard's key status can be held and compared as one value; a
 * default instance starts in Loading.
 */
package keyboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardState {
    public final KeysState keysState;

    public KeyboardState() {
        this(null, 1, null);
    }

    /**
     * This constructor ignores its arguments and always starts from KeysState.Loading.INSTANCE.
     */
    public KeyboardState(KeysState keysState, int mask, DefaultConstructorMarker marker) {
        this(KeysState.Loading.INSTANCE);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyboardState)) {
            return false;
        }
        return Intrinsics.areEqual(this.keysState, ((KeyboardState) other).keysState);
    }

    public int hashCode() {
        // The hash comes from the KeysState, whose subclasses do not override hashCode, so it
        // follows the shared instance's identity.
        return this.keysState.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("KeyboardState(keysState=");
        sb.append(this.keysState);
        sb.append(')');
        return sb.toString();
    }

    public KeyboardState(KeysState keysState) {
        this.keysState = keysState;
    }
}
