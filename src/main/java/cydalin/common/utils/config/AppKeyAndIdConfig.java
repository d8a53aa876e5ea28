package cydalin.common.utils.config;

/**
 * The app's identity at the account server: whether its users have a website account (wsid) that
 * orders bought on the website are kept under.
 */
public class AppKeyAndIdConfig {
    private static final AppKeyAndIdConfig INSTANCE = new AppKeyAndIdConfig();

    private final boolean hasWsid = true;

    public static AppKeyAndIdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHasWsid() {
        return hasWsid;
    }
}
