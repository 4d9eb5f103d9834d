/*
 * Represents one selectable option inside an attribute group, with its attribute-variant id,
 * product-variant id, name, and listing and selling prices, all filled by Gson as Strings.
 */
package com.selnoria.foodplus.model.new_fav_cart_product_model;

import com.google.gson.annotations.SerializedName;

public class VariantItem{

	@SerializedName("fp_attributes_variants_id")
	private String fpAttributesVariantsId;

	/**
	 * The field name keeps the JSON spelling, so its accessors are getFp_product_variant_id and
	 * setFp_product_variant_id rather than camel case.
	 */
	@SerializedName("fp_product_variant_id")
	private String fp_product_variant_id;

	@SerializedName("name")
	private String name;

	/**
	 * Both prices are Strings. Convert them with Double.parseDouble or BigDecimal before comparing
	 * or summing, and handle null from an absent key, which parseDouble rejects with
	 * NullPointerException.
	 */
	@SerializedName("listing_price")
	private String listing_price;


	@SerializedName("selling_price")
	private String selling_price;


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
		// Labels use the Java field names, unlike most other models' toString methods.
		return 
			"VariantItem{" +
			"fpAttributesVariantsId='" + fpAttributesVariantsId + '\'' +
			", fp_product_variant_id='" + fp_product_variant_id + '\'' +
			", name='" + name + '\'' +
			", listing_price='" + listing_price + '\'' +
			", selling_price='" + selling_price + '\'' +
			'}';
		}
}
