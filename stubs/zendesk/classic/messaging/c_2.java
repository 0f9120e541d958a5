package zendesk.classic.messaging;

import java.util.Date;

/** Stand-in for the Zendesk classic messaging SDK's event factory (under its packed name). */
public class c_2 {
    public b textInput(String text) {
        return new b.TextInput("text_input", new Date(), text);
    }
}
