package navargs;

public final class Hashing {
    /**
     * One step of a data-class hashCode: (hash + value.hashCode()) * multiplier.
     */
    public static int combine(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
