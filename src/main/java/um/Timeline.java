package um;

/** The player's timeline of windows and periods, carried in the analytics position info. */
public abstract class Timeline {
}
