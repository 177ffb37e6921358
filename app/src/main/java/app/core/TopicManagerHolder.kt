/*
 * Holds one TopicManager, set at construction, behind the read-only topicManager property.
 */
package app.core

class TopicManagerHolder(val topicManager: TopicManager)
