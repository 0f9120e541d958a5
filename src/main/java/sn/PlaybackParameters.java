package sn;

/** The player's playback parameters (speed, pitch). */
public class PlaybackParameters {
}
