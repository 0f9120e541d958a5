package k6

/** Where the fallback banner config reads its placements from. */
class BannerSource(val configStore: ConfigStore)
