package com.lorrafen.wrappers;

/**
 * The receiver of a CheckTickets answer. The answer itself (the updated-ticket count, or "-1") is
 * posted to the game's message handler, so this holds nothing.
 */
final class CheckTicketsCallback {
}
