package dranorio

import co.brimevio.plus.dranorio.DranorioInitializer
import co.brimevio.plus.dranorio.messages.upstream.BootCompletedMessage
import app.log.BrimevioLog
import utils.restartTasks

internal class BootCompletedHandler(private val initializer: DranorioInitializer.Startup) : (Boolean) -> Unit {
    override fun invoke(booted: Boolean) {
        BrimevioLog.i("Dranorio", "Device boot detected, reporting event to server")

        // The boot event is queued for upstream before tasks are restarted.
        initializer.parent.dranorioComponent.upstreamManager().prepareMessage(BootCompletedMessage())

        // Restarts the Dranorio and Geofence task groups; the booted value is never read.
        initializer.parent.dranorioComponent
            .coreComponent().taskScheduler().restartTasks(arrayOf("Dranorio", "Geofence"))
    }
}
