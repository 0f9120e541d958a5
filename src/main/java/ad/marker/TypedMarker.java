/*
 * Empty generic marker interface with no methods and only the type parameter T.
 */
package ad.marker;

public interface TypedMarker<T> {}
