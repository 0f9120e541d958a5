/*
 * Abstract root for AdMob post-bid loaders: the constructor fixes the shared dependencies, and
 * each subclass supplies its format's config.
 */
package dalvavel

import ads.admob.config.AdMobDalvaVelConfig
import ads.admob.config2.AdMobDependencies

/** The loading side of an AdMob post-bid format: its [config] on the shared [dependencies]. */
internal abstract class BaseLoader(val dependencies: AdMobDependencies) {
    abstract val config: AdMobDalvaVelConfig
}
