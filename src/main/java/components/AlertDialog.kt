package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.style.ScannerDimens

/**
 * A dialog over a modal overlay in modalOverlayColor; a tap on the overlay calls onDismiss. Nothing
 * is shown while isVisible is false.
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    modalOverlayColor: Color = Color(0x99000000),
    containerColor: Color = Color.White,
    contentAlignment: Alignment = Alignment.BottomCenter,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (!isVisible) return
    Box(Modifier.fillMaxSize().background(modalOverlayColor).clickable(onClick = onDismiss), contentAlignment = contentAlignment) {
        Box(modifier.background(containerColor, RoundedCornerShape(ScannerDimens.cornerRadius))) {
            content()
        }
    }
}
