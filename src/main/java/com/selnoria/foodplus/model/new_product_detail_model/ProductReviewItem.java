/*
 * Holds one review shown on a product: the reviewer's profile name and logo, the review text and a
 * rating, all decoded by Gson as strings.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

public class ProductReviewItem{

	@SerializedName("profile_name")
	private String profileName;

	@SerializedName("discription")
	private String discription;

	/**
	 * A String here, while DataItem.rating is an int, so averaging or comparing reviews needs
	 * parsing; the text "10" sorts before "9".
	 */
	@SerializedName("rating")
	private String rating;

	@SerializedName("profile_logo")
	private String profileLogo;

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setDiscription(String discription){
		this.discription = discription;
	}

	public String getDiscription(){
		return discription;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getRating(){
		return rating;
	}

	public void setProfileLogo(String profileLogo){
		this.profileLogo = profileLogo;
	}

	public String getProfileLogo(){
		return profileLogo;
	}

	@Override
 	public String toString(){
		// Fields appear in declaration order, each quoted, with null values shown as 'null'.
		return 
			"ProductReviewItem{" +
					"profile_name = '" + profileName + '\'' +
					",discription = '" + discription + '\'' +
					",rating = '" + rating + '\'' + 
					",profile_logo = '" + profileLogo + '\'' + 
					"}";
		}
}
