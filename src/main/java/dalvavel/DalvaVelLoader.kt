package dalvavel

/** A network's post-bid loader, as the load cancellation hook (bidmachine.banner.LoadFailureHandler) holds it. */
internal typealias DalvaVelLoader = brivitra.DalvaVelAdapter<*, *>
