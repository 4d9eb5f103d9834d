/*
 * Holds one entry of an order-detail response as Gson maps it from JSON: each field's
 * @SerializedName gives the JSON key, and Gson fills the fields by reflection, so the setters are
 * not needed for parsing. Keys missing from the JSON leave their field null, including the nested
 * list of OrderStatusItem entries, so callers should null-check before iterating.
 */
package com.selnoria.foodplus.model.new_order_detail_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("total_item")
	private String totalItem;

	/**
	 * order_st is declared apart from the other fields but maps the same way, and its accessors
	 * use the JSON key spelling rather than camel case.
	 */
	public String getOrder_st() {
		return order_st;
	}

	public void setOrder_st(String order_st) {
		this.order_st = order_st;
	}

	@SerializedName("order_st")
	private String order_st;


	@SerializedName("profile_name")
	private String profileName;

	@SerializedName("status")
	private String status;

	/**
	 * Each element is one OrderStatusItem; an empty JSON array yields an empty list, while an
	 * absent or null key yields null.
	 */
	@SerializedName("order_status")
	private List<OrderStatusItem> orderStatus;

	@SerializedName("status_date")
	private String statusDate;

	@SerializedName("order_number")
	private String orderNumber;

	@SerializedName("fp_user_order_id")
	private String fpUserOrderId;

	@SerializedName("create_date")
	private String createDate;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalItem(String totalItem){
		this.totalItem = totalItem;
	}

	public String getTotalItem(){
		return totalItem;
	}

	public void setProfileName(String profileName){
		this.profileName = profileName;
	}

	public String getProfileName(){
		return profileName;
	}

	public void setOrderStatus(List<OrderStatusItem> orderStatus){
		this.orderStatus = orderStatus;
	}

	public List<OrderStatusItem> getOrderStatus(){
		return orderStatus;
	}

	public void setStatusDate(String statusDate){
		this.statusDate = statusDate;
	}

	public String getStatusDate(){
		return statusDate;
	}

	public void setOrderNumber(String orderNumber){
		this.orderNumber = orderNumber;
	}

	public String getOrderNumber(){
		return orderNumber;
	}

	public void setFpUserOrderId(String fpUserOrderId){
		this.fpUserOrderId = fpUserOrderId;
	}

	public String getFpUserOrderId(){
		return fpUserOrderId;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	/**
	 * Prints seven of the nine mapped fields, so order_st and status do not appear, and
	 * orderStatus is printed through each OrderStatusItem's own toString.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"total_item = '" + totalItem + '\'' + 
			",profile_name = '" + profileName + '\'' + 
			",order_status = '" + orderStatus + '\'' + 
			",status_date = '" + statusDate + '\'' + 
			",order_number = '" + orderNumber + '\'' + 
			",fp_user_order_id = '" + fpUserOrderId + '\'' + 
			",create_date = '" + createDate + '\'' + 
			"}";
		}
}
