package app.review

import androidx.activity.compose.ManagedActivityResultLauncher

class PhotoPickerAction(
    private val photoLauncher: ManagedActivityResultLauncher<String, android.net.Uri?>,
    private val kind: Int,
) : () -> Unit {
    // Every kind opens the same image picker
    override operator fun invoke(): Unit {
        photoLauncher.launch("image/*")
    }
}
