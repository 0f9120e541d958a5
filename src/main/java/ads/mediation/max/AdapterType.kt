/*
 * Tags each impression with the kind of adapter MAX used to serve it.
 */
package ads.mediation.max

/**
 * How MAX served an ad: through its own adapter for the network, through a copy of it, or through
 * a custom adapter (AdImpressionInfo reports it as "adapter_type").
 */
enum class AdapterType {
    MAX_DEFAULT,
    MAX_COPY,
    CUSTOM,
}
