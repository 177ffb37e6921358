package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayGSMJsonAdapter
import com.squareup.moshi.Moshi

object CellArrayGsmFactory : (Moshi) -> CellArrayGSMJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): CellArrayGSMJsonAdapter {
        return CellArrayGSMJsonAdapter(moshi)
    }
}
