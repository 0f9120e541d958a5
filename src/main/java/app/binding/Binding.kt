/*
 * Binding keeps its config and takes a holder it does not store; the nested factory builds it, and
 * all factory instances are equal.
 */
package app.binding

class Binding(
    val config: BindingConfig,
    holder: s.h
) {
    class BindingFactoryImpl : BindingFactory {
        override fun create(
            config: BindingConfig, holder: s.h
        ): Binding {
            return Binding(config, holder)
        }

        override fun equals(other: Any?): Boolean {
            return other is BindingFactoryImpl
        }

        override fun hashCode(): Int {
            return BindingFactoryImpl::class.java.hashCode()
        }
    }
}
