package app.ui.library

/** The click action of the library page's load-membership text button (SwitchableButton's mode 0). */
interface LoadMembershipAction : () -> Unit
