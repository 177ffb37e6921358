package app.messaging.fcm.topic

/** An event about one sent FCM message: acknowledged ([IdentifiedMessage]) or failed ([ErrorState]). */
typealias MessageEvent = MessageWithId
