/*
 * Holds one attribute group of a product, decoded by Gson from the product_attributes_variant
 * array: an id, a name and the list of VariantItem choices, which is null when its key is missing.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAttributesVariantItem{

	@SerializedName("fp_attributes_id")
	private String fpAttributesId;

	@SerializedName("name")
	private String name;

	/**
	 * Each entry carries its own listing and selling price and its own cart flag.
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
