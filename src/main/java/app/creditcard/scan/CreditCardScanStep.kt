package app.creditcard.scan

/**
 * The credit card scanner's state: searching for a card, scanning it, paused (CameraHost), or a
 * result on the overlay.
 */
sealed interface CreditCardScanStep

object CardSearchingStep : CreditCardScanStep

object CameraHost : CreditCardScanStep
