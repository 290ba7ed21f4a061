/*
 * Holds app-wide values as static fields, several of them mutable, plus small static helpers for
 * toasts, the clipboard, network status, hiding the soft keyboard and JSON conversion. The
 * clipboard helpers report failure with the same centered toast that showToast shows, rather than
 * by throwing. toJSON and fromJSON build Gson from one shared configuration, so JSON written by
 * one reads back through the other, Date fields included.
 */
package ame.translator.all.language.translator.appdata.voicetranslator;

import static android.content.Context.CLIPBOARD_SERVICE;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class adb_Constants {
    public static String MAIN_FOLDER = "Speak & Translate";
    public static String NotifTitle = "Speech to Text";
    public static String NotifTitle1 = "Speech to Text - Voice Notes";
    public static String NotifMessage = "Write with your voice";
    public static String NotifMessage1 = "Write with your Voice";
    /**
     * Public and non-final, so any class can change these at run time and every reader sees the
     * one shared value.
     */
    public static boolean mIsFromSelected = true;
    public static String flagData = "";
    public static String dataProvider = "";
    public static int Notif_Id = 1212;
    public static ArrayList<String> mSupportedLanguages = new ArrayList<>();

    public static final int REQ_CODE_SPEECH_INPUT = 1220;
    public static final int REQ_CODE_SELECT_LANGUAGES = 1221;
    public static final int REQ_CODE_SETTINGS = 1222;
    public static final String CHANNEL_ID = "snt_channel";
    public static final String CHANNEL_NAME = "Speak & Translate Alarm";
    public static final String CHANNEL_DESCRIPTION = "Speak & Translate Alarm";
    public static final String ALARM_ACTION = "speak_and_translate_alarm";
    public static final String ALARM_ID = "alarm_id";
    public static int Alarm_Id = 1010;
    public static int Alarm_Id1 = 1011;
    public static String shareSubject = "Speak & Translate";

    public static void showToast(Context mContext, String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        // Puts the toast at the center of the screen with no offset, instead of the default
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void copyText(Context context, String subheading, String message) {
        // A null context makes this a silent no-op; otherwise a toast reports either success or
        // failure.
        if (context != null){
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(subheading, message);
            String toastMsg = "Copied";
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            } else {
                toastMsg = "Error. Please try again!";
            }
            showToast(context, toastMsg);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns false when there is no ConnectivityManager or no active network; only an active
        // network that reports itself connected gives true.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void hideSoftKeyboard(Context mContext, EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) mContext.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                editText.getWindowToken(), 0);
    }

    public static String subjectL = "l@ngVag3flA",
            subjectD = "$DiC$ti@rY&",
            subjectO = "gO3dOi*qYr$";

    public static String getClipboardText(Context context) {
        // Stays an empty string when the context is null, the clipboard service is missing or
        // reading the clip fails, so callers always get a non-null result.
        String res = "";
        if (context == null) {
            return res;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // An empty clipboard, a clip with no items or a first item without text makes this
                // chain throw; the catch turns any such case into an empty result plus an error
                // toast.
                res = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context, "Error. Please try again!");
            }
        } else {
            showToast(context, "Error. Please try again!");
        }
        return res;
    }

    private static GsonBuilder getDefaultGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are written and parsed as month/day/two-digit year followed by 12-hour time with
        // an AM/PM marker.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        return gsonBuilder;
    }

    public static String toJSON(Object object) {
        // A new builder and a new Gson instance are created on every call.
        return getDefaultGsonBuilder().create().toJson(object);
    }

    public static <T> T fromJSON(String json, Class<T> type) {
        return getDefaultGsonBuilder().create().fromJson(json, type);
    }
}
