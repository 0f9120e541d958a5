package jo;

/** Timed metadata of a stream. */
public class Metadata {
}
