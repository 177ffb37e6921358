package app.handlers

import app.DeliveryController
import app.RegistrationManager
import app.TopicController
import co.brimevio.plus.common.ApplicationInfoHelper
import m.a.a.json.BrimevioConfig
import app.messaging.PostOffice

/**
 * One bundle shared by every handler; each handler reads only the members it needs.
 * Needs the upstream manager, a DeliveryController and the registration component (made from
 * the upstream manager), a TopicManagerHolder, the SDK config and the ApplicationInfoHelper.
 */
class HandlerDependencies(
    val postOffice: PostOffice,
    val deliveryController: DeliveryController,
    val registrationManager: RegistrationManager,
    val topicController: TopicController,
    val brimevioConfig: BrimevioConfig,
    val applicationInfoHelper: ApplicationInfoHelper
)
