/*
 * Pairs a received PiamMessage with the Android Context so a MessageReceiver can run its action.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import m.a.a.json.MoshiProvider

class InAppMessageContext(val inAppMessage: PiamMessage,
                          val context: android.content.Context,
                          moshi: MoshiProvider)
