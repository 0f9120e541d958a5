package wp;

/** Stand-in for Play Core's review manager interface (obfuscated wp.b). */
public interface b {
}
