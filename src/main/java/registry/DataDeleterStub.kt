package registry

import app.analytics10.Logging

/**
 * The ETS registry's side of a user-data deletion: it only reports, through its logger, that
 * all stored events were removed.
 */
internal class DataDeleterStub(val logger: Logging = Logging)
