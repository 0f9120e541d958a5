/*
 * Exposes the Config constructor as a function that takes a Context.
 */
package config3

import android.content.Context

internal val ConfigConstructorRef: (Context) -> Config = ::Config
