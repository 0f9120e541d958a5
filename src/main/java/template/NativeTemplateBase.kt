package template

/**
 * The base the floor providers' merged classes share; [kind] tells them apart.
 */
open class NativeTemplateBase(val kind: Int)
