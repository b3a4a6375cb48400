/*
 * Replaces state.detection with the result of applying mapping to the given detection.
 */
package app.vin

internal fun applyMappingCoroutine(
    mapping: (DetectionResult) -> DetectionResult,
    detection: DetectionResult,
    state: PolygonState
) {
    state.detection = mapping(detection)
}
