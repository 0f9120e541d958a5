package rm;

/** Stand-in for the synchronization guard of a vendored Google data-transport runtime (obfuscated rm.b): work done under its lock. */
public interface b {
    interface a_2<T> {
        T execute();
    }
}
