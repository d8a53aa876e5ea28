package cydalin.base.data.management

/** The check-box images of a selection page: all chosen, and none chosen. */
interface ICheckStateResource {
    val allSelectResource: Int
        get() = SelectState.ALL.imgResource

    fun getNoneSelectResource(): Int = SelectState.None.imgResource
}
