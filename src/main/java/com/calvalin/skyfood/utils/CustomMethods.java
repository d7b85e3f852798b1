/*
 * Static helpers used across screens. They flag invalid input fields with a shake animation and an
 * error, show a message dialog and a login prompt, and hide the keyboard. They also check mobile
 * numbers and emails, and format prices, percentages, times and dates. Two formulas give distances
 * in kilometres between coordinates. None of the helpers keeps state; each works only on its
 * arguments and the given context.
 */
package com.calvalin.skyfood.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.ui.AuthActivity;
import com.calvalin.skyfood.user_data.UserData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CustomMethods {

    public static void setError(EditText editText, String error) {
        // The Tada animation plays once for 700 ms on the field. Focus then moves to it, so its
        // error is shown.
        YoYo.with(Techniques.Tada)
                .duration(700)
                .repeat(0)
                .playOn(editText);
        editText.setError(error);
        editText.requestFocus();
    }

    public static void setError(TextView textView, String error) {
        YoYo.with(Techniques.Tada)
                .duration(700)
                .repeat(0)
                .playOn(textView);
        textView.setError(error);
        textView.requestFocus();
    }

    /**
     * The OK button has no listener, so tapping it only closes the dialog.
     */
    public static void messageDialog(AppCompatActivity context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.app_name_title));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.Ok), null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // The window token comes from the activity's content view. If that view is null, nothing
        // happens.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The input must be non-null. It passes only when it starts with "01", has exactly 11
     * characters, and is not made only of Latin letters.
     */
    public static Boolean isValidMobile(String number) {
        if (Pattern.matches("[a-zA-Z]+", number)) {
            return false;
        }

        if (!number.startsWith("01")) {
            return false;
        }

        if (number.length() != 11) {
            return false;
        }

        return true;
    }

    public static boolean isEmailValid(String Email) {
        // Matching uses Android's built-in email pattern against the whole string.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(Email).matches();
    }

    /**
     * The price string is parsed, rounded to two decimals with English digits, and followed by a
     * space and the user's currency. "12.5" becomes "12.50" plus the currency; non-numeric text
     * throws NumberFormatException.
     */
    public static String srPrice(Context context, String price) {
        return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(price)) + " " + UserData.getCurrency(context);
    }

    public static String percentage(String price) {
        return price + "%";
    }
    /**
     * Unlike percentage, this puts a space before the sign and rounds to two decimals, so 7.5
     * becomes "7.50 %".
     */
    public static String twoDicPercent(double price) {
        return String.format(Locale.ENGLISH, "%.2f", price) + " %";
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm:ss". The output is the hour without a leading zero
     * plus minutes, so nine o'clock five reads "9:05". On a parse failure the trace is printed and
     * an empty string is returned.
     */
    public static String time(String given) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
        String result = "";
        try {
            Date date = inputFormat.parse(given);
            result = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the year-month-day part of the same input pattern. An unparsable input gives an
     * empty string.
     */
    public static String date(String given) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String result = "";

        try {
            Date date = inputFormat.parse(given);
            result = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Asks a user who is not logged in to log in. The login button closes the dialog and starts
     * AuthActivity; the cancel button only closes it.
     */
    public static void loginDialog(AppCompatActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_not_logged_in, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btn_login = dialogView.findViewById(R.id.btn_login);
        TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);

        btn_login.setOnClickListener(view -> {
            dialog.cancel();
            context.startActivity(new Intent(context, AuthActivity.class));
        });

        btn_cancel.setOnClickListener(view -> dialog.cancel());

        dialog.show();
    }

    /**
     * Computes great-circle distance with the spherical law of cosines and then rounds to at most
     * six fraction digits. Identical points give a cosine of 1, so acos is 0 and the distance is
     * 0.
     */
    public static double distanceKM(double lat1, double lon1, double lat2, double lon2) {
        final int R = 6371; // Radius of the earth
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lon2 - lon1);

        double lat1Rad;
        double lat2Rad;

        lat1Rad = Math.toRadians(lat1);
        lat2Rad = Math.toRadians(lat2);


        // rounding can take the cosine of a zero angle just above 1, where acos has no value
        double distance = Math.acos(Math.min(1, Math.sin(lat1Rad) * Math.sin(lat2Rad) + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.cos(lonDistance))) * R;
        // Latin digits and a dot, which parseDouble reads back
        DecimalFormat df = new DecimalFormat("##.######", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // DecimalFormat rounds half-even here, and the text is parsed back so the caller gets a
        // plain double.
        String x = df.format(distance);

        return Double.parseDouble(x);
    }
    /**
     * The haversine form of the same distance in kilometres, with no rounding. For identical
     * points a is 0, so c and the result are 0.
     */
    public static double haversine(double lat1, double lon1,
                                   double lat2, double lon2)
    {
        // distance between latitudes and longitudes
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);

        // convert to radians
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);

        // apply formulae
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.sin(dLon / 2) * Math.sin(dLon / 2) *
                        Math.cos(lat1) *
                        Math.cos(lat2);
        // atan2 of the square roots gives half the central angle; doubling it and multiplying by
        // the earth radius gives kilometres.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return 6371 * c;
    }
}
