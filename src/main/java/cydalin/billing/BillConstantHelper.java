package cydalin.billing;

/**
 * The store product ids of phone transfer (mtSku) and of the full feature (mtWaWbSku).
 */
public class BillConstantHelper {
    public static String mtSku = BillingConstants.SKU_GOLD_YEARLY;
    public static String mtWaWbSku = BillingConstants.SKU_PACKAGE_PRICE;

    public static String getMtSku() {
        return mtSku;
    }

    public static String getMtWaWbSku() {
        return mtWaWbSku;
    }
}
