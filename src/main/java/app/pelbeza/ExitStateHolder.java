package app.pelbeza;

/**
 * Whether the exit dialog is on screen: the exit page sets active while it lives.
 */
public class ExitStateHolder {
    public boolean active;

    public static class Holder {
        public static final ExitStateHolder instance = new ExitStateHolder();

        private Holder() {}
    }
}
