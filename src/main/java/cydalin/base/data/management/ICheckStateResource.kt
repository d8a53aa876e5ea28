package cydalin.base.data.management

import mt.cydalin.mobiletrans.R

/** The check-box images of a selection page, one for each SelectState. */
interface ICheckStateResource {
    val allSelectResource: Int
        get() = R.mipmap.ic_check_on

    fun getNoneSelectResource(): Int = R.mipmap.ic_check_off

    fun getSectionSelectResource(): Int = R.mipmap.ic_check_half

    fun SelectState.getImgResource(): Int = when (this) {
        SelectState.ALL -> allSelectResource
        SelectState.Section -> getSectionSelectResource()
        SelectState.None -> getNoneSelectResource()
    }
}
