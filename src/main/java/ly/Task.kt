package ly

/**
 * Work a stream runs when it completes, for Java callers (Kotlin ones name it [a_2]).
 */
interface Task : a_2
