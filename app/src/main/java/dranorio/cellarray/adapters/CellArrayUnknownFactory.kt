package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayUnknownJsonAdapter
import s.i.a.e0

object CellArrayUnknownFactory : (e0) -> CellArrayUnknownJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: e0): CellArrayUnknownJsonAdapter {
        return CellArrayUnknownJsonAdapter(moshi)
    }
}
