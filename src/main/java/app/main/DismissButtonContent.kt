package app.main

/** The dialog's cancel button (MenuContent kind 1) under the name the create-account screen builds it by. */
typealias DismissButtonContent = MenuContent
