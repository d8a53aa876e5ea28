package cydalin.common.utils.firebase.enity

/**
 * The look of a paywall as the remote configuration hands it out. A colour is "#AARRGGBB" or
 * "#RRGGBB" text; a background is one colour, or two for a top-to-bottom gradient, with a corner
 * radius in dp.
 */
data class PromotionStyleV2(
    val style: String = "default",
    val off50: Boolean = false,
    val headerOffset: Int = -36,
    val backColor: String = "#FF262942",
    val title: Text = Text("#FF262942"),
    val titleOff50: Text = Text("#FFC60B43"),
    val background: Background = Background(listOf("#FFFFFFFF")),
    val bottom: Bottom = Bottom(),
    val buy: Buy = Buy(),
    val discountEnds: DiscountEnds = DiscountEnds(),
    val product: Product = Product(),
) {
    data class Text(val textColor: String?)

    data class Background(val colors: List<String>, val radius: Int = 0)

    data class Bottom(
        val background: Background = Background(listOf("#FFFFFFFF")),
        val mask: Background = Background(listOf("#00FFFFFF", "#FFFFFFFF")),
    )

    data class Button(val background: Background?)

    data class Buy(
        val normal: Button? = Button(Background(listOf("#FF0179F1"), 24)),
        val selected: Button? = Button(Background(listOf("#FF005BB8"), 24)),
        val tip: Text = Text("#FF8A8F99"),
    )

    data class DiscountEnds(
        val background: Background = Background(listOf("#FFFFF1F4"), 8),
        val endsIn: Text = Text("#FFC60B43"),
        val time: Time = Time(),
    )

    data class Time(
        val background: Background = Background(listOf("#FFC60B43"), 4),
        val textColor: String = "#FFFFFFFF",
    )

    data class Product(
        val normal: Background = Background(listOf("#FFFFFFFF"), 12),
        val selected: Background = Background(listOf("#FFD8EFFF"), 12),
    )
}
