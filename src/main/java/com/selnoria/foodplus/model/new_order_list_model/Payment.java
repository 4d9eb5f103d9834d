/*
 * Carries the payment summary of an order-list response, with every amount and the payment status
 * mapped by Gson as strings from the keys in @SerializedName. The class does no arithmetic and
 * checks no relation between the totals, so any sum or comparison is done by callers after
 * parsing, and absent keys leave fields null.
 */
package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

public class Payment{

	@SerializedName("total_selling_price")
	private String totalSellingPrice;

	@SerializedName("payment_status")
	private String paymentStatus;

	@SerializedName("total_shipping")
	private String totalShipping;

	/**
	 * Stored as received, so it must be parsed first, for example "250" to 250.0, before it can be
	 * compared with the other totals.
	 */
	@SerializedName("final_amount")
	private String finalAmount;

	@SerializedName("total_listing_price")
	private String totalListingPrice;

	public void setTotalSellingPrice(String totalSellingPrice){
		this.totalSellingPrice = totalSellingPrice;
	}

	public String getTotalSellingPrice(){
		return totalSellingPrice;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setTotalShipping(String totalShipping){
		this.totalShipping = totalShipping;
	}

	public String getTotalShipping(){
		return totalShipping;
	}

	public void setFinalAmount(String finalAmount){
		this.finalAmount = finalAmount;
	}

	public String getFinalAmount(){
		return finalAmount;
	}

	public void setTotalListingPrice(String totalListingPrice){
		this.totalListingPrice = totalListingPrice;
	}

	public String getTotalListingPrice(){
		return totalListingPrice;
	}

	@Override
 	public String toString(){
		return 
			"Payment{" + 
			"total_selling_price = '" + totalSellingPrice + '\'' + 
			",payment_status = '" + paymentStatus + '\'' + 
			",total_shipping = '" + totalShipping + '\'' + 
			",final_amount = '" + finalAmount + '\'' + 
			",total_listing_price = '" + totalListingPrice + '\'' + 
			"}";
		}
}
