package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayWCDMAJsonAdapter
import com.squareup.moshi.Moshi

object CellArrayWcdmaFactory : (Moshi) -> CellArrayWCDMAJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): CellArrayWCDMAJsonAdapter {
        return CellArrayWCDMAJsonAdapter(moshi)
    }
}
