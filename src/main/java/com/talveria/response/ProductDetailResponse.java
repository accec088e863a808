/*
 * Copies a product's detail object field by field into a ProductDetail, using empty strings for
 * missing keys. The three profit name and value pairs map one-to-one to numbered fields. The
 * response-level "code" is kept separately and exposed through getCode.
 */
package com.talveria.response;

import com.talveria.model.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetailResponse extends BaseResponse<JSONObject> {

    /**
     * Stays null when the response had no usable data, because onEmpty is not overridden here.
     */
    private String code;
    private ProductDetail productDetail;

    public ProductDetailResponse(String data) {
        super(data);
    }

    public final String getCode() {
        return code;
    }

    public final ProductDetail getProductDetail() {
        return productDetail;
    }

    @Override
    public final void parseData(JSONObject object) throws JSONException {
        // A new ProductDetail is created on each parse and holds only the keys read below.
        productDetail = new ProductDetail();
        productDetail.id = object.optString("id");
        productDetail.name = object.optString("name");
        productDetail.title = object.optString("title");
        productDetail.sundry = object.optString("sundry");
        productDetail.descriptions = object.optString("descriptions");
        productDetail.cases = object.optString("cases");
        productDetail.feature = object.optString("feature");
        productDetail.profit_name_01 = object.optString("profit_name_01");
        productDetail.profit_value_01 = object.optString("profit_value_01");
        productDetail.profit_name_02 = object.optString("profit_name_02");
        productDetail.profit_value_02 = object.optString("profit_value_02");
        productDetail.profit_name_03 = object.optString("profit_name_03");
        productDetail.profit_value_03 = object.optString("profit_value_03");
        productDetail.profit_description = object.optString("profit_description");
        productDetail.exclusion = object.optString("exclusion");
        productDetail.caution = object.optString("caution");
        productDetail.instruction = object.optString("instruction");
        productDetail.img = object.optString("img");
        // Read from the same data object as the product fields, not from the envelope.
        code = object.optString("code");
    }
}
