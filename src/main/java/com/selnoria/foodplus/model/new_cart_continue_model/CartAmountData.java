/*
 * Gson-mapped price totals from a cart response, with plain getters and setters and a readable
 * toString. A JSON key missing from the response leaves its field at 0.
 */
package com.selnoria.foodplus.model.new_cart_continue_model;

import com.google.gson.annotations.SerializedName;

public class CartAmountData{

	/**
	 * Each price is an int, so Gson rejects a decimal such as 12.5 in the JSON with a parse error
	 * instead of rounding it.
	 */
	@SerializedName("selling_price")
	private int sellingPrice;

	@SerializedName("shipping_price")
	private int shippingPrice;

	@SerializedName("discount_price")
	private int discountPrice;

	@SerializedName("listing_price")
	private int listingPrice;

	public void setSellingPrice(int sellingPrice){
		this.sellingPrice = sellingPrice;
	}

	public int getSellingPrice(){
		return sellingPrice;
	}

	public void setShippingPrice(int shippingPrice){
		this.shippingPrice = shippingPrice;
	}

	public int getShippingPrice(){
		return shippingPrice;
	}

	public void setDiscountPrice(int discountPrice){
		this.discountPrice = discountPrice;
	}

	public int getDiscountPrice(){
		return discountPrice;
	}

	public void setListingPrice(int listingPrice){
		this.listingPrice = listingPrice;
	}

	public int getListingPrice(){
		return listingPrice;
	}

	@Override
 	public String toString(){
		// Prints the JSON key names, not the Java field names.
		return 
			"CartAmountData{" + 
			"selling_price = '" + sellingPrice + '\'' + 
			",shipping_price = '" + shippingPrice + '\'' + 
			",discount_price = '" + discountPrice + '\'' + 
			",listing_price = '" + listingPrice + '\'' + 
			"}";
		}
}
