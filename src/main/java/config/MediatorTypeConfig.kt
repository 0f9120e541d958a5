package config

/** The LevelPlay configs' name for the mediator settings of one ad format. */
typealias MediatorTypeConfig = k6.MediatorConfig
