/*
 * Wraps a string flow and decrypts each value with AesCipherUtil before forwarding it, one output
 * per input and in order. Empty strings skip decryption and are forwarded as empty, so the
 * placeholder that handleConfigError emits passes through unchanged.
 */
package app.config

import crypto.AesCipherUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map flow: decrypts encrypted string, empty strings stay empty
 */
internal class DecryptingFlow(
    private val source: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(DecryptingCollector(collector))
    }

    private class DecryptingCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            val decrypted = if (value.isNotEmpty()) {
                AesCipherUtil.decrypt(value)
            } else {
                ""
            }
            downstream.emit(decrypted)
        }
    }
}
