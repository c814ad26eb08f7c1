package app.search

/** Handle of a search field; the home search takes one and needs no members of it. */
class SearchController
