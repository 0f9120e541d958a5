/*
 * Base for billing events: a name plus a string map that subclasses fill in their constructors.
 * toString prints both.
 */
package billing.event

abstract class BillingEvent(
    val name: String
) {
    val params = HashMap<String, String>()

    override fun toString(): String {
        return "BillingEvent{" +
                "name='" + name + '\'' +
                ", params=" + params +
                '}'
    }
}
