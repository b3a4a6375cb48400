package io.gallero.sdk.document.ui

import io.gallero.sdk.ui.IFinderViewController

/**
 * The finder of a document scanner view.
 */
interface IDocumentFinderViewController : IFinderViewController
