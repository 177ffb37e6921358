package utils

import co.brimevio.plus.dranorio.CollectorSettings
import dranorio.DranorioCollector
import m.a.a.json.SdkConfig

/** Config key of the settings of [collector]. */
fun collectorSettingsKey(collector: DranorioCollector) = "dranorio_collector_${collector.collectorName}"

/**
 * The settings [collector] runs with: the JSON stored under [collectorSettingsKey], or the
 * collector's defaults when none (or nothing readable) is stored.
 */
fun SdkConfig.getCollectorSettings(collector: DranorioCollector): CollectorSettings =
    readValue(collectorSettingsKey(collector), CollectorSettings::class.java, collector.defaultSettings)
