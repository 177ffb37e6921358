package co.brimevio.plus.messages.common

import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/** Reads and writes [ApplicationDetail] by its `@Json` names. */
class ApplicationDetailJsonAdapter(moshi: Moshi) :
        ReflectiveJsonAdapter<ApplicationDetail>(moshi, ApplicationDetail::class.java)
