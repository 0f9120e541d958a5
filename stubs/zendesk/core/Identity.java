package zendesk.core;

/** Stand-in for the Zendesk core SDK's user identity. */
public interface Identity {
}
