/*
 * A stateless consumer that forwards each configuration it receives to
 * ZendeskUtils.showUserTicketsWith.
 */
package com.lorrafen.wrappers;

/** Opens the user's ticket list with the ticket configuration once it is built. */
final class ShowUserTicketsConsumer implements ly.e<y10.a_2> {
    @Override
    public void accept(y10.a_2 configuration) {
        ZendeskUtils.showUserTicketsWith(configuration);
    }
}
