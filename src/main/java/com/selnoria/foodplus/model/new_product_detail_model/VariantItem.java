/*
 * Holds one selectable variant inside an attribute group: its ids, name, listing and selling
 * prices, shipping value and a cart flag. Gson fills it from the keys named in the annotations.
 * The price and shipping values stay as JSON text.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

public class VariantItem{

	@SerializedName("fp_attributes_variants_id")
	private String fpAttributesVariantsId;

	@SerializedName("name")
	private String name;

	/**
	 * Some fields keep the JSON key spelling with underscores, and so do their accessors, such as
	 * getFp_product_variant_id, while the older fields use camel case.
	 */
	@SerializedName("fp_product_variant_id")
	private String fp_product_variant_id;

	/**
	 * Prices and shipping stay as text, so any sum or comparison needs parsing first; compared as
	 * text, "99" sorts after "100".
	 */
	@SerializedName("listing_price")
	private String listing_price;

	@SerializedName("selling_price")
	private String selling_price;

	@SerializedName("shipping")
	private String shipping;

	/**
	 * An int that reads as 0 when the key is missing, so an absent flag looks the same as a JSON
	 * 0.
	 */
	@SerializedName("is_cart")
	private int is_cart;

	public String getFp_product_variant_id() {
		return fp_product_variant_id;
	}

	public void setFp_product_variant_id(String fp_product_variant_id) {
		this.fp_product_variant_id = fp_product_variant_id;
	}

	public String getListing_price() {
		return listing_price;
	}

	public void setListing_price(String listing_price) {
		this.listing_price = listing_price;
	}

	public String getSelling_price() {
		return selling_price;
	}

	public void setSelling_price(String selling_price) {
		this.selling_price = selling_price;
	}

	public String getShipping() {
		return shipping;
	}

	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public int getIs_cart() {
		return is_cart;
	}

	public void setIs_cart(int is_cart) {
		this.is_cart = is_cart;
	}

	public void setFpAttributesVariantsId(String fpAttributesVariantsId){
		this.fpAttributesVariantsId = fpAttributesVariantsId;
	}

	public String getFpAttributesVariantsId(){
		return fpAttributesVariantsId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		// Only the attribute variant id and the name are printed; ids, prices, shipping and the
		// cart flag do not appear in this text.
		return 
			"VariantItem{" + 
			"fp_attributes_variants_id = '" + fpAttributesVariantsId + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
