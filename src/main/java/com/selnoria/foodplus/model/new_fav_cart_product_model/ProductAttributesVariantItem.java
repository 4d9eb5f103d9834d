/*
 * Describes one attribute group of a product: its id, its display name, and the VariantItem
 * options Gson reads from the "variant" array.
 */
package com.selnoria.foodplus.model.new_fav_cart_product_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAttributesVariantItem{

	@SerializedName("fp_attributes_id")
	private String fpAttributesId;

	@SerializedName("name")
	private String name;

	/**
	 * Null rather than empty when "variant" is absent; the setter stores the given list reference
	 * without copying it.
	 */
	@SerializedName("variant")
	private List<VariantItem> variant;

	public void setFpAttributesId(String fpAttributesId){
		this.fpAttributesId = fpAttributesId;
	}

	public String getFpAttributesId(){
		return fpAttributesId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setVariant(List<VariantItem> variant){
		this.variant = variant;
	}

	public List<VariantItem> getVariant(){
		return variant;
	}

	@Override
 	public String toString(){
		return 
			"ProductAttributesVariantItem{" +
			"fp_attributes_id = '" + fpAttributesId + '\'' + 
			",name = '" + name + '\'' + 
			",variant = '" + variant + '\'' + 
			"}";
		}
}
