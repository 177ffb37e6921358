package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayCDMAJsonAdapter
import s.i.a.e0

object CellArrayCdmaFactory : (e0) -> CellArrayCDMAJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: e0): CellArrayCDMAJsonAdapter {
        return CellArrayCDMAJsonAdapter(moshi)
    }
}
