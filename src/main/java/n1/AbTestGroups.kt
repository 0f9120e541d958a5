package n1

/** The A/B test groups (test name to group) that a config request carries. */
class AbTestGroups(val groups: Map<String, String>)
