package app.lib.core.text.hash;

public final class Hashing {

    private Hashing() {
    }

    /**
     * Turns a text into an int hash.
     */
    public interface Hasher {
        int hash(String text);
    }
}
