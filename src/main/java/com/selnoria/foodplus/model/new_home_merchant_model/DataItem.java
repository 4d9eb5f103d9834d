/*
 * Holds one merchant entry from a JSON response, which Gson fills by matching each @SerializedName
 * key to its field; keys missing from the JSON leave the field null. Every value, product_count
 * included, stays a string, so a caller that needs a number must parse it.
 */
package com.selnoria.foodplus.model.new_home_merchant_model;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("fp_user_id")
	private String fp_user_id;

	@SerializedName("profile_name")
	private String profileName;

	@SerializedName("product_count")
	private String product_count;

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}

	public String getFp_user_id() {
		return fp_user_id;
	}

	public void setFp_user_id(String fp_user_id) {
		this.fp_user_id = fp_user_id;
	}

	@SerializedName("profile_logo")
	private String profileLogo;

	public void setProfileName(String profileName){
		this.profileName = profileName;
	}

	public String getProfileName(){
		return profileName;
	}

	public void setProfileLogo(String profileLogo){
		this.profileLogo = profileLogo;
	}

	public String getProfileLogo(){
		return profileLogo;
	}

	/**
	 * Prints only the profile name and logo, so the user id and product count never appear in this
	 * text.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"profile_name = '" + profileName + '\'' + 
			",profile_logo = '" + profileLogo + '\'' + 
			"}";
		}
}
