package y10;

import java.io.Serializable;

/**
 * Stand-in for the Zendesk SDK's screen configuration (Configuration, under its packed name):
 * what a help center or request list screen is shown with.
 */
public interface a_2 extends Serializable {
}
