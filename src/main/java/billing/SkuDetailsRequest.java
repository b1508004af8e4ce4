package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * @apiNote SkuDetails请求方式
 */
public class SkuDetailsRequest {

    public String oldSku;

    public String accountId;

    public boolean subscription;

    public boolean vrMode;

    public int mode;

    public String type;

    public String sku;

    public ArrayList<SkuDetails> skuDetailsList;

    /**
     * The options argument is ignored; mode starts at 0 and the other fields at Java defaults.
     */
    public SkuDetailsRequest(SkuDetailsOptions skuDetailsOptions) {
        mode = 0;
    }
}
