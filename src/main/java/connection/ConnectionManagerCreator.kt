/*
 * Constructor reference used as the factory for ConnectionManager's companion LazyValue2.
 */
package connection

val ConnectionManagerCreator = ::ConnectionManager
