/*
 * Declares how a Binding is built and exposes a shared default factory.
 */
package app.binding

interface BindingFactory {
    fun create(
        config: BindingConfig,
        holder: s.h
    ): Binding

    companion object {
        val DEFAULT: Binding.BindingFactoryImpl = Binding.BindingFactoryImpl()
    }
}
