/*
 * Keeps the signed-in user's profile, session token, order settings and home location in one
 * private SharedPreferences file, read and written through static methods. saveUserData writes the
 * profile and marks the session as logged in, while clearUserData wipes every key in the file at
 * once. Getters return fixed defaults, such as an empty string, 0 or false, when a key was never
 * written. Passwords pass through a SHA-256 hex digest before they are stored.
 */
package com.calvalin.skyfood.user_data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.calvalin.skyfood.models.auth.LoginResponse;
import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;

public class UserData {


    /**
     * Every string getter without its own default returns this value when nothing was saved.
     */
    private static final String NULL_STRING = "";
    private static final String IS_LOGGED = "isLogged";
    private static final String PREF_NAME = "sharedName";
    private static final String USER_NAME = "userName";
    private static final String USER_EMAIL = "userEmail";
    private static final String USER_PHONE = "userPhone";
    private static final String USER_TOKEN = "userToken";
    private static final String PASSWORD = "password";
    private static final String USER_ID = "userId";
    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String CURRENCY = "currency";
    private static final String MIN_PURCHASE = "minPurchase";
    private static final String FEE = "fee";
    private static final String FEE_TYPE = "feeType";
    private static final String MAX_CHARGE = "max_charge";


    public static boolean isLoggedIn(Context context) {

        // This is true only after saveUserData has run and before clearUserData wipes the file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(IS_LOGGED, false);

    }

    public static void saveUserData(Context context, LoginResponse loginResponse) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(USER_NAME, loginResponse.getClientName());
        // Only the hex digest is written. The hash method passes a null password through as null.
        editor.putString(PASSWORD, hash(loginResponse.getPassword()));
        editor.putString(USER_TOKEN, loginResponse.getToken());
        editor.putString(USER_EMAIL, loginResponse.getEmail());
        editor.putString(USER_PHONE, loginResponse.getPhone());
        editor.putBoolean(IS_LOGGED, true);
        editor.putInt(USER_ID, loginResponse.getClientId());
        // Because apply updates the in-memory preferences at once and writes to disk in the
        // background, a getter called right after this already sees the new values.
        editor.apply();
    }


    /** The SHA-256 of the password, in hex; the password itself is not kept. */
    public static String getUserPassword(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(PASSWORD, NULL_STRING);

    }

    public static String getUserToken(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(USER_TOKEN, NULL_STRING);

    }

    public static int getUserId(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(USER_ID, 0);

    }

    public static String getUserName(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(USER_NAME, NULL_STRING);

    }

    public static String getUserPhone(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(USER_PHONE, NULL_STRING);

    }

    public static String getUserEmail(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(USER_EMAIL, NULL_STRING);

    }

    public static void saveFee(Context context, String fee, String feeType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(FEE, fee);
        editor.putString(FEE_TYPE, feeType);
        editor.apply();
    }

    public static String getFee(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(FEE, NULL_STRING);
    }

    public static String getFeeType(Context context) {
        // Falls back to "1" when saveFee has never run.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(FEE_TYPE, "1");
    }

    public static void saveMaxCharge(Context context, float maxCharge) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putFloat(MAX_CHARGE, maxCharge).apply();
    }

    public static double getMaxCharge(Context context) {
        // The value is stored as a float and widened on return, so 12.3f comes back as about
        // 12.300000190734863, not exactly 12.3.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getFloat(MAX_CHARGE, 0.0f);
    }

    public static void saveMinPurchase(Context context, String min) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(MIN_PURCHASE, min).apply();
    }

    public static String getMinPurchase(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(MIN_PURCHASE, NULL_STRING);
    }

    public static void updateUserDate(Context context, UpdateUserModel model) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // Only name, email and phone change. The token, id, password and logged-in flag keep their
        // values.
        editor.putString(USER_NAME, model.getName());
        editor.putString(USER_EMAIL, model.getEmail());
        editor.putString(USER_PHONE, model.getPhone());
        editor.apply();
    }

    /**
     * Builds the token and client-id pair from the stored session. After a clear, these are the
     * empty string and 0.
     */
    public static FavouriteRequestModel userAuth(Context context) {
        FavouriteRequestModel model = new FavouriteRequestModel();
        model.setUserToken(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(USER_TOKEN, NULL_STRING));
        model.setClientId(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(USER_ID, 0));
        return model;
    }

    public static void saveUserEmail(Context context, String email) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(USER_EMAIL, email).apply();
    }

    public static void saveUserPassword(Context context, String password) {
        // Stores the same hex digest that saveUserData writes, so both paths produce values that
        // can be compared.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PASSWORD, hash(password)).apply();
    }

    private static String hash(String password) {
        if (password == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            // A SHA-256 digest is always 32 bytes, which gives 64 lowercase hex characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // The %02x format pads each byte to two digits and prints negative bytes as
                // unsigned, so byte -1 becomes "ff" and 10 becomes "0a". Locale.ENGLISH keeps the
                // digits ASCII.
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so reaching this branch points to a broken
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    public static void clearUserData(Context context) {
        // Removes every key in the file, not just login data: currency, fee, minimum purchase,
        // location and current order id are cleared as well.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void saveLocation(Context context, String lat, String lon) {
        // Latitude and longitude are kept as strings and parsed back in getHomeLocation.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(LAT, lat).apply();
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(LON, lon).apply();
    }


    public static Location getHomeLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Location homeLocation = new Location("");
        // With no saved location, both coordinates parse "0", giving 0,0. A stored string that is
        // not a number makes parseDouble throw NumberFormatException.
        homeLocation.setLatitude(Double.parseDouble(Objects.requireNonNull(prefs.getString(LAT, "0"))));
        homeLocation.setLongitude(Double.parseDouble(Objects.requireNonNull(prefs.getString(LON, "0"))));
        return homeLocation;
    }

    public static void saveCurrency(Context context, String currency) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(CURRENCY, currency).apply();
    }

    public static String getCurrency(Context context) {
        // Returns a fixed currency label when saveCurrency has never run.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(CURRENCY, "جنيه");
    }

    public static void saveCurrentOrderId(Context context, int orderId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt("orderId", orderId).apply();
    }

    public static int getCurrentOrderId(Context context) {
        // A result of 0 means no order id has been saved since the last clear.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt("orderId", 0);
    }
}
