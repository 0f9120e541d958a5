package se;

/**
 * The target of MultiConsumer's mode 4 and above: handed each value the consumer receives. Nothing in the tree makes one.
 */
public interface e {
    void invoke(Object value);
}
