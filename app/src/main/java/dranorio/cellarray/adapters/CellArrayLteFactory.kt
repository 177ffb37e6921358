package dranorio.cellarray.adapters

import co.brimevio.plus.dranorio.messages.upstream.CellArrayLTEJsonAdapter
import com.squareup.moshi.Moshi

object CellArrayLteFactory : (Moshi) -> CellArrayLTEJsonAdapter {
    /**
     * Builds a new adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): CellArrayLTEJsonAdapter {
        return CellArrayLTEJsonAdapter(moshi)
    }
}
