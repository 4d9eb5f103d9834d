/*
 * Plain serializable holder for one address-book entry, with matching getters and setters and no
 * validation. Serializable lets it go through Java serialization, for example as an Intent extra.
 * Snake_case field names follow the server's keys. Every field, flags and ids included, is a
 * String and is null until set.
 */
package com.selnoria.foodplus.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    /**
     * Field names are kept exactly; renaming one changes the serialized form, so earlier
     * serialized objects of this class may no longer read back.
     */
    private String fp_user_address_book_id;
    private String person_name;
    private String mobile_number;
    private String address1;
    private String address2;
    private String fp_country;
    /**
     * State, city and area are held as id strings, while country is held as fp_country and area
     * also as the separate fp_area.
     */
    private String fp_state_id;
    private String fp_city_id;
    private String fp_area;
    private String pincode;
    /**
     * The default flag is a String, so callers compare its text, not a boolean.
     */
    private String is_default;
    private String email_address;
    private String fp_area_id;

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getFp_country() {
        return fp_country;
    }

    public void setFp_country(String fp_country) {
        this.fp_country = fp_country;
    }

    public String getFp_area_id() {
        return fp_area_id;
    }

    public void setFp_area_id(String fp_area_id) {
        this.fp_area_id = fp_area_id;
    }

    public String getFp_user_address_book_id() {
        return fp_user_address_book_id;
    }

    public void setFp_user_address_book_id(String fp_user_address_book_id) {
        this.fp_user_address_book_id = fp_user_address_book_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getFp_area() {
        return fp_area;
    }

    public void setFp_area(String fp_area) {
        this.fp_area = fp_area;
    }

    public String getFp_city_id() {
        return fp_city_id;
    }

    public void setFp_city_id(String fp_city_id) {
        this.fp_city_id = fp_city_id;
    }

    public String getFp_state_id() {
        return fp_state_id;
    }

    public void setFp_state_id(String fp_state_id) {
        this.fp_state_id = fp_state_id;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
