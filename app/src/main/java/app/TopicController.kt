package app

/** The holder of the topic manager, under the name the command handlers use. */
typealias TopicController = app.core.TopicManagerHolder
