/*
 * Maps the product list's "data" array to ProductList entries holding id, name, title and image,
 * preserving server order. As in OrderListResponse, onEmpty guarantees an empty list rather than
 * null after a parseable but empty response.
 */
package com.talveria.response;

import com.talveria.model.ProductList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListResponse extends BaseResponse<JSONArray> {

    public ProductListResponse(String data) {
        super(data);
    }

    private List<ProductList> products;
    
    public final List<ProductList> getProducts() {
        return products;
    }
    
    @Override
    public final void parseData(JSONArray jsonArray) throws JSONException {
        products = new ArrayList<ProductList>();
        // jsonArray.length() is read on each pass, so an empty array yields an empty list without
        // reaching onEmpty.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ProductList productList = new ProductList();
            productList.id = object.optString("id");
            productList.name = object.optString("name");
            productList.title = object.optString("title");
            productList.img = object.optString("img");
            products.add(productList);
        }
    }

    @Override
    public final void onEmpty() {
        // Lets callers iterate without a null check when "data" is missing, blank or of the wrong
        // type.
        products = new ArrayList<ProductList>();
    }
}
