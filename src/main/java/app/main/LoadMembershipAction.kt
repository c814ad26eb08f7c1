package app.main

/** The date picker's confirm button (ScreenContent kind 2) under the name the create-account screen builds it by. */
typealias LoadMembershipAction = ScreenContent
