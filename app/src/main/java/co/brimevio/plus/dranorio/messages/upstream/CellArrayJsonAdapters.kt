package co.brimevio.plus.dranorio.messages.upstream

import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/** JSON adapter of [CellArrayGSM] (reflective, see [ReflectiveJsonAdapter]). */
class CellArrayGSMJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<CellArrayGSM>(moshi, CellArrayGSM::class.java)

/** JSON adapter of [CellArrayCDMA]. */
class CellArrayCDMAJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<CellArrayCDMA>(moshi, CellArrayCDMA::class.java)

/** JSON adapter of [CellArrayLTE]. */
class CellArrayLTEJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<CellArrayLTE>(moshi, CellArrayLTE::class.java)

/** JSON adapter of [CellArrayWCDMA]. */
class CellArrayWCDMAJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<CellArrayWCDMA>(moshi, CellArrayWCDMA::class.java)

/** JSON adapter of [CellArrayUnknown]. */
class CellArrayUnknownJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<CellArrayUnknown>(moshi, CellArrayUnknown::class.java)
