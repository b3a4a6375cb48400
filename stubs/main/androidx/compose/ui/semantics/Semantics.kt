// Stand-in for Compose UI's semantics (Compose for Android is not served): the properties that a
// semantics block sets are kept on the node (text, content description, state, role, test tag, click
// action), so that tests can find nodes and act on them. SemanticsPropertiesKt holds the setters under
// their obfuscated names, as the Kotlin and Java code reads the facade.
@file:JvmName("SemanticsPropertiesFacade")

package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import kotlin.reflect.KProperty

class SemanticsPropertyKey<T>(val name: String, val mergePolicy: (T?, T) -> T? = { parent, _ -> parent }) {
    operator fun getValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>): T =
        throw UnsupportedOperationException("You cannot retrieve a semantics property directly")

    operator fun setValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>, value: T) {
        thisRef[this] = value
    }

    override fun toString() = "SemanticsPropertyKey: $name"

    /** Sets this property on [receiver] (the key's setter under its obfuscated name). */
    fun a(receiver: SemanticsPropertyReceiver, value: T) {
        receiver[this] = value
    }
}

interface SemanticsPropertyReceiver {
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}

/** The properties set on one node. */
class SemanticsConfiguration : SemanticsPropertyReceiver, Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>> {
    private val props = LinkedHashMap<SemanticsPropertyKey<*>, Any?>()
    var isMergingSemanticsOfDescendants = false
    var isClearingSemantics = false

    override fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        props[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: SemanticsPropertyKey<T>): T = props[key] as T

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(key: SemanticsPropertyKey<T>): T? = props[key] as T?

    operator fun <T> contains(key: SemanticsPropertyKey<T>): Boolean = props.containsKey(key)

    override fun iterator() = props.entries.iterator()

    override fun toString() = props.entries.joinToString { "${it.key.name}=${it.value}" }
}

/** A modifier element that adds semantics properties. */
interface SemanticsModifier : Modifier.Element {
    fun applyTo(config: SemanticsConfiguration)
}

class AppendedSemanticsElement(
    val mergeDescendants: Boolean,
    val properties: SemanticsPropertyReceiver.() -> Unit,
) : SemanticsModifier {
    override fun applyTo(config: SemanticsConfiguration) {
        if (mergeDescendants) config.isMergingSemanticsOfDescendants = true
        config.properties()
    }
}

class ClearAndSetSemanticsElement(val properties: SemanticsPropertyReceiver.() -> Unit) : SemanticsModifier {
    override fun applyTo(config: SemanticsConfiguration) {
        config.isClearingSemantics = true
        config.properties()
    }
}

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    this.then(AppendedSemanticsElement(mergeDescendants, properties))

fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    this.then(ClearAndSetSemanticsElement(properties))

class AccessibilityAction<T : Function<Boolean>>(val label: String?, val action: T?)

class CustomAccessibilityAction(val label: String, val action: () -> Boolean)

@JvmInline
value class Role private constructor(val value: Int) {
    override fun toString() = when (this) {
        Button -> "Button"
        Checkbox -> "Checkbox"
        Switch -> "Switch"
        RadioButton -> "RadioButton"
        Tab -> "Tab"
        Image -> "Image"
        DropdownList -> "DropdownList"
        else -> "Unknown"
    }

    companion object {
        val Button = Role(0)
        val Checkbox = Role(1)
        val Switch = Role(2)
        val RadioButton = Role(3)
        val Tab = Role(4)
        val Image = Role(5)
        val DropdownList = Role(6)
    }
}

enum class LiveRegionMode { Polite, Assertive }

object SemanticsProperties {
    val ContentDescription = SemanticsPropertyKey<List<String>>("ContentDescription")
    val StateDescription = SemanticsPropertyKey<String>("StateDescription")
    val Role = SemanticsPropertyKey<Role>("Role")
    val TestTag = SemanticsPropertyKey<String>("TestTag")
    val Text = SemanticsPropertyKey<List<AnnotatedString>>("Text")
    val Heading = SemanticsPropertyKey<Unit>("Heading")
    val Disabled = SemanticsPropertyKey<Unit>("Disabled")
    val Selected = SemanticsPropertyKey<Boolean>("Selected")
    val Focused = SemanticsPropertyKey<Boolean>("Focused")
    val IsTraversalGroup = SemanticsPropertyKey<Boolean>("IsTraversalGroup")
    val TraversalIndex = SemanticsPropertyKey<Float>("TraversalIndex")
    val LiveRegion = SemanticsPropertyKey<LiveRegionMode>("LiveRegion")
    val PaneTitle = SemanticsPropertyKey<String>("PaneTitle")
    val InvisibleToUser = SemanticsPropertyKey<Unit>("InvisibleToUser")
    val TestTagsAsResourceId = SemanticsPropertyKey<Boolean>("TestTagsAsResourceId")

