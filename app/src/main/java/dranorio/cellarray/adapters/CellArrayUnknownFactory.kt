package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayUnknownJsonAdapter
import com.squareup.moshi.Moshi

object CellArrayUnknownFactory : (Moshi) -> CellArrayUnknownJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): CellArrayUnknownJsonAdapter {
        return CellArrayUnknownJsonAdapter(moshi)
    }
}
