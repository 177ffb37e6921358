package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayWCDMAJsonAdapter
import s.i.a.e0

object CellArrayWcdmaFactory : (e0) -> CellArrayWCDMAJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: e0): CellArrayWCDMAJsonAdapter {
        return CellArrayWCDMAJsonAdapter(moshi)
    }
}
