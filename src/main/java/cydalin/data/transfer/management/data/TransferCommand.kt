/*
 * Defines two transfer command constants, each given a string equal to its own name.
 */
package cydalin.data.transfer.management.data

public enum class TransferCommand(name: String) {
    DATA_TYPE("DATA_TYPE"),
    TRANSFER("TRANSFER")
}
