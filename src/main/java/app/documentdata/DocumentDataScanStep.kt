package app.documentdata

/**
 * The document data extractor's state: empty before the first result, scanning, one of four error
 * states that show an alert, or a result.
 */
sealed interface DocumentDataScanStep

object EmptyDetectionState : DocumentDataScanStep

object ErrorDocumentState : DocumentDataScanStep

object UnacceptableDocumentState : DocumentDataScanStep

object UnknownDocumentState : DocumentDataScanStep

object GenericErrorState : DocumentDataScanStep
