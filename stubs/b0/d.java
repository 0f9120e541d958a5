package b0;

/** Stand-in for Amazon APS's internal MRAID version list; {@code b} is the version string. */
public enum d {
    MRAID_V1("1.0"),
    MRAID_V2("2.0"),
    MRAID_V3("3.0");

    public final String b;

    d(String version) {
        this.b = version;
    }
}
