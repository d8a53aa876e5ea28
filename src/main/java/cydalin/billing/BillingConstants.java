/*
 * Holds the product id strings of subscriptions; ValidTimeUtil.updatePurchaseTime decides which
 * validity periods a purchase extends by matching substrings of these ids, such as wa_, wb_ and
 * mt. The private constructor prevents instances.
 */
package cydalin.billing;

public final class BillingConstants {
  /**
   * These first four ids are not final and can be reassigned at runtime, unlike the rest.
   */
  public static String SKU_SUS_YEARLY = "mobiletrans_app_3.99_android";
  public static String SKU_GOLD_YEARLY = "mobiletrans_app";
  public static String SKU_SUS_YEARLY_OF_WUTSAPPER_1499 = "wa_14.99_whatsapp_annual_subscription";
  public static String SKU_SUS_YEARLY_OF_WUTSAPPER_2999 = "wa_23.99_whatsapp_annual_subscription";


  public static final String SKU_SUS_YEARLY_FACE_TO_FACE = "mobiletrans_app_4.99_android";
  public static final String SKU_WA_ADD = "wa_add_whatsapp_18.99_subscription";    // WA增值订阅
  /**
   * This id contains wb_add, so updatePurchaseTime extends only the WB period for it.
   */
  public static final String SKU_WB_ADD = "wb_add_whatsapp_19.99_subscription";    // WB增值订阅
  public static final String SKU_WA_AND_MT_PACKAGE = "wa_mt_whatsapp_22.99_subscription";
  /**
   * This id contains wa_wb_ and mt, so updatePurchaseTime extends the WA, WB and phone-transfer
   * periods together.
   */
  public static final String SKU_PACKAGE_PRICE = "wa_wb_mt_whatsapp_annual_subscription";
  public static final String SKU_SUS_YEARLY_OF_WUTSAPPER_WB = "wb_whatsapp_annual_subscription";

  public static final String SKU_SUS_YEARLY_OF_WUTSAPPER = "whatsapp_annual_subscription";

  public static final String SKU_WA_TEST1 = "whatsapp_annual_subscription_ab";

  public static final String SKU_WB_TEST2 = "wb_whatsapp_annual_subscription_ab";

  public static final String SKU_PT_TEST1 = "mobiletrans_app_android_ab";           // PT
  public static final String SKU_PT_WA_TEST1 = "wa_mt_whatsapp_subscription_ab";    // PT+WA

  private BillingConstants() {

  }

   public static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