    /** IsTraversalGroup under its obfuscated name. */
    @JvmField val k = IsTraversalGroup
}

/** The facade's setters under their obfuscated names: b content description, c role, d state description, e test tag, g traversal index. */
object SemanticsPropertiesKt {
    @JvmStatic fun b(receiver: SemanticsPropertyReceiver, label: String?) { if (label != null) receiver.contentDescription = label }
    @JvmStatic fun c(receiver: SemanticsPropertyReceiver, role: Int) { receiver.role = U1.h_2(role).role }
    @JvmStatic fun d(receiver: SemanticsPropertyReceiver, state: String) { receiver.stateDescription = state }
    @JvmStatic fun e(receiver: SemanticsPropertyReceiver, tag: String) { receiver.testTag = tag }
    @JvmStatic fun g(receiver: SemanticsPropertyReceiver, index: Float) { receiver.traversalIndex = index }
}

object SemanticsActions {
    val OnClick = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("OnClick")
    val OnLongClick = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("OnLongClick")
    val CustomActions = SemanticsPropertyKey<List<CustomAccessibilityAction>>("CustomActions")
    val Dismiss = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("Dismiss")
    val Expand = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("Expand")
    val Collapse = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("Collapse")
}

var SemanticsPropertyReceiver.contentDescription: String
    get() = throw UnsupportedOperationException()
    set(value) {
        set(SemanticsProperties.ContentDescription, listOf(value))
    }

var SemanticsPropertyReceiver.stateDescription by SemanticsProperties.StateDescription
var SemanticsPropertyReceiver.role by SemanticsProperties.Role
var SemanticsPropertyReceiver.testTag by SemanticsProperties.TestTag
var SemanticsPropertyReceiver.isTraversalGroup by SemanticsProperties.IsTraversalGroup
var SemanticsPropertyReceiver.traversalIndex by SemanticsProperties.TraversalIndex
var SemanticsPropertyReceiver.liveRegion by SemanticsProperties.LiveRegion
var SemanticsPropertyReceiver.paneTitle by SemanticsProperties.PaneTitle
var SemanticsPropertyReceiver.selected by SemanticsProperties.Selected
var SemanticsPropertyReceiver.focused by SemanticsProperties.Focused
var SemanticsPropertyReceiver.testTagsAsResourceId by SemanticsProperties.TestTagsAsResourceId
var SemanticsPropertyReceiver.customActions by SemanticsActions.CustomActions
var SemanticsPropertyReceiver.text: AnnotatedString
    get() = throw UnsupportedOperationException()
    set(value) {
        set(SemanticsProperties.Text, listOf(value))
    }

fun SemanticsPropertyReceiver.heading() = set(SemanticsProperties.Heading, Unit)
fun SemanticsPropertyReceiver.disabled() = set(SemanticsProperties.Disabled, Unit)
fun SemanticsPropertyReceiver.invisibleToUser() = set(SemanticsProperties.InvisibleToUser, Unit)

fun SemanticsPropertyReceiver.onClick(label: String? = null, action: (() -> Boolean)?) =
    set(SemanticsActions.OnClick, AccessibilityAction(label, action))

fun SemanticsPropertyReceiver.onLongClick(label: String? = null, action: (() -> Boolean)?) =
    set(SemanticsActions.OnLongClick, AccessibilityAction(label, action))

fun SemanticsPropertyReceiver.dismiss(label: String? = null, action: (() -> Boolean)?) =
    set(SemanticsActions.Dismiss, AccessibilityAction(label, action))

fun SemanticsPropertyReceiver.expand(label: String? = null, action: (() -> Boolean)?) =
    set(SemanticsActions.Expand, AccessibilityAction(label, action))

fun SemanticsPropertyReceiver.collapse(label: String? = null, action: (() -> Boolean)?) =
    set(SemanticsActions.Collapse, AccessibilityAction(label, action))

fun Modifier.testTag(tag: String): Modifier = semantics { testTag = tag }
