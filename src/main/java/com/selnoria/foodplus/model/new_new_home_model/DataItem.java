/*
 * Holds one account-style record parsed by Gson, with identity, contact, profile, timing and
 * status fields. Each private field is set by reflection from the key named in its
 * @SerializedName. Where fields sit relative to their accessors does not matter, but the
 * annotation strings must match the JSON keys. Seventeen fields are Strings and six are typed
 * Object, so Gson chooses the Java type of those six from each value. No state is shared and no
 * call order is required.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("create_date")
	private String createDate;


	/**
	 * The start time is kept as the server's text and nothing here parses it. Any comparison with
	 * end_time first needs both values parsed with a matching format.
	 */
	@SerializedName("start_time")
	private String start_time;

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	@SerializedName("end_time")
	private String end_time;

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * The status is a String, so checks must compare text. It is null when the key is missing.
	 */
	@SerializedName("status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProfileLogo() {
		return profileLogo;
	}

	public void setProfileLogo(String profileLogo) {
		this.profileLogo = profileLogo;
	}

	@SerializedName("profile_logo")
	private String profileLogo;

	/**
	 * Typed as Object, so Gson picks the runtime type from the JSON value. Null stays null and
	 * text becomes a String. A number such as 7 becomes the Double 7.0, which prints as "7.0".
	 */
	@SerializedName("device_id")
	private Object deviceId;

	public void setEmailId(Object emailId){
		this.emailId = emailId;
	}

	public Object getEmailId(){
		return emailId;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setFpUserId(String fpUserId){
		this.fpUserId = fpUserId;
	}

	public String getFpUserId(){
		return fpUserId;
	}

	public void setDeviceId(Object deviceId){
		this.deviceId = deviceId;
	}

	public Object getDeviceId(){
		return deviceId;
	}

	public void setGender(Object gender){
		this.gender = gender;
	}

	public Object getGender(){
		return gender;
	}

	public void setProductCount(String productCount){
		this.productCount = productCount;
	}

	public String getProductCount(){
		return productCount;
	}

	public void setDeviceType(Object deviceType){
		this.deviceType = deviceType;
	}

	public Object getDeviceType(){
		return deviceType;
	}

	public void setUpdateDate(String updateDate){
		this.updateDate = updateDate;
	}

	public String getUpdateDate(){
		return updateDate;
	}

	public void setProfileName(String profileName){
		this.profileName = profileName;
	}

	public String getProfileName(){
		return profileName;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setUserType(String userType){
		this.userType = userType;
	}

	public String getUserType(){
		return userType;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setDob(Object dob){
		this.dob = dob;
	}

	public Object getDob(){
		return dob;
	}

	public void setIsVarify(String isVarify){
		this.isVarify = isVarify;
	}

	public String getIsVarify(){
		return isVarify;
	}

	public void setGstNumber(String gstNumber){
		this.gstNumber = gstNumber;
	}

	public String getGstNumber(){
		return gstNumber;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	public void setFcmId(Object fcmId){
		this.fcmId = fcmId;
	}

	public Object getFcmId(){
		return fcmId;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	/**
	 * Like is_deleted and is_varify, this flag is held as a String. Tests must compare strings,
	 * and an absent key gives null rather than false.
	 */
	@SerializedName("is_active")
	private String isActive;

	@SerializedName("fp_user_id")
	private String fpUserId;

	@SerializedName("gender")
	private Object gender;

	/**
	 * The count arrives as text. Integer.parseInt("12") gives 12, but it throws
	 * NumberFormatException on null or on "12.0", so guard before parsing.
	 */
	@SerializedName("product_count")
	private String productCount;

	@SerializedName("device_type")
	private Object deviceType;

	@SerializedName("update_date")
	private String updateDate;

	@SerializedName("profile_name")
	private String profileName;

	@SerializedName("password")
	private String password;

	@SerializedName("user_type")
	private String userType;

	@SerializedName("is_deleted")
	private String isDeleted;

	/**
	 * The date of birth is Object-typed like device_id. Expect a String when text is sent and null
	 * when the key is missing or null.
	 */
	@SerializedName("dob")
	private Object dob;

	@SerializedName("is_varify")
	private String isVarify;

	/**
	 * The value is kept exactly as sent, as a String, so any format checks must be done by the
	 * caller.
	 */
	@SerializedName("gst_number")
	private String gstNumber;

	@SerializedName("mobile_number")
	private String mobileNumber;

	@SerializedName("email_id")
	private Object emailId;

	@SerializedName("fcm_id")
	private Object fcmId;

	@SerializedName("username")
	private String username;

	@Override
	public String toString() {
		// Concatenation renders null fields as 'null' and Object fields through their own
		// toString. A numeric gender of 1, for example, prints as '1.0'.
		return
				"DataItem{" +
						"email_id = '" + emailId + '\'' +
						",is_active = '" + isActive + '\'' +
						",fp_user_id = '" + fpUserId + '\'' +
						",device_id = '" + deviceId + '\'' +
						",gender = '" + gender + '\'' +
						",product_count = '" + productCount + '\'' +
						",device_type = '" + deviceType + '\'' +
						",update_date = '" + updateDate + '\'' +
						",profile_logo = '" + profileLogo + '\'' +
						",profile_name = '" + profileName + '\'' +
						",password = '" + password + '\'' +
						",user_type = '" + userType + '\'' +
						",is_deleted = '" + isDeleted + '\'' +
						",dob = '" + dob + '\'' +
						",is_varify = '" + isVarify + '\'' +
						",gst_number = '" + gstNumber + '\'' +
						",create_date = '" + createDate + '\'' +
						",mobile_number = '" + mobileNumber + '\'' +
						",fcm_id = '" + fcmId + '\'' +
						",username = '" + username + '\'' +
						"}";
	}
}
