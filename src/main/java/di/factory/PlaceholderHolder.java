/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package di.factory;

public final class PlaceholderHolder {

}
