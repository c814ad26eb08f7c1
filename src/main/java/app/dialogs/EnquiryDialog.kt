/*
 * Shows a library's enquiry form and reacts to the view model's state. While SENDING, sending is
 * disabled. On SENT it shows a toast and closes. Any other non-null state is shown as a toast
 * text. Each handled state is reset to null.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.showToast
import enquiry.EnquiryViewModel

/** Enquiry form of a library: name, phone and a message, sent with POST enquiries. */
@Composable
fun EnquiryDialog(libraryId: Int, libraryName: String, token: String?, onDismiss: () -> Unit, vm: EnquiryViewModel?) {
    // A view model passed in wins; otherwise the composition's owner supplies one.
    val viewModel = vm ?: viewModel<EnquiryViewModel>()
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    // The fields survive recomposition but are lost when the dialog leaves the composition.
    val name = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    // Keyed on state, so the effect runs on each change. The reset to null lets the same message
    // show again on a later failure.
    LaunchedEffect(state) {
        when (val s = state) {
            null, EnquiryViewModel.SENDING -> Unit
            EnquiryViewModel.SENT -> { showToast(context, "Enquiry bhej di gayi"); viewModel.state.value = null; onDismiss() }
            else -> { showToast(context, s); viewModel.state.value = null }
        }
    }
    // Both disables the send button and switches its label.
    val sending = state == EnquiryViewModel.SENDING
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Enquiry: $libraryName") },
        text = {
            Column {
                // The name is trimmed only on send, so spaces stay visible while typing.
                OutlinedTextField(name.value, { name.value = it }, label = { Text("Naam") }, singleLine = true)
                Spacer(Modifier.height(8.dp))
                // Keeps digits only, at most 10: "+91 98765-43210" becomes 9198765432.
                OutlinedTextField(phone.value, { phone.value = it.filter(Char::isDigit).take(10) }, label = { Text("Phone") }, singleLine = true)
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(message.value, { message.value = it }, label = { Text("Message") })
            }
        },
        confirmButton = {
            TextButton(
                onClick = { viewModel.submit(token, libraryId, name.value.trim(), phone.value, message.value.trim()) },
                enabled = !sending && name.value.isNotBlank() && phone.value.length == 10,
            ) { Text(if (sending) "Bhej rahe..." else "Bhejein") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
