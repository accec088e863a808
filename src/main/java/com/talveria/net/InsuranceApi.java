/*
 * Issues the catalogue and booking requests through ApiRequest, pairing each with the response
 * class whose getter gives the callback's result. The shared instance holds no state of its own.
 * Listing requests send no parameters, detail requests send only the id, and plain submissions
 * such as a booking or an email code report the server's message as their result. As with the
 * account requests, the callback hears of success only on status 1.
 */
package com.talveria.net;

import com.talveria.model.Order;
import com.talveria.model.OrderDetail;
import com.talveria.model.ProductDetail;
import com.talveria.model.ProductList;
import com.talveria.network.ApiUrls;
import com.talveria.response.OrderDetailResponse;
import com.talveria.response.OrderListResponse;
import com.talveria.response.ProductDetailResponse;
import com.talveria.response.ProductListResponse;

import java.util.List;

/**
 * The catalogue and booking requests.
 */
public class InsuranceApi {

    private static InsuranceApi instance;

    /**
     * Synchronized lazy creation; every caller shares the one instance.
     */
    public static synchronized InsuranceApi getInstance() {
        if (instance == null) {
            instance = new InsuranceApi();
        }
        return instance;
    }

    public void loadProductList(ResultCallback<List<ProductList>> callback) {
        // Sends no parameters; the result is the list ProductListResponse gives.
        ApiRequest.post(ApiUrls.getProductIndexUrl(), null, ProductListResponse::new,
                ProductListResponse::getProducts, callback);
    }

    public void loadProductDetail(String id, String name, ResultCallback<ProductDetail> callback) {
        // Of the arguments, only id goes into the request.
        ApiRequest.post(ApiUrls.getProductDetailUrl(), ApiRequest.params("id", id),
                ProductDetailResponse::new, ProductDetailResponse::getProductDetail, callback);
    }

    public void submitBooking(String name, String sex, String phone, String email, String birth_date,
            String address, String pid, String pname, ResultCallback<String> callback) {
        // Each of the eight values is sent under its own parameter name. Success yields the
        // server's message, not a booking object.
        ApiRequest.post(ApiUrls.getAddAppointmentUrl(), ApiRequest.params("name", name, "sex", sex,
                "phone", phone, "email", email, "birth_date", birth_date, "address", address,
                "pid", pid, "pname", pname), callback);
    }

    public void loadOrderList(ResultCallback<List<Order>> callback) {
        // Sends no parameters of its own; the result is the list OrderListResponse gives.
        ApiRequest.post(ApiUrls.getAppointmentIndexUrl(), null, OrderListResponse::new,
                OrderListResponse::getOrders, callback);
    }

    public void loadOrderDetail(String id, ResultCallback<OrderDetail> callback) {
        // Sends the booking's id; the result is the OrderDetail parsed from the reply.
        ApiRequest.post(ApiUrls.getAppointmentDetailUrl(), ApiRequest.params("id", id),
                OrderDetailResponse::new, OrderDetailResponse::getOrderDetail, callback);
    }

    /** Asks the server to mail a code to the address. */
    public void requestEmailCode(String email, ResultCallback<String> callback) {
        ApiRequest.post(ApiUrls.getSendEmailUrl(), ApiRequest.params("email", email), callback);
    }
}
