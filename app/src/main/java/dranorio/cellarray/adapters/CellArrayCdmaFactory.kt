package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayCDMAJsonAdapter
import com.squareup.moshi.Moshi

object CellArrayCdmaFactory : (Moshi) -> CellArrayCDMAJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): CellArrayCDMAJsonAdapter {
        return CellArrayCDMAJsonAdapter(moshi)
    }
}
