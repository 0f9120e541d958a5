/*
 * Data-class implementation of TestingConfig holding a nullable isEnabled flag, with value-based
 * equality.
 */
package app.testing

data class TestingConfigImpl(
    override val isEnabled: Boolean?
) : TestingConfig
