package pm;

import jm.j_2;

/** Stand-in for the uploader of a vendored Google data-transport runtime (obfuscated pm.i_2): its event store, which the program reads a context's events from. */
public class i_2 {
    /** The persisted events, by transport context. */
    public interface EventStore {
        Iterable<?> M(j_2 context);
    }

    public final EventStore c;

    public i_2(EventStore c) {
        this.c = c;
    }
}
