/*
 * Loads the vendor list, consent state and partner list, builds the view model's items from them,
 * then marks the data ready and publishes. The vendor list and consent loads share a 10 s limit,
 * the partner load runs on the IO dispatcher and item building on Default. Any throwable, a
 * timeout included, is logged and becomes a Reset event.
 */
package melrano.purposes

import app.consent.list.ConsentAction
import app.consent3.ConsentLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.logging.Level

class VendorListFetcher(private val viewModel: MelraNoViewModel) {

	suspend fun fetchVendorList() {
		try {

			// load the vendor list and the current consent state, giving up after 10 seconds
			val vendorListResult =
				withTimeout(10 * 1000L) {
					viewModel.consentManager.settings2.run {
						// Each vendor list fetch may stop after 3 s, inside the 10 s limit on the
						// whole block.
						val vendorListData = cmpState.fetchVendorList(useTimeout = true, useCachedVendorList = true, timeoutMillis = 3000L).await()
						val (consentState, consentStateInfo) = loadConsentState().await()
						Triple(vendorListData, consentState, consentStateInfo)
					}

				}

			val (vendorListData, consentState, consentStateInfo) = vendorListResult

			val agapPartners =
				withContext(Dispatchers.IO) {
					viewModel.consentManager.partnerStore.agapPartnerSource.loadAgapPartnerList()
				}

			// build the list items off the main thread
			viewModel.items =
				withContext(Dispatchers.Default) {

					MelraNoViewModel.generateListData(
						viewModel,
						vendorListData,
						consentStateInfo,
						consentState,
						agapPartners,
						viewModel.consentManager.partnerStore.getPartnerSettings(),
						ConsentStateInfo(viewModel.consentManager.consentStorage.getState()),
						viewModel.melraNoOpenMode
					)

				}

			delay(300)
			viewModel.dataReady.value = true
			// Saving starts disabled for the freshly built list, and items are published only
			// after both flags are set.
			viewModel.saveEnabled.value = false
			viewModel.publishItems()

		} catch (e: Throwable) {
			val log = ConsentLogger.CONSENT_MODULE
			val level = Level.WARNING
			if (log.isEnabled) {
				log.logger.log(level, "Error retrieving vendor list: ${e.message}")
			}
			// On failure no items are published; observers receive Reset instead.
			viewModel.event.value = ConsentAction.Reset
			return
		}
	}

}
