/*
 * A plain Exception subclass that carries only a message.
 */
package app.solrorel

class DalvaVelAuctionException(message: String) : Exception(message)
