/*
 * Sends text to Google's public translate endpoint through Ion, joins the JSON reply into one
 * string and passes it to a ResponseListener; it also opens a share chooser for text and reads and
 * writes int values in the default shared preferences. The completion callback calls the listener
 * without a null check, so translateText needs an instance built with the two-argument
 * constructor.
 */
package ame.translator.all.language.translator.appdata.languagetranslator;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;

public class adb_Utility {

    public static final String SOURCE_PREF = "source_pref_index";
    public static final String DEST_PREF = "dest_pref_index";

    private Context context;
    public ResponseListener listener;

    public adb_Utility(Context context){
        this.context = context;
    }

    public adb_Utility(Context context, ResponseListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads only the first top-level element, an array of segments, and joins element 0 of each
     * segment; for example [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo". Returns
     * null if the outer parse fails. A segment that throws JSONException is skipped, while any
     * other error shows a toast and returns the text gathered so far.
     */
    public String parseResult(String inputJson){
        String output = "";

        try {
            JSONArray result = (JSONArray) new JSONArray(inputJson).get(0);

            for (int i = 0; i < result.length(); i++) {
                try {
                    output += ((JSONArray) result.get(i)).get(0).toString();
                }catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return output;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            return null;
        }
        return output;
    }

    public interface ResponseListener{
        void onSuccess(String result);
        void onFailure();
    }

    /**
     * Posts src as a form body with dt=t so the reply carries translated segments. Ion completes
     * asynchronously, so the result only arrives through the listener: onFailure on any request
     * error, otherwise onSuccess, even when parseResult returns null.
     */
    public void translateText(String src, String source, String dest) {
        Ion.with(context)
                .load("POST","https://translate.googleapis.com/translate_a/single")
                .setHeader("User-Agent", "Mozilla/5.0")
                .setBodyParameter("client", "gtx")
                .setBodyParameter("sl", source)
                .setBodyParameter("tl", dest)
                .setBodyParameter("dt", "t")
                .setBodyParameter("q", src)
                .setBodyParameter("ie", "UTF-8")
                .setBodyParameter("oe", "UTF-8")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e!=null) {
                            listener.onFailure();
                            return;
                        }
                        listener.onSuccess(parseResult(result));
                    }
                });
    }

    public void shareText(String translatedText) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, translatedText);
            sendIntent.setType("text/plain");
            // The chooser lets the user pick the receiving app each time; a failure to start it is
            // only logged.
            context.startActivity(Intent.createChooser(sendIntent, "Share text to.."));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void putPref(String key, int value) {
        // apply writes in the background but updates memory at once, so a getPref right after
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public int getPref(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
}
