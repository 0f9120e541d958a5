/*
 * Wraps a ConfigRepository so the request body builder can read its stored values.
 */
package config.request

import xc.ConfigRepository

class ConfigRepositoryHolder(val repository: ConfigRepository)
