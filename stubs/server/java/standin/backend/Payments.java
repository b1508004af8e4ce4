// Stand-in for the app's backend server: the product list of the data file, Google Play orders
// (payment/gp-checkout) and the cash-buy coin query (the bare /api/v1 path). Products with payment_type 1 are
// bought with coins (task/create), those with payment_type 2 through Google Play.
package standin.backend;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Payments {

    private final Accounts accounts;
    private final JSONArray products;
    /** Credited Google Play orders: order id to user id. */
    private final Map<String, Long> gpOrders = new HashMap<>();

    Payments(Accounts accounts, JSONObject data) throws JSONException {
        this.accounts = accounts;
        this.products = data.getJSONObject("config").getJSONObject("product").getJSONArray("list");
    }

    void register(Map<String, BackendServer.Endpoint> api) {
        api.put("/payment/gp-checkout", this::gpCheckout);
    }

    /** The product with this id and payment type; unknown is bad_product, outside its time window product_expired. */
    JSONObject product(long id, int paymentType) throws JSONException {
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getLong("product_id") != id) continue;
            if (product.getInt("payment_type") != paymentType) {
                throw new ApiError("bad_product", "product " + id + " is not bought that way");
            }
            JSONObject restriction = product.optJSONObject("restriction");
            long now = BackendServer.now();
            if (restriction != null && (now < restriction.optLong("start_time")
                    || restriction.optLong("end_time") > 0 && restriction.optLong("end_time") < now)) {
                throw new ApiError("product_expired", "product " + id + " is not on sale");
            }
            return product;
        }
        throw new ApiError("bad_product", "no product " + id);
    }

    private JSONObject gpCheckout(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        JSONObject product = product(req.getLong("product_id"), 2);
        JSONObject order = req.getJSONObject("order_info");
        String orderId = order.getString("orderId");
        if (orderId.isEmpty() || !order.getString("productId").equals(product.getString("gp_product_id"))) {
            throw new ApiError("bad_gp_order", "the order is not for product " + product.getLong("product_id"));
        }
        if (gpOrders.containsKey(orderId)) throw new ApiError("bad_gp_order", "order " + orderId + " was credited already");
        gpOrders.put(orderId, user.id);
        user.coins += product.getLong("purchase_quantity");
        return new JSONObject().put("coins", BackendServer.coins(user));
    }

    /**
     * queryCashBuyCoin: the balance and the coins that the cash order with this query id brought. No cash
     * payment can be made with the stand-in, so no query id has brought any.
     */
    JSONObject cashQuery(JSONObject req) throws JSONException {
        Accounts.User user = accounts.user(req);
        req.getString("query_id");
        return new JSONObject().put("coins", BackendServer.coins(user)).put("purchase_coin_count", 0);
    }

    /** The products a cash page offers: those not bought with coins. */
    JSONArray cashProducts() throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getInt("payment_type") != 1) out.put(products.getJSONObject(i));
        }
        return out;
    }
}
