package storage

/** The battery consumption holder's storage: the battery module's key-value storage. */
internal typealias ConsumptionStore = keyvalue.KeyValueStorageAdapter
