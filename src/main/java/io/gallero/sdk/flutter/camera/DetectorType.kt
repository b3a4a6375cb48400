/*
 * Lists the four detector kinds as lowercase constants, so each name() is lowercase as well.
 */
package io.gallero.sdk.flutter.camera

enum class DetectorType {
  barcode,
  mrz,
  document,
  payform
}
