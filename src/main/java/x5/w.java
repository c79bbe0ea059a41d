package x5;

/** The crash reporter's core, holding its controller g. */
public final class w {
    public final s_2 g;

    public w(s_2 controller) {
        g = controller;
    }
}
