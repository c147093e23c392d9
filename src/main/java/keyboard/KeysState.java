/*
 * Four stateless keyboard states, each reached through its shared INSTANCE. None overrides equals,
 * so states match only when they are the same object.
 */
package keyboard;

public abstract class KeysState {

    public static final class Empty extends KeysState {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Error extends KeysState {
        public static final Error INSTANCE = new Error();
    }

    public static final class Idle extends KeysState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends KeysState {
        public static final Loading INSTANCE = new Loading();
    }
}
