/*
 * AsyncTask that translates one sentence with a GET request built from a URL template and hands
 * the joined translated segments to a listener on the UI thread. The caller stores the text and
 * languages with getTranslation(text, from, to) before execute; doInBackground then calls the
 * no-argument getTranslation, which builds the URL, reads the whole response and parses it in
 * parseResult. The template is kept in adb_Constants.dataProvider and loaded in the constructor
 * only while that is empty. Any exception during the request yields an empty string.
 */
package ame.translator.all.language.translator.appdata.helper;

import ame.translator.all.language.translator.appdata.voicetranslator.adb_Constants;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class adb_Translator extends AsyncTask<String, Void, String> {
    private String mFromLang = "";
    private String mSentence = "";
    private String mToLang = "";
    private TranslateListener mTranslateListener;

    public adb_Translator(Context context, TranslateListener listener) {
        mTranslateListener = listener;

        if (adb_Constants.dataProvider.equals(""))
            adb_Constants.dataProvider = adb_FileIOUtils.getData(context);

    }

    /**
     * "##" becomes the source language and "**" the target, then the encoded sentence is appended;
     * for example "good morning" adds "good+morning" at the end.
     */
    public String getTranslation() {
        String translateUrl = adb_Constants.dataProvider.replace("##", mFromLang)
                .replace("**", mToLang);

        StringBuilder builder = new StringBuilder();
        builder.append(translateUrl);

        try {
            builder.append(URLEncoder.encode(mSentence, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(builder.toString()).openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        conn.setRequestProperty("User-Agent", "Mozilla/5.0");

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String inputLine;

        StringBuffer response = new StringBuffer();
        // Lines are joined without separators, which is enough for a JSON body; a read error ends
        // the loop as if the stream had ended.
        while (true) {
            try {
                inputLine = in.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                inputLine = null;
            }
            if (inputLine == null) {
                break;
            }
            response.append(inputLine);
        }

        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return parseResult(response.toString());
    }

    /**
     * Takes the first element of the outer array, then element 0 of each segment; for
     * [[["Hola",…],["mundo",…]]] the result is "Hola mundo", and segments whose text is missing or
     * "null" are skipped.
     */
    private String parseResult(String inputJson) {
        JSONArray segments = null;
        try {
            segments = new JSONArray(inputJson).getJSONArray(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = "";

        for (int i = 0; i < segments.length(); i++) {
            String translate = null;
            try {
                translate = segments.getJSONArray(i).getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (translate != null && !translate.equals("null"))
                result += " " + translate;
        }
        return result.trim();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            return getTranslation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void onPostExecute(String translatedText) {
        // Runs on the UI thread and also receives the empty string when the request failed.
        mTranslateListener.onGetTranslation(translatedText);
    }

    /**
     * Must be called before execute, because doInBackground reads these fields.
     */
    public void getTranslation(String text, String fromLang, String toLang) {
        mSentence = text;
        mFromLang = fromLang;
        mToLang = toLang;
    }

    public interface TranslateListener {
        void onGetTranslation(String translatedText);
    }
}
