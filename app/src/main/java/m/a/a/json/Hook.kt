package m.a.a.json

/**
 * Marker interface with no members.
 */
internal interface Hook
