package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayGSMJsonAdapter
import s.i.a.e0

object CellArrayGsmFactory : (e0) -> CellArrayGSMJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: e0): CellArrayGSMJsonAdapter {
        return CellArrayGSMJsonAdapter(moshi)
    }
}
