package app.testing

/**
 * Interface for testing module
 */
public interface TestingConfig {

    /**
     * Is testing module enabled
     */
    public val isEnabled: Boolean?
}
