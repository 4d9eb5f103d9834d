/*
 * Top-level object Gson produces for the product list response: an integer result code, merchant
 * status and page number, a message, and the list of DataItem products.
 */
package com.selnoria.foodplus.model.new_fav_cart_product_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WishCartProductModel{

	/**
	 * The three int fields default to 0 when their keys are missing, so a received 0 cannot be
	 * told apart from an absent value.
	 */
	@SerializedName("res")
	private int res;

	@SerializedName("merchant_status")
	private int merchant_status;

	@SerializedName("page_no")
	private int page_no;

	@SerializedName("data")
	private List<DataItem> data;

	@SerializedName("message")
	private String message;

	public int getMerchant_status() {
		return merchant_status;
	}

	public void setMerchant_status(int merchant_status) {
		this.merchant_status = merchant_status;
	}

	public void setRes(int res){
		this.res = res;
	}

	public int getRes(){
		return res;
	}



	public int getPage_no() {
		return page_no;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	/**
	 * Prints only res, data and message; merchant_status and page_no are left out.
	 */
	@Override
 	public String toString(){
		return 
			"WishCartProductModel{" + 
			"res = '" + res + '\'' + 
			",data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
