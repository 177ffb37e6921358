package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayLTEJsonAdapter
import s.i.a.e0

object CellArrayLteFactory : (e0) -> CellArrayLTEJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: e0): CellArrayLTEJsonAdapter {
        return CellArrayLTEJsonAdapter(moshi)
    }
}
