package app.account.delete

// Dismissal is ignored while the UI is blocked.
internal fun dismissAction(uiBlocked: Boolean, onDismiss: () -> Unit): () -> Unit = {
    if (!uiBlocked) {
        // uiBlocked is captured when the lambda is built, so rebuild it when blocking changes.
        onDismiss()
    }
}
