package app.model

/** A tile of a card list: the home feed's category chips. */
typealias CardItem = app.config.CategoryChip
