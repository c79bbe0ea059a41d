package c6;

/** Writes and lists crash reports in the file store b. */
public final class c {
    public final d_2 b;

    public c(d_2 store) {
        b = store;
    }
}
