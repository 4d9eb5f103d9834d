/*
 * Describes one ordered product in an order-list response, filled by Gson from the JSON keys in
 * each @SerializedName. Prices, quantity, weight and rating are stored as strings as received, so
 * any arithmetic or comparison needs the caller to parse them first, and a null or non-numeric
 * value would make that parsing fail. Only isWishlist is numeric.
 */
package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

public class OrderItemItem{

	@SerializedName("order_item_number")
	private String orderItemNumber;

	/**
	 * Kept as text, so for example selling_price "120.50" and qty "2" must be parsed before they
	 * can be multiplied to 241.0.
	 */
	@SerializedName("selling_price")
	private String sellingPrice;

	@SerializedName("image")
	private String image;

	@SerializedName("review_description")
	private String reviewDescription;

	@SerializedName("qty")
	private String qty;

	@SerializedName("brand_name")
	private String brandName;

	@SerializedName("fp_user_order_item_id")
	private String fpUserOrderItemId;

	@SerializedName("product_name")
	private String productName;

	@SerializedName("review_rating")
	private String reviewRating;

	/**
	 * As a primitive int this stays 0 when the key is absent or null, so a missing flag reads the
	 * same as 0. A value Gson cannot read as an int, such as "yes", fails the whole parse.
	 */
	@SerializedName("is_wishlist")
	private int isWishlist;

	@SerializedName("weight")
	private String weight;


	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getFpProductId() {
		return fpProductId;
	}

	public void setFpProductId(String fpProductId) {
		this.fpProductId = fpProductId;
	}

	/**
	 * fp_product_id maps like the other fields even though it is declared after its accessors.
	 */
	@SerializedName("fp_product_id")
	private String fpProductId;

	public void setOrderItemNumber(String orderItemNumber){
		this.orderItemNumber = orderItemNumber;
	}

	public String getOrderItemNumber(){
		return orderItemNumber;
	}

	public void setSellingPrice(String sellingPrice){
		this.sellingPrice = sellingPrice;
	}

	public String getSellingPrice(){
		return sellingPrice;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setReviewDescription(String reviewDescription){
		this.reviewDescription = reviewDescription;
	}

	public String getReviewDescription(){
		return reviewDescription;
	}

	public void setQty(String qty){
		this.qty = qty;
	}

	public String getQty(){
		return qty;
	}

	public void setBrandName(String brandName){
		this.brandName = brandName;
	}

	public String getBrandName(){
		return brandName;
	}

	public void setFpUserOrderItemId(String fpUserOrderItemId){
		this.fpUserOrderItemId = fpUserOrderItemId;
	}

	public String getFpUserOrderItemId(){
		return fpUserOrderItemId;
	}

	public void setProductName(String productName){
		this.productName = productName;
	}

	public String getProductName(){
		return productName;
	}

	public void setReviewRating(String reviewRating){
		this.reviewRating = reviewRating;
	}

	public String getReviewRating(){
		return reviewRating;
	}

	public void setIsWishlist(int isWishlist){
		this.isWishlist = isWishlist;
	}

	public int getIsWishlist(){
		return isWishlist;
	}

	/**
	 * Prints isWishlist in quotes like the string fields, and omits weight and fp_product_id.
	 */
	@Override
 	public String toString(){
		return 
			"OrderItemItem{" + 
			"order_item_number = '" + orderItemNumber + '\'' + 
			",selling_price = '" + sellingPrice + '\'' + 
			",image = '" + image + '\'' + 
			",review_description = '" + reviewDescription + '\'' + 
			",qty = '" + qty + '\'' + 
			",brand_name = '" + brandName + '\'' + 
			",fp_user_order_item_id = '" + fpUserOrderItemId + '\'' + 
			",product_name = '" + productName + '\'' + 
			",review_rating = '" + reviewRating + '\'' + 
			",is_wishlist = '" + isWishlist + '\'' + 
			"}";
		}
}
