package app.chat.ui;

/** The options of a message's long-press menu. */
public enum BannerStateHolder { COPY, RETRY, DELETE }
