package dranorio.tasks

/** The collection task (see [co.brimevio.plus.dranorio.tasks.DranorioCollectionTask]). */
typealias DranorioCollectionTask = co.brimevio.plus.dranorio.tasks.DranorioCollectionTask
