package app.navigation

/** Builds the app's deep link of a library page (`bml://library/<id>`, the form LinkHandler reads). */
object LibraryDeepLink {
    fun of(libraryId: Int): String = "bml://library/$libraryId"
}
