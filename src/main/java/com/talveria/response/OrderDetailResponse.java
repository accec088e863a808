/*
 * Combines the nested "appointment" and "product" objects of an order's detail response into one
 * OrderDetail. Most fields come from the appointment. The name, title and image come from the
 * product, and the product's own status is stored separately as putaway_status so it does not
 * clash with the appointment status.
 */
package com.talveria.response;

import com.talveria.model.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderDetailResponse extends BaseResponse<JSONObject> {

    public OrderDetailResponse(String data) {
        super(data);
    }
    
    /**
     * Stays null when the response had no data, because onEmpty is not overridden here.
     */
    OrderDetail orderDetail;

    @Override
    public final void parseData(JSONObject object) throws JSONException {
        // optJSONObject returns null when the key is missing or is not an object.
        JSONObject appointment = object.optJSONObject("appointment");
        JSONObject product = object.optJSONObject("product");
        orderDetail = new OrderDetail();
        orderDetail.pid = appointment.optString("pid");
        orderDetail.address = appointment.optString("address");
        orderDetail.status = appointment.optInt("status");
        orderDetail.address_detail = appointment.optString("address_detail");
        orderDetail.advisor_detail = appointment.optString("advisor_detail");
        orderDetail.time_detail = appointment.optString("time_detail");
        orderDetail.name = product.optString("name");
        orderDetail.title = product.optString("title");
        orderDetail.img = product.optString("img");
        orderDetail.created = appointment.optString("created");
        // The product's "status" key is stored under a different field name from the appointment's
        // status set above.
        orderDetail.putaway_status  = product.optInt("status");
        orderDetail.prospectus = appointment.optString("prospectus");
    }
    
    public final OrderDetail getOrderDetail() {
        return orderDetail;
    }

}
