package availability

import app.logging2.Logger2

/** Logger of the availability checks (isLoaded), apart from the show attempts' log. */
object AvailabilityLog : Logger2("Availability", "com.lorrafen.ads.availability")
