/*
 * Gson-mapped default delivery address from the cart-continue response. Each JSON key is bound
 * through @SerializedName, so Java fields can be renamed freely but the annotation strings must
 * match the server keys exactly. Every value, including ids, the default and deleted flags and the
 * dates, is kept as a String, and any key absent from the JSON leaves its field null. Besides the
 * state, city and area ids, it carries the display names state_name, city_name and area_name for
 * showing the address without a lookup.
 */
package com.selnoria.foodplus.model.new_cart_continue_model;

import com.google.gson.annotations.SerializedName;

public class DefaultAddress{

	@SerializedName("pincode")
	private String pincode;

	/**
	 * Snake_case Java name here, unlike the camelCase ids, so its getter and setter are
	 * getState_name and setState_name.
	 */
	@SerializedName("state_name")
	private String state_name;

	@SerializedName("fp_user_id")
	private String fpUserId;

	@SerializedName("address2")
	private String address2;

	@SerializedName("address1")
	private String address1;

	@SerializedName("fp_user_address_book_id")
	private String fpUserAddressBookId;

	@SerializedName("fp_state_id")
	private String fpStateId;

	@SerializedName("person_name")
	private String personName;

	/**
	 * A flag kept as text; callers must compare strings, not booleans.
	 */
	@SerializedName("is_default")
	private String isDefault;

	@SerializedName("fp_city_id")
	private String fpCityId;

	/**
	 * The update and create dates are raw strings, not parsed; Common's converters handle only the
	 * yyyy-MM-dd and dd-MM-yyyy patterns.
	 */
	@SerializedName("update_date")
	private String updateDate;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("mobile_number")
	private String mobileNumber;

	@SerializedName("create_date")
	private String createDate;

	@SerializedName("fp_area_id")
	private String fpAreaId;

	/**
	 * The city and area names also use snake_case accessors (getCity_name, getArea_name), which
	 * differ in style from the id accessors beside them.
	 */
	@SerializedName("city_name")
	private String city_name;

	@SerializedName("area_name")
	private String area_name;

	public String getState_name() {
		return state_name;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setPincode(String pincode){
		this.pincode = pincode;
	}

	public String getPincode(){
		return pincode;
	}

	public void setFpUserId(String fpUserId){
		this.fpUserId = fpUserId;
	}

	public String getFpUserId(){
		return fpUserId;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	public String getAddress2(){
		return address2;
	}

	public void setAddress1(String address1){
		this.address1 = address1;
	}

	public String getAddress1(){
		return address1;
	}

	public void setFpUserAddressBookId(String fpUserAddressBookId){
		this.fpUserAddressBookId = fpUserAddressBookId;
	}

	public String getFpUserAddressBookId(){
		return fpUserAddressBookId;
	}

	public void setFpStateId(String fpStateId){
		this.fpStateId = fpStateId;
	}

	public String getFpStateId(){
		return fpStateId;
	}

	public void setPersonName(String personName){
		this.personName = personName;
	}

	public String getPersonName(){
		return personName;
	}

	public void setIsDefault(String isDefault){
		this.isDefault = isDefault;
	}

	public String getIsDefault(){
		return isDefault;
	}

	public void setFpCityId(String fpCityId){
		this.fpCityId = fpCityId;
	}

	public String getFpCityId(){
		return fpCityId;
	}

	public void setUpdateDate(String updateDate){
		this.updateDate = updateDate;
	}

	public String getUpdateDate(){
		return updateDate;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setFpAreaId(String fpAreaId){
		this.fpAreaId = fpAreaId;
	}

	public String getFpAreaId(){
		return fpAreaId;
	}

	@Override
 	public String toString(){
		// Lists the JSON key names but leaves out state_name, city_name and area_name, so logged
		// output omits the display names.
		return 
			"DefaultAddress{" + 
			"pincode = '" + pincode + '\'' + 
			",fp_user_id = '" + fpUserId + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",fp_user_address_book_id = '" + fpUserAddressBookId + '\'' + 
			",fp_state_id = '" + fpStateId + '\'' + 
			",person_name = '" + personName + '\'' + 
			",is_default = '" + isDefault + '\'' + 
			",fp_city_id = '" + fpCityId + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",mobile_number = '" + mobileNumber + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",fp_area_id = '" + fpAreaId + '\'' + 
			"}";
		}
}
