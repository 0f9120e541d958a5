/*
 * A single shared Logger for billing code, named by its two constructor arguments.
 */
package billing5

import logging.Logger

object AppLogHolder : Logger("BillingModule", "com.lorrafen.billing")
