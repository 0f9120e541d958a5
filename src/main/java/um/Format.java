package um;

/** A media track format, as the analytics collector is told of input format changes. */
public class Format {
}
