package cydalin.data.transfer.management

interface TransferStateListener {
    fun onTransferStateChange(state: TransferState)
}
