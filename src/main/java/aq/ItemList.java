package aq;

/** The load event info of a media load, as the analytics collector receives it. */
public class ItemList {
}
