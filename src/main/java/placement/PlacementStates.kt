package placement

/**
 * The state of one kind of placement; AdsManager keeps one per [com.lorrafen.ads.Placement] across
 * component rebuilds and hands them to the ads component.
 */
internal class PlacementStates
