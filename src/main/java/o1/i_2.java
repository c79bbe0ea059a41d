package o1;

/**
 * A marker file: m is the store whose root holds it and l its name. It exists while a run is
 * going on and is left behind when the run crashes.
 */
public final class i_2 {
    public final String l;
    public final c6.d_2 m;

    public i_2(String name, c6.d_2 store) {
        l = name;
        m = store;
    }
}
