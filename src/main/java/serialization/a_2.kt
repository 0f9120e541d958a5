package serialization

/** The program's packed serializers module under its short name. */
typealias a_2 = kotlinx.serialization.modules.SerializersModule
