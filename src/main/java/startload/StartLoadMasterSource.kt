package startload

/** The target of CallbackDispatcher's file branch: the source a slave is given. Nothing in the tree makes one. */
interface StartLoadMasterSource
