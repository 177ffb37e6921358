package app.handlers

import app.log.BrimevioLog
import co.brimevio.plus.messages.downstream.UpdateTopicSubscriptionMessage
import io.reactivex.Completable
import app.utils.rx.subscribeLogged as subscribeSafe

class TopicSubscriptionHandler(private val deps: HandlerDependencies) : Function1<UpdateTopicSubscriptionMessage, Unit> {
    override fun invoke(message: UpdateTopicSubscriptionMessage) {
        val topicController = deps.topicController

        BrimevioLog.logger.debug("Topic",
            "Handling topic subscription message. " +
                    "Will subscribe to ${message.subscribeTo.size} and unsubscribe from ${message.unsubscribeFrom.size} topics")

        // Subscribes and unsubscribes are merged and run together, so no order between them is
        // guaranteed; empty lists simply complete at once.
        listOf(
            message.subscribeTo.map { topicController.topicManager.subscribe(it, false) }.let(Completable::merge),
            message.unsubscribeFrom.map { topicController.topicManager.unsubscribe(it, false) }.let(Completable::merge)
        ).let(Completable::merge).subscribeSafe("Topic")
    }
}
