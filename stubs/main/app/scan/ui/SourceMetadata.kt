// Stand-in for coil's image source metadata base (coil is served as an Android library only), under
// the name app/stream's ClosableResource and CodedHolder extend.
package app.scan.ui

abstract class SourceMetadata
