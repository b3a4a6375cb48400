/*
 * Adapts a Document into a function that hands any given block to its processAndSave.
 */
package io.gallero.sdk.docprocessing

internal class DocumentProcessAndSaveReference(
        private val _this: Document
) : Function1<() -> Any?, Any?> by ({ block -> _this.processAndSave(block) })
