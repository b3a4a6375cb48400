package app.textpattern

import io.gallero.sdk.textpattern.TextPatternScannerResult
import io.gallero.sdk.textpattern.WordBox
import io.gallero.sdk.vin.VinScannerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The word boxes of each scan result on [upstream]: kind 0 reads text pattern results, any other
 * kind VIN results (their text result's boxes). Other values on the flow, such as failures, give
 * no boxes.
 */
class WordBoxesFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<List<WordBox>> {
    override suspend fun collect(collector: FlowCollector<List<WordBox>>) = upstream.collect { value ->
        if (kind == 0) {
            if (value is TextPatternScannerResult) collector.emit(value.wordBoxes)
        } else {
            if (value is VinScannerResult) collector.emit(value.textResult.wordBoxes)
        }
    }
}
