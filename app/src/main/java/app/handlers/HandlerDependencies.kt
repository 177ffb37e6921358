package app.handlers

import app.DeliveryController
import app.RegistrationManager
import app.TopicController
import co.brimevio.plus.common.ApplicationInfoHelper
import m.a.a.json.BrimevioConfig
import app.messaging.PostOffice

/**
 * One bundle shared by every handler; each handler reads only the members it needs.
 */
class HandlerDependencies(
    val postOffice: PostOffice,
    val deliveryController: DeliveryController,
    val registrationManager: RegistrationManager,
    val topicController: TopicController,
    val brimevioConfig: BrimevioConfig,
    val applicationInfoHelper: ApplicationInfoHelper
)
