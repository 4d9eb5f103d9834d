/*
 * Holds one selectable variant of a product attribute, decoded by Gson into its ids, its name and
 * two prices. The prices arrive and stay as strings, so any arithmetic needs parsing first, and a
 * missing key leaves its field null.
 */
package com.selnoria.foodplus.model.new_category_product_model;

import com.google.gson.annotations.SerializedName;

public class VariantItem{

	@SerializedName("fp_attributes_variants_id")
	private String fpAttributesVariantsId;

	@SerializedName("name")
	private String name;

	@SerializedName("fp_product_variant_id")
	private String fp_product_variant_id;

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

	/**
	 * Gson matches fields by annotation name, not by declaration order, so declaring these fields
	 * after their accessors has no effect on decoding.
	 */
	@SerializedName("listing_price")
	private String listing_price;


	@SerializedName("selling_price")
	private String selling_price;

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

	/**
	 * Only the attribute-variant id and the name are printed; the variant id and both prices are
	 * left out of the debug string.
	 */
	@Override
 	public String toString(){
		return 
			"VariantItem{" + 
			"fp_attributes_variants_id = '" + fpAttributesVariantsId + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
