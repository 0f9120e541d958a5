package s

/**
 * The holder a [app.binding.Binding] is made with; the binding only takes it. Nothing in the tree makes one.
 */
interface h
