/*
 * Holds the delivery address block of an order-list response, filled by Gson from the JSON keys
 * given in @SerializedName. Every field is a String except stateName, and absent keys leave fields
 * null. The getters hand back the raw values, so any formatting, such as joining address1 and
 * address2, is left to callers.
 */
package com.selnoria.foodplus.model.new_order_list_model;

import com.google.gson.annotations.SerializedName;

public class Address{

	@SerializedName("area_name")
	private String areaName;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("address2")
	private String address2;

	@SerializedName("address1")
	private String address1;

	/**
	 * Typed as Object, so Gson stores whatever JSON type arrives: null, a String, a Double for a
	 * number, or a map or list for nested JSON. Callers must check the type before casting.
	 */
	@SerializedName("state_name")
	private Object stateName;

	@SerializedName("person_name")
	private String personName;

	@SerializedName("mobile_number")
	private String mobileNumber;

	public String getEmail_id() {
		return email_id;
	}

	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}

	@SerializedName("email_id")
	private String email_id;

	public void setAreaName(String areaName){
		this.areaName = areaName;
	}

	public String getAreaName(){
		return areaName;
	}

	public void setPincode(String pincode){
		this.pincode = pincode;
	}

	public String getPincode(){
		return pincode;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	public String getAddress2(){
		return address2;
	}

	public void setStateName(Object stateName){
		this.stateName = stateName;
	}

	public Object getStateName(){
		return stateName;
	}

	public void setAddress1(String address1){
		this.address1 = address1;
	}

	public String getAddress1(){
		return address1;
	}

	public void setPersonName(String personName){
		this.personName = personName;
	}

	public String getPersonName(){
		return personName;
	}

	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	/**
	 * Leaves out email_id, and prints stateName through its own toString, so a numeric state such
	 * as 5 in the JSON appears as 5.0.
	 */
	@Override
 	public String toString(){
		return 
			"Address{" + 
			"area_name = '" + areaName + '\'' + 
			",pincode = '" + pincode + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",state_name = '" + stateName + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",person_name = '" + personName + '\'' + 
			",mobile_number = '" + mobileNumber + '\'' + 
			"}";
		}
}
