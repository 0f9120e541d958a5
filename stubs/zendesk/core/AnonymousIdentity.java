package zendesk.core;

/** Stand-in for the Zendesk core SDK's identity of a user who gave no name or e-mail. */
public class AnonymousIdentity implements Identity {
}
