package app.binding

/**
 * The configuration a [Binding] is made with; the binding only keeps it. Nothing in the tree makes one.
 */
interface BindingConfig
