package app.consent.viewmodel

/** An action of the consent UI (the ad's privacy choice) that a native ad template runs when tapped. */
interface ConsentLambda : () -> Unit
