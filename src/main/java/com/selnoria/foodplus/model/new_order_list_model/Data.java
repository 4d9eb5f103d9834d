/*
 * Forms the top-level data object of an order-list response. Gson builds the nested Address,
 * Payment and OrderReview objects and a list of OrderItemItem from the matching JSON keys. Any
 * block missing from the JSON leaves its field null, so each getter's result needs a null check
 * before use.
 */
package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("address")
	private Address address;

	@SerializedName("order_item")
	private List<OrderItemItem> orderItem;

	@SerializedName("payment")
	private Payment payment;
	/**
	 * The field name follows the JSON key, but only the annotation drives parsing, so renaming the
	 * Java field would not change the mapping.
	 */
	@SerializedName("order_review")
	private OrderReview order_review;

	@SerializedName("status")
	private String status;

	public String getStatus_st() {
		return status_st;
	}

	public void setStatus_st(String status_st) {
		this.status_st = status_st;
	}

	@SerializedName("status_st")
	private String status_st;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public OrderReview getOrder_review() {
		return order_review;
	}

	public void setOrder_review(OrderReview order_review) {
		this.order_review = order_review;
	}

	public void setAddress(Address address){
		this.address = address;
	}

	public Address getAddress(){
		return address;
	}

	public void setOrderItem(List<OrderItemItem> orderItem){
		this.orderItem = orderItem;
	}

	public List<OrderItemItem> getOrderItem(){
		return orderItem;
	}

	public void setPayment(Payment payment){
		this.payment = payment;
	}

	public Payment getPayment(){
		return payment;
	}

	/**
	 * Prints only the four nested parts; status and status_st are not included.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" +
			"address=" + address +
			", orderItem=" + orderItem +
			", payment=" + payment +
			", order_review=" + order_review +
			'}';
		}
}
