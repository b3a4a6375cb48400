/*
 * Renders the body of a dialog for editing an item count: optional title and info text, a numeric
 * field, and cancel and update buttons, plus a preview and a standalone form of the update check.
 * The field text and an error flag are remembered state shared by the field, its clear icon and
 * the update button. Every edit re-runs the regex and 0..maxCount check and sets the error flag,
 * which disables the update button. Submitting by the keyboard's Done action, the update button or
 * `f` runs the same check again and passes the parsed number to the update callback only when it
 * passes.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme
import app.theme.mergedTextStyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.configuration.ManualCountEditDialog
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import app.ui.showButton
import app.ui.localizedText

/**
 * The caller owns dismissal, because this composable only reports cancel through onCancelClick and
 * reports a valid count through onUpdateClick. It never closes or hides itself.
 */
@Composable
fun UpdateItemCountDialog(
    config: ManualCountEditDialog,
    dialogState: ManualEditDialogData,
    onCancelClick: () -> Unit,
    onUpdateClick: (updatedValue: Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The remember call has no key, so the field starts from dialogState.count once and a
        // later change to that count does not reset the typed text.
        var fieldValue by remember { mutableStateOf(TextFieldValue(text = dialogState.count.toString())) }
        // The error flag starts false and changes only through an edit or the clear icon.
        var showErrorMessage by remember { mutableStateOf(false) }

        // The same divider color draws the field borders, at 90% of its alpha when unfocused, and
        // the 1dp separator above the buttons.
        val dividerColor = config.dividerColor.colorOrPalette()

        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Title
            if (config.title.visible) {
                // The title is cut to one line with an ellipsis, and the info text below allows
                // two.
                Text(
                    text = config.title.localizedText(),
                    style = mergedTextStyle(LocalAppTheme.current.typography.title, config.title),
                    color = config.title.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(Modifier.height(6.dp))
            }

            // Information
            if (config.info.visible) {
                Text(
                    text = config.info.localizedText(),
                    style = mergedTextStyle(LocalAppTheme.current.typography.label, config.info),
                    color = config.info.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                Spacer(Modifier.height(6.dp))
            }

            val focusRequester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current

            // The key is a remembered FocusRequester, so this effect runs once when the dialog
            // enters composition. It focuses the field and asks for the soft keyboard, which may
            // be absent, hence the null-safe call.
            LaunchedEffect(focusRequester) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }

            // Value Input Field
            OutlinedTextField(
                value = fieldValue,
                onValueChange = { newTextFieldValue ->
                    val trimmed = newTextFieldValue.text

                    val isValid = trimmed.matches(inputRegex) &&
                            !trimmed.isBlank()
                            && trimmed.toInt() in 0..dialogState.maxCount

                    showErrorMessage = !isValid
                    fieldValue = newTextFieldValue
                },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .focusRequester(focusRequester)
                    // Select the whole text when the field gains focus
                    .onFocusChanged {
                        // This runs only when the field gains focus. It selects the whole text so
                        // the first keystroke replaces the prefilled count. For example, "7" gets
                        // selection 0..1 and typing 3 gives "3".
                        if (it.isFocused) {
                            val text = fieldValue.text
                            fieldValue = fieldValue.copy(
                                selection = TextRange(0, text.length)
                            )
                        }
                    },
                // Clears the entered value
                trailingIcon = {
                    if (fieldValue.text.isNotEmpty()) {
                        // The clear icon appears only while there is text. Clearing also sets the
                        // error flag, so update stays disabled until a valid number is typed.
                        IconButton(onClick = {
                            fieldValue = TextFieldValue()
                            showErrorMessage = true
                        }) {
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = null,
                                tint = config.title.color.colorOrPalette()
                            )
                        }
                    }
                },
                isError = showErrorMessage,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (fieldValue.text.matches(inputRegex) && !fieldValue.text.isBlank()) {
                        // The regex match comes before toInt, so parsing only sees zero or one to
                        // six digits. With maxCount 9, "12" parses but fails the range check, and
                        // "007" never matches the regex.
                        val updatedValue = fieldValue.text.toInt()
                        if (updatedValue in 0..dialogState.maxCount) {
                            // The text is parsed again here, giving the same value as
                            // updatedValue.
                            onUpdateClick.invoke(fieldValue.text.toInt())
                        }
                    }
                }),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    unfocusedBorderColor = dividerColor.copy(alpha = dividerColor.alpha * 0.9f),
                    textColor = config.title.color.colorOrPalette(),
                    focusedBorderColor = dividerColor,
                ),
            )
        }

        // A 1dp-high full-width spacer with a background acts as the horizontal rule between the
        // field area and the buttons.
        Spacer(Modifier.height(1.dp).fillMaxWidth().background(dividerColor))

        // Buttons
        Column(Modifier.padding(16.dp)) {
            Row(Modifier.fillMaxWidth()) {
                // Both buttons take weight 1f, so they split the row width equally around the 8dp
                // gap.
                showButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    config = config.cancelButton,
                    onClick = onCancelClick
                )

                Spacer(Modifier.width(8.dp))

                showButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    config = config.updateButton,
                    onClick = {
                        if (fieldValue.text.matches(inputRegex) && !fieldValue.text.isBlank()) {
                            // The click repeats the full regex and range check, separately from
                            // the enabled flag, before reporting the count.
                            val updatedValue = fieldValue.text.toInt()
                            if (updatedValue in 0..dialogState.maxCount) {
                                onUpdateClick.invoke(fieldValue.text.toInt())
                            }
                        }
                    },
                    enabled = !showErrorMessage,
                )
            }
        }
    }
}

@Composable
fun UpdateItemCountDialogPreview() {
    // The preview takes its dialog styling from a default MultipleScanningMode and places it on a
    // gray backdrop, inside a rounded sheet.
    val dialog = MultipleScanningMode().manualCountEditDialog
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Gray),
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(dialog.sheetColor.colorOrPalette())
        ) {
            val data = ManualEditDialogData("", 7, 9)
            UpdateItemCountDialog(
                config = dialog,
                dialogState = data,
                onCancelClick = {},
                onUpdateClick = {}
            )
        }
    }
}

/**
 * Accepts 0, or one to six digits with no leading zero, so the largest accepted text is 999999 and the
 * toInt() calls after a match cannot overflow. Blank or signed input never matches.
 */
private val inputRegex: Regex = """^(0|[1-9][0-9]{0,5})$""".toRegex()

/**
 * The update button's step as the task runner calls it: the typed count goes to [onUpdateClick]
 * when it passes the same checks as the button's own click.
 */
internal fun f(fieldValue: androidx.compose.runtime.a0_2<*>, dialogState: ManualEditDialogData, onUpdateClick: (Any?) -> Unit) {
    // The wrapper's value is cast to TextFieldValue, and any other type throws ClassCastException
    // here.
    val text = (fieldValue.value as TextFieldValue).text
    // Short-circuit order keeps toInt behind the regex match, and the range bound comes from
    // dialogState.maxCount, as in the dialog.
    if (text.matches(inputRegex) && !text.isBlank() && text.toInt() in 0..dialogState.maxCount) {
        // The callback takes Any?, so the count is passed as a boxed Int.
        onUpdateClick(text.toInt())
    }
}
