package cydalin.data.transfer.management

/** States of the link between the two phones, as TransferManager tells its listeners. */
enum class TransferState {
    ConnectSuccess,
    Disconnect,
}
