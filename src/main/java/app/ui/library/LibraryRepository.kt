package app.ui.library

/** The paged posts of one library and its post reports. */
typealias LibraryRepository = PagedListViewModel
