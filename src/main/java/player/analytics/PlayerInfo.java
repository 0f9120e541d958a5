package player.analytics;

/** The player identity the analytics collector reports with. */
public class PlayerInfo {
}
