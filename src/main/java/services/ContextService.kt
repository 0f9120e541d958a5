package services

import android.content.Context

/**
 * The application context, as a service the attribution module's parts share.
 */
class ContextService(val context: Context)
