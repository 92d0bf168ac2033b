package androidx.activity.result;

/** Stand-in for a class of outside code that no registry here serves: joins a text and a number. */
public final class d_2 {
    public static String a(String text, int number) {
        return text + number;
    }
}
