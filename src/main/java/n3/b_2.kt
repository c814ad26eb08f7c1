package n3

/** Builds the app's deep link of a library page (`bml://library/<id>`, the form LinkHandler reads). */
object b_2 {
    fun k(libraryId: Int): String = "bml://library/$libraryId"
}
