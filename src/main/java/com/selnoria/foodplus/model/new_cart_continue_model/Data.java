/*
 * Gson-mapped payload of the cart-continue response. It nests the default address and the cart
 * amounts, plus a message text and two integer flags. Nested objects and the message stay null
 * when their keys are absent, and the ints stay 0.
 */
package com.selnoria.foodplus.model.new_cart_continue_model;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("default_address")
	private DefaultAddress defaultAddress;

	@SerializedName("cart_amount_data")
	private CartAmountData cartAmountData;

	/**
	 * The field and its JSON key are both spelled "custome_message"; changing the annotation
	 * string stops the message from mapping.
	 */
	@SerializedName("custome_message")
	private String custome_message;

	/**
	 * Both flags are read as ints, so 0 is indistinguishable from a missing key.
	 */
	@SerializedName("final_return_flag")
	private int final_return_flag;

	@SerializedName("payment_status")
	private int payment_status;

	public int getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(int payment_status) {
		this.payment_status = payment_status;
	}

	public int getFinal_return_flag() {
		return final_return_flag;
	}

	public void setFinal_return_flag(int final_return_flag) {
		this.final_return_flag = final_return_flag;
	}

	public String getCustome_message() {
		return custome_message;
	}

	public void setCustome_message(String custome_message) {
		this.custome_message = custome_message;
	}

	public void setDefaultAddress(DefaultAddress defaultAddress){
		this.defaultAddress = defaultAddress;
	}

	public DefaultAddress getDefaultAddress(){
		return defaultAddress;
	}

	public void setCartAmountData(CartAmountData cartAmountData){
		this.cartAmountData = cartAmountData;
	}

	public CartAmountData getCartAmountData(){
		return cartAmountData;
	}

	@Override
 	public String toString(){
		// Includes only the address and amount objects, not the message or the two flags.
		return 
			"Data{" + 
			"default_address = '" + defaultAddress + '\'' + 
			",cart_amount_data = '" + cartAmountData + '\'' + 
			"}";
		}
}
