package app.main

/** The dialog button labels under the names ButtonComposables wraps them by, in TextButtonLabel's order. */
internal object ButtonLabels {
    @JvmField val confirm = TextButtonLabel.labelOne
    @JvmField val cancel = TextButtonLabel.labelTwo
    @JvmField val retry = TextButtonLabel.labelThree
    @JvmField val dismiss = TextButtonLabel.labelFour
    @JvmField val tertiary = TextButtonLabel.labelFive
    @JvmField val neutral = TextButtonLabel.labelSix
}
