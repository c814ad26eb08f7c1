package app.account.delete

/** The delete dialog's view model under the name its parts use. */
typealias AuthRepository = ReauthViewModel
