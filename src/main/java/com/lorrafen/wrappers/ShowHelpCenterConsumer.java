/*
 * A stateless consumer that forwards the configuration it receives to
 * ZendeskUtils.showHelpCenterWith.
 */
package com.lorrafen.wrappers;

/** Opens the help center with the ticket configuration once it is built. */
final class ShowHelpCenterConsumer implements ly.e<y10.a_2> {
    @Override
    public void accept(y10.a_2 configuration) {
        ZendeskUtils.showHelpCenterWith(configuration);
    }
}
