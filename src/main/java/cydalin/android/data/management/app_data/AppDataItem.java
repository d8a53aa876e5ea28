package cydalin.android.data.management.app_data;

import cydalin.android.data.management.image.ImageItem;

public class AppDataItem extends ImageItem {
    public boolean isWhatsApp = true;//true means WhatsApp data, false means WhatsApp Business data
    /**
     * Set true only by the API 26+ scan, which then keeps just the checked entries.
     */
    public boolean isChecked = false;
}
