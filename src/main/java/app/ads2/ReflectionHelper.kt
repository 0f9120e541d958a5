package app.ads2

// Helper object used by FragmentLoader while resolving ad network fragments by class name
object ReflectionHelper
