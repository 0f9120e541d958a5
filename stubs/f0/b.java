package f0;

/** Stand-in for Amazon APS's internal analytics severity. */
public enum b {
    FATAL,
    ERROR
}
