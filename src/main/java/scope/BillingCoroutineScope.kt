package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The billing module's scope for its whole life, on the main thread the billing client wants. */
object BillingCoroutineScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
