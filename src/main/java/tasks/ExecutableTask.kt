package tasks

/** A piece of work the billing module hands to a scheduler (a save, a log line). */
interface ExecutableTask : Runnable
