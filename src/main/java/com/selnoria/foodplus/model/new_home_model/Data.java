/*
 * Holds the root payload of the home-screen response. Gson fills its lists of banners,
 * advertisement banners, categories, top brands, lates_product items and ready_to_eat entries,
 * along with the screen title, message and counters. Any list whose key is missing or null stays
 * null rather than empty, so callers check before iterating. The int fields default to 0 when
 * their keys are absent.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("title")
	private String title;

	/**
	 * is_live and is_address are ints, so Gson accepts a JSON number or a numeric string; a
	 * non-numeric string throws and fails the parse of the whole response.
	 */
	@SerializedName("is_live")
	private int is_live;

	@SerializedName("is_address")
	private int is_address;

	@SerializedName("top_brands")
	private List<TopBrandsItem> topBrands;

	@SerializedName("cart_count")
	private int cart_count;

	@SerializedName("lates_product")
	private List<LatesProductItem> latesProduct;

	@SerializedName("message")
	private String message;

	@SerializedName("banner")
	private List<BannerItem> banner;

	@SerializedName("advertisement_banner")
	private List<AdvertisementBannerItem> advertisementBanner;

	@SerializedName("category")
	private List<CategoryItem> category;

	/**
	 * Elements are untyped, so each entry arrives as a map, list, string, Double, boolean or null
	 * depending on the JSON, and the reader must cast it.
	 */
	@SerializedName("ready_to_eat")
	private List<Object> readyToEat;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIs_live() {
		return is_live;
	}

	public void setIs_live(int is_live) {
		this.is_live = is_live;
	}

	public int getIs_address() {
		return is_address;
	}

	public void setIs_address(int is_address) {
		this.is_address = is_address;
	}

	public void setTopBrands(List<TopBrandsItem> topBrands){
		this.topBrands = topBrands;
	}

	public List<TopBrandsItem> getTopBrands(){
		return topBrands;
	}

	public void setLatesProduct(List<LatesProductItem> latesProduct){
		this.latesProduct = latesProduct;
	}

	public List<LatesProductItem> getLatesProduct(){
		return latesProduct;
	}

	public int getCart_count() {
		return cart_count;
	}

	public void setCart_count(int cart_count) {
		this.cart_count = cart_count;
	}

	public void setBanner(List<BannerItem> banner){
		this.banner = banner;
	}

	public List<BannerItem> getBanner(){
		return banner;
	}

	public void setAdvertisementBanner(List<AdvertisementBannerItem> advertisementBanner){
		this.advertisementBanner = advertisementBanner;
	}

	public List<AdvertisementBannerItem> getAdvertisementBanner(){
		return advertisementBanner;
	}

	public void setCategory(List<CategoryItem> category){
		this.category = category;
	}

	public List<CategoryItem> getCategory(){
		return category;
	}

	public void setReadyToEat(List<Object> readyToEat){
		this.readyToEat = readyToEat;
	}

	public List<Object> getReadyToEat(){
		return readyToEat;
	}

	/**
	 * Prints the lists and is_address but leaves out title, message, is_live and cart_count.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"topBrands=" + topBrands + 
			", latesProduct=" + latesProduct +
			", banner=" + banner +
			", advertisementBanner=" + advertisementBanner +
			", category=" + category +
			", readyToEat=" + readyToEat +
			", is_address=" + is_address +
			"}";
		}
}
