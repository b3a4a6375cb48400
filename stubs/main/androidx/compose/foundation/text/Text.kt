// Stand-in for Compose foundation's text (Compose for Android is not served): BasicText emits a node that
// keeps its text in the semantics; BasicTextField keeps the value and its change handler.
@file:JvmName("BasicTextKt")

package androidx.compose.foundation.text

import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow

/** The text of a node, with its style. */
class TextElement(val text: AnnotatedString, val style: TextStyle) : SemanticsModifier {
    /**
     * Nothing is measured, so style, overflow, softWrap and the line limits have no effect here.
     */
    override fun applyTo(config: SemanticsConfiguration) {
        config[SemanticsProperties.Text] = listOf(text)
    }
}

/** An editable text: its value and what to call when a test or the user types. */
class TextFieldElement(val value: String, val onValueChange: (String) -> Unit) : SemanticsModifier {
    /**
     * Stored under Text, whereas a Compose text field reports its value as EditableText.
     */
    override fun applyTo(config: SemanticsConfiguration) {
        config[SemanticsProperties.Text] = listOf(AnnotatedString(value))
    }
}

@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) = BasicText(AnnotatedString(text), modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines)

@Composable
fun BasicText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // onTextLayout is never called, since no text layout is made here; Compose calls it after each
    // text layout.
    Layout(modifier = modifier.then(TextElement(text, style)), measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun BasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) {
    // The decoration box is given an empty inner field, so no editable text is composed inside it,
    // unlike Compose's text field.
    Layout(
        content = { decorationBox {} },
        modifier = modifier.then(TextFieldElement(value, onValueChange)),
        measurePolicy = EmptyMeasurePolicy,
    )
}

@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) = BasicTextField(value.text, { onValueChange(value.copy(text = it)) }, modifier, enabled, readOnly, textStyle, keyboardOptions,
    keyboardActions, singleLine, maxLines, minLines, visualTransformation, decorationBox)

@Immutable
data class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
) {
    companion object {
        val Default = KeyboardOptions()
    }
}

interface KeyboardActionScope {
    fun defaultKeyboardAction(imeAction: ImeAction)
}

class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null,
) {
    companion object {
        val Default = KeyboardActions()
    }
}
