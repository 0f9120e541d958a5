package f0;

/** Stand-in for Amazon APS's internal analytics event type. */
public enum c_2 {
    EXCEPTION,
    LOG
}
