package cydalin.data.transfer.management;

/**
 * The newer screens' name for the transfer progress: it is the engine's one
 * (com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp).
 */
public final class TransferProgressHelp {
    private TransferProgressHelp() {
    }

    public static com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp getInstance() {
        return com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp.getInstance();
    }
}
