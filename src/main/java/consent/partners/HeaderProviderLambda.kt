/*
 * Supplier that returns the fragment's bindingFactory, typed only as Any?, each time it is
 * invoked.
 */
package consent.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class HeaderProviderLambda(
    private val view: PartnersFragment,
) : () -> Any? {

    override fun invoke(): Any? {

        return view.bindingFactory
    }

}
