/*
 * A SourceMetadata subtype that adds no fields or methods of its own.
 */
package app.stream;

import app.scan.ui.SourceMetadata;

public final class ClosableResource extends SourceMetadata {
}
