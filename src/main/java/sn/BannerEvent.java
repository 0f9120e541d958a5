package sn;

/** Hears the media source's load events. */
public interface BannerEvent {
}
