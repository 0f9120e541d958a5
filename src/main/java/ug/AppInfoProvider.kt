package ug

/**
 * The host app's identity as the cross-promo module hands it on (s4.LanviTecDependencies keeps it);
 * no caller reads a member of it yet.
 */
interface AppInfoProvider
