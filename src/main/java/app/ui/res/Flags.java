package app.ui.res;

/**
 * Static switches. The first two start false and the last two start true.
 */
public final class Flags {

    public static boolean flagOne;
    public static boolean flagTwo;

    public static boolean flagThree = true;
    public static boolean flagFour = true;

}
