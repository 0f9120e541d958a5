package ads.admob.config

/** The native banner layout number: 1 or 2, the two templates the native banner binds. */
typealias NativeTemplate = Int
