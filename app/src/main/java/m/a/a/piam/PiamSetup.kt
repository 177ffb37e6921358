/*
 * Declares a PiamModule whose constructor takes settings, builder, receiver, JSON provider and
 * event stream, storing none of them as properties.
 */
package m.a.a.piam

import app.component3.PiamBuilder
import app.component3.PiamMessageReceiver
import app.component3.PiamSettings
import app.inapp.events.ProgrammaticEventStream
import m.a.a.json.MoshiProvider
import m.a.a.json.PiamModule

class PiamSetup(piamSettings: PiamSettings,
                         piamBuilder: PiamBuilder,
                         piamController: PiamMessageReceiver,
                         moshi: MoshiProvider,
                         programmaticEventsTrigger: ProgrammaticEventStream) : PiamModule
