/*
 * Turns the order list's "data" array into Order objects, one per element, in server order.
 * onEmpty is overridden so that getOrders returns an empty list, never null, whenever the response
 * parsed but carried no usable data. After unparseable JSON or a null body, the list stays null.
 */
package com.talveria.response;

import com.talveria.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListResponse extends BaseResponse<JSONArray> {

    public OrderListResponse(String data) {
        super(data);
    }

    private List<Order> orders;

    public final List<Order> getOrders() {
        return orders;
    }

    @Override
    public final void parseData(JSONArray jsonArray) throws JSONException {
        orders = new ArrayList<Order>();
        // Missing string keys become empty strings and a missing status becomes 0, both because of
        // the opt accessors.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            Order order = new Order();
            order.id = object.optString("id");
            order.name = object.optString("name");
            order.pname = object.optString("pname");
            order.address = object.optString("address");
            order.created = object.optString("created");
            order.status = object.optInt("status");
            order.time_detail = object.optString("time_detail");
            orders.add(order);
        }
    }
    
    @Override
    public final void onEmpty() {
        // Also reached when "data" is an object rather than an array, through the
        // ClassCastException path in the base class.
        orders = new ArrayList<Order>();
    }
}
