/*
 * Mutable holder for data type names and a transfer mode, both empty by default.
 */
package cydalin.data.transfer.management.bean

data class DataTypeInfo(
    var dataTypes: List<String> = listOf(),
    var transferMode: String = "",
)
