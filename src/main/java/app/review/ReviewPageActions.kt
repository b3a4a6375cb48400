package app.review

// The review screen's actions, taken by the view model's dispatchAction. Selecting a page by its
// index is IndexHolder.

/** Rotates the current page. */
object RotatePage : PageKey

/** Retakes the current page with the camera. */
object RetakePage : PageKey

/** Opens the current page in the cropping screen. */
object CropPage : PageKey

/** Opens the reorder screen. */
object ReorderPages : PageKey

/** Asks whether to delete the current page. */
object DeletePage : PageKey

/** Asks whether to delete every page. */
object DeleteAllPages : PageKey

/** Goes back to the camera to add a page. */
object AddPage : PageKey

/** Shows the previous page. */
object PreviousPage : PageKey

/** Shows the next page. */
object NextPage : PageKey

/** Shows the current page zoomed. */
object OpenPage : PageKey

/** Closes the zoomed page. */
object ClosePage : PageKey

/** Submits the pages and ends the flow. */
object SubmitPages : PageKey

/** The back button or the top bar's back: closes the zoomed page, or leaves the review. */
object BackPressed : PageKey
