package handlers

/**
 * What a callback handler of the attribution SDK is pointed at (a waiting caller or a module).
 */
interface HandlerTarget
