/*
 * Marker type with no members for config values that ValueFilter judges.
 */
package m.a.a.json

interface ConfigItem
