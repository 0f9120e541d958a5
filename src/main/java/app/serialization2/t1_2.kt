package app.serialization2

/** The program's packed serial descriptor under its short name. */
typealias t1_2 = kotlinx.serialization.descriptors.SerialDescriptor
