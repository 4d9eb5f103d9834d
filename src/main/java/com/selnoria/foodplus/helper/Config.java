/*
 * Holds string keys, including "my_pref", a preferences file apart from Common's "pref".
 */
package com.selnoria.foodplus.helper;

public class Config {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SHARED_PREF = "my_pref";
}
