/*
 * Holds the top level of the product detail response: a result code, a cart count, a merchant id,
 * a message and the list of DataItem records. Gson fills it from the JSON keys named in the
 * annotations.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailModel{

	/**
	 * A primitive int, so it reads as 0 when the key is missing, and that cannot be told apart
	 * from an explicit 0.
	 */
	@SerializedName("res")
	private int res;

	@SerializedName("cart_count")
	private int cartCount;

	/**
	 * Kept apart from the merchant_id inside each DataItem; the two are filled independently and
	 * never compared.
	 */
	@SerializedName("merchant_id")
	private String merchant_id;

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	@SerializedName("data")
	private List<DataItem> data;

	@SerializedName("message")
	private String message;

	public void setRes(int res){
		this.res = res;
	}

	public int getRes(){
		return res;
	}

	public void setCartCount(int cartCount){
		this.cartCount = cartCount;
	}

	public int getCartCount(){
		return cartCount;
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

	@Override
 	public String toString(){
		// merchant_id is not part of this text.
		return 
			"ProductDetailModel{" + 
			"res = '" + res + '\'' + 
			",cart_count = '" + cartCount + '\'' + 
			",data = '" + data + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
