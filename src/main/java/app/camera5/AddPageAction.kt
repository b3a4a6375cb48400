/*
 * Page command that holds a current page id and prints it in a short Add form.
 */
package app.camera5

data class AddPageAction(val currentPageId : String) : PageCommand {
    override fun toString(): String = "Add(currentPageId=$currentPageId)"
}
