package helper;

/**
 * Pads a text on the left (the older home's notification badge: "7" becomes "07").
 */
public final class PadHelper {

    private PadHelper() {
    }

    /** The text with the pad in front of it. */
    public static String pad(String pad, String texto) {
        return pad + texto;
    }
}
