/*
 * Holds one choosable data type: id, name, icon resource and selection flag.
 */
package mt.cydalin.mobiletrans.datapermission

data class ChooseDataTypeBean(
    val id: Int,
    val name: String,
    val iconRes: Int,
    var isSelected: Boolean = false
)
