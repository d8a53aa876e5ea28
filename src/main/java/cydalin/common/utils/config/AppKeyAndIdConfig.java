package cydalin.common.utils.config;

/**
 * The app's identity at the account server: its product id there, and whether its users have a
 * website account (wsid) that orders bought on the website are kept under.
 */
public class AppKeyAndIdConfig {
    private static final AppKeyAndIdConfig INSTANCE = new AppKeyAndIdConfig();

    /** No product id at the account server is configured in this build. */
    private final String APP_ID = "0";
    private final boolean hasWsid = true;

    public static AppKeyAndIdConfig getInstance() {
        return INSTANCE;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public boolean isHasWsid() {
        return hasWsid;
    }
}
