/*
 * A language picker screen that sets either the source or the target language, depending on
 * adb_Constants.mIsFromSelected. A background task reads every language from the languages.json
 * asset and the two recent-choice lists from shared preferences. changeView then builds mDataList
 * as the current side's recent entries followed by all languages. A RecyclerView shows that list
 * under sticky "Recently Used" and "All Languages" headers. A ListView takes its place while a
 * search query has matches. Picking from either list stores the choice, saves both recent lists,
 * returns RESULT_OK and finishes.
 */
package ame.translator.all.language.translator.appdata.voicetranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.helper.adb_DividerItemDecoration;
import ame.translator.all.language.translator.appdata.helper.adb_HeaderItemDecoration;
import ame.translator.all.language.translator.appdata.helper.adb_SharedPref;
import ame.translator.all.language.translator.appdata.voicetranslator.adapter.adb_LanguageAdapter;
import ame.translator.all.language.translator.appdata.voicetranslator.adapter.adb_SearchListAdapter;
import ame.translator.all.language.translator.appdata.voicetranslator.models.LanguageModel;
import ame.translator.all.language.translator.appdata.voicetranslator.models.adb_LanguageParseModel;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSelectLanguageActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, adb_SearchListAdapter.SelectedItemListener {

    /**
     * Default source-language id, used when the "from_lang_id" preference is missing. The target
     * side's default, "26", is written inline in changeView.
     */
    private static final String LANG_ID = "21";
    private RadioButton englishBtn;
    private String langCode;
    private String countryCode;
    private String flag;
    private String language;
    /**
     * This field and the four string fields above are scratch values, overwritten for each JSON
     * entry in initializeData. After loading they hold only the last entry's values.
     */
    int languageId;

    ListView lvRecords;
    RecyclerView mData_rv;
    public adb_LanguageAdapter mAdbLanguageAdapter;
    public adb_SearchListAdapter mSearchAdapter;
    RelativeLayout mProgress_rl;

    /**
     * Every language from the asset, each created with its recent flag false. The list is filled
     * on the background thread.
     */
    public ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
    /**
     * True only while changeView runs. It lets onQueryTextChange ignore the query reset that
     * changeView itself causes.
     */
    private boolean mChangeViewCalled = false;
    /**
     * Backs the RecyclerView and is the same list the section callback reads. It is always cleared
     * and refilled in place, never reassigned, so the header decoration keeps seeing the current
     * rows.
     */
    public ArrayList<LanguageModel> mDataList = new ArrayList<>();
    private ArrayList<LanguageModel> mFromRecentDataList = new ArrayList<>();
    /**
     * Set when a search result is picked. It makes the resulting query reset and any pending
     * filter check do nothing.
     */
    public boolean mSearchSelected = false;

    private SearchView mSearchView = null;

    private ArrayList<LanguageModel> mToRecentDataList = new ArrayList<>();

    /**
     * A tap on a row of the main list commits the choice, persists both recent lists and closes
     * the screen with RESULT_OK.
     */
    private adb_LanguageAdapter.iSelection allSelectionInterface = new adb_LanguageAdapter.iSelection() {
        @Override
        public void onSelected(int position, LanguageModel item) {
            onSelectedFromAll(position, item);
            saveFromRecentData();
            saveToRecentData();
            setResult(RESULT_OK, new Intent());
            finish();
        }
    };

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_select_language);
        init();
    }

    private void init() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lvRecords = findViewById(R.id.lv_records);
        mData_rv = findViewById(R.id.rv_data);
        mProgress_rl = findViewById(R.id.layout_progress);

        initializeRecyclerView();
        startAsyncTask();

    }

    /**
     * Rebuilds mDataList for the current side: that side's recent list first, then every language.
     * It then marks the saved language id as selected in both adapters, scrolls to the top, clears
     * the search box and swaps back from search results to the main list. Example: 2 recent target
     * languages and 100 languages in total give 102 rows, with rows 0–1 under "Recently Used".
     */
    public void changeView() {
        int langId;
        mChangeViewCalled = true;
        if (adb_Constants.mIsFromSelected) {
            // Integer.parseInt throws if the preference holds non-numeric text. The only caller
            // shown, onPostExecute, catches exceptions around changeView.
            langId = Integer.parseInt(adb_SharedPref.getInstance(this).getStringPref("from_lang_id", LANG_ID));
            mAdbLanguageAdapter.notifyItemRangeChanged(0, mDataList.size());
            mDataList.clear();
            mDataList.addAll(mFromRecentDataList);
        } else {
            langId = Integer.parseInt(adb_SharedPref.getInstance(this).getStringPref("to_lang_id", "26"));
            mAdbLanguageAdapter.notifyItemRangeRemoved(0, mDataList.size());
            mDataList.clear();
            mDataList.addAll(mToRecentDataList);
        }
        mDataList.addAll(mAllDataList);
        mAdbLanguageAdapter.addData(mDataList, langId);
        mSearchAdapter.setSelectedLanguageId(langId);
        mData_rv.smoothScrollToPosition(0);
        if (mSearchView != null) {
            // setQuery("") fires onQueryTextChange. Because mChangeViewCalled is true at this
            // point, that call returns without filtering.
            mSearchView.setQuery("", false);
            mSearchView.clearFocus();
        }
        if (lvRecords.getVisibility() == View.VISIBLE) {
            lvRecords.setVisibility(View.GONE);
            mData_rv.setVisibility(View.VISIBLE);
        }
        mChangeViewCalled = false;
    }

    /**
     * A header starts at row 0 and at every row whose recent flag differs from the row before it.
     * Since recent rows are placed first, this gives one header above them and one where the other
     * languages begin.
     */
    private adb_HeaderItemDecoration.SectionCallback getSectionCallback(final List<LanguageModel> list) {
        return new adb_HeaderItemDecoration.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                return position == 0
                        || list.get(position)
                        .isRecent() != list.get(position - 1)
                        .isRecent();
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                return list.get(position)
                        .isRecent() ? "Recently Used" : "All Languages";
            }
        };
    }

    /**
     * Runs on the background thread. It reads id, language_code, country_code, flag and language
     * from each element of the "data" array. A JSONException ends parsing at the failing entry and
     * keeps the entries already added. Afterwards it loads the "from_recent_data" and
     * "to_recent_data" preferences. An empty string leaves that list empty. Loaded items are
     * marked recent so that the section callback puts them under "Recently Used".
     */
    public void initializeData() {
        try {
            JSONArray jsonArray = new JSONObject(loadJSONFromAsset()).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                languageId = jsonObject.getInt("id");

                langCode = jsonObject.getString("language_code");
                countryCode = jsonObject.getString("country_code");
                flag = jsonObject.getString("flag");
                language = jsonObject.getString("language");
                mAllDataList.add(new LanguageModel(languageId, langCode, countryCode, flag, language, false));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String fromRecent = adb_SharedPref.getInstance(this).getStringPref("from_recent_data", "");
        if (!TextUtils.isEmpty(fromRecent)) {
            mFromRecentDataList = adb_Constants.fromJSON(fromRecent, adb_LanguageParseModel.class)
                    .getData();
            for (LanguageModel item : mFromRecentDataList) {
                item.setRecent(true);
            }

        }
        String toRecent = adb_SharedPref.getInstance(this).getStringPref("to_recent_data", "");
        if (!TextUtils.isEmpty(toRecent)) {
            mToRecentDataList = adb_Constants.fromJSON(toRecent, adb_LanguageParseModel.class)
                    .getData();
            for (LanguageModel item : mToRecentDataList) {
                item.setRecent(true);
            }
        }
    }

    private void initializeRecyclerView() {

        adb_DividerItemDecoration itemDecoration = new adb_DividerItemDecoration(this, R.drawable.divider);
        mData_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mData_rv.addItemDecoration(itemDecoration);
        // The header callback is bound to the mDataList instance here, which is why later code
        // only mutates that list in place.
        mData_rv.addItemDecoration(new adb_HeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen._50sdp), true, getSectionCallback(mDataList)));

        mAdbLanguageAdapter = new adb_LanguageAdapter(this, allSelectionInterface);
        mData_rv.setAdapter(mAdbLanguageAdapter);

    }

    /**
     * Copies the chosen item with copy(item, true) and saves it as the source or target language
     * in preferences. If its id is not already in that side's recent list, it is inserted at the
     * front; when the list already has more than two entries, index 2 is removed first. Example:
     * recent [A, B, C] and choosing D removes C and gives [D, A, B]. Choosing B leaves the order
     * unchanged. In the insert case mDataList is rebuilt from the updated recent list followed by
     * all languages.
     */
    public void onSelectedFromAll(int position, LanguageModel item) {
        LanguageModel languageModel = new LanguageModel();
        languageModel.copy(item, true);
        // The same flag that changeView reads decides which preference and which recent list are
        // updated.
        if (adb_Constants.mIsFromSelected) {
            adb_SharedPref.getInstance(this).setFromLanguage(String.valueOf(languageModel.getId()), languageModel.getLanguageCode(), languageModel.getCountryCode(), languageModel.getFlag(), languageModel.getLanguage());

            boolean contains = false;
            for (LanguageModel model : mFromRecentDataList) {
                if (model.getId() == languageModel.getId()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                if (mFromRecentDataList.size() > 2) {
                    mFromRecentDataList.remove(2);
                }

                mFromRecentDataList.add(0, languageModel);
                mAdbLanguageAdapter.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mFromRecentDataList);
                mDataList.addAll(mAllDataList);
                mAdbLanguageAdapter.addData(mDataList, languageModel.getId());
                mAdbLanguageAdapter.setSelectedLanguageId(languageModel.getId());
            }
        } else {
            adb_SharedPref.getInstance(this).setToLanguage(String.valueOf(languageModel.getId()), languageModel.getLanguageCode(), languageModel.getCountryCode(), languageModel.getFlag(), languageModel.getLanguage());
            boolean contains = false;
            for (LanguageModel model : mToRecentDataList) {
                if (model.getId() == languageModel.getId()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                if (mToRecentDataList.size() > 2) {
                    mToRecentDataList.remove(2);
                }

                mToRecentDataList.add(0, languageModel);
                mAdbLanguageAdapter.notifyItemRangeChanged(0, mDataList.size());
                mDataList.clear();
                mDataList.addAll(mToRecentDataList);
                mDataList.addAll(mAllDataList);
                mAdbLanguageAdapter.addData(mDataList, languageModel.getId());
                mAdbLanguageAdapter.setSelectedLanguageId(languageModel.getId());
            }
        }
        mAdbLanguageAdapter.setSelectedLanguageId(languageModel.getId());
        mAdbLanguageAdapter.setSelectedLanguageId(languageModel.getId());
    }

    /**
     * Wraps the source recent list in adb_LanguageParseModel and stores its JSON under
     * "from_recent_data", the key initializeData reads back.
     */
    public void saveFromRecentData() {
        adb_LanguageParseModel model = new adb_LanguageParseModel();
        model.setData(mFromRecentDataList);
        adb_SharedPref.getInstance(this).savePref("from_recent_data", adb_Constants.toJSON(model));
    }

    /**
     * Same as saveFromRecentData, for the target list under "to_recent_data".
     */
    public void saveToRecentData() {
        adb_LanguageParseModel model = new adb_LanguageParseModel();
        model.setData(mToRecentDataList);
        adb_SharedPref.getInstance(this).savePref("to_recent_data", adb_Constants.toJSON(model));
    }

    /**
     * Waits 100 ms before reading the result count, because Filter.filter publishes its results
     * asynchronously. The ListView is shown only for a non-empty query with at least one match;
     * otherwise the main list is shown. Nothing happens if a result was picked in the meantime.
     */
    public void checkFilterResult(final String filter) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mSearchSelected) {
                    return;
                }

                if (!TextUtils.isEmpty(filter) && mSearchAdapter.getCount() > 0) {
                    lvRecords.setVisibility(View.VISIBLE);
                    mData_rv.setVisibility(View.INVISIBLE);
                } else {
                    lvRecords.setVisibility(View.GONE);
                    mData_rv.setVisibility(View.VISIBLE);
                }
            }
        }, 100L);
    }

    /**
     * Same commit-and-close steps as onBackPressed.
     */
    public void exitMethod() {
        saveFromRecentData();
        saveToRecentData();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On an
     * IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset() {
        try {

            InputStream inputStream = getAssets().open("languages.json");

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            return new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Runs each time the menu is prepared. It fetches the SearchView again, replaces its search
     * and close icons, sets its text and hint colors, and registers this activity as the query
     * listener again.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);

        ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_nav);
        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.off_white));
        searchAutoComplete.setHint(getString(R.string.action_search));

        mSearchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    /**
     * The first change after changeView, or after a result is picked, is swallowed and clears
     * mSearchSelected. While loading is still running, mSearchAdapter is null and the text is
     * accepted without filtering.
     */
    public boolean onQueryTextChange(String str) {
        if (mChangeViewCalled || mSearchSelected) {
            mSearchSelected = false;
            return false;
        } else if (mSearchAdapter == null) {
            return true;
        } else {
            mSearchSelected = false;
            mSearchAdapter.getFilter().filter(str);
            checkFilterResult(str);
            return true;
        }
    }

    /**
     * mSearchSelected is set before the query is cleared, so the cleared text does not start a new
     * filter. The picked language then goes through the same commit path as a tap in the main
     * list.
     */
    public void selectedItem(int position, LanguageModel languageModel) {
        mSearchSelected = true;
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        lvRecords.setVisibility(View.GONE);
        mData_rv.setVisibility(View.VISIBLE);
        onSelectedFromAll(position, languageModel);
        mSearchView.clearFocus();
        saveFromRecentData();
        saveToRecentData();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void startAsyncTask() {
        new AsyncTaskHandler().execute("");
    }

    /**
     * onPreExecute shows the progress layout. doInBackground runs initializeData. onPostExecute,
     * on the main thread, creates the search adapter over all languages before calling changeView,
     * because changeView uses mSearchAdapter.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {
        public void onPostExecute(String str) {

            // mDataList is still empty at this point; changeView below fills it.
            mAdbLanguageAdapter.addData(mDataList, -1);
            mSearchAdapter = new adb_SearchListAdapter(getApplicationContext(), mAllDataList, VoiceSelectLanguageActivity.this);
            lvRecords.setAdapter(mSearchAdapter);
            try {
                changeView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgress_rl.setVisibility(View.GONE);
        }

        public void onPreExecute() {
            super.onPreExecute();
            mProgress_rl.setVisibility(View.VISIBLE);
        }

        /**
         * Exceptions from initializeData are printed and swallowed. onPostExecute still runs with
         * whatever lists were filled.
         */
        public String doInBackground(String... strArr) {
            try {
                initializeData();
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Back navigation also saves both recent lists and returns RESULT_OK, even when no language
     * was picked.
     */
    public void onBackPressed() {
        saveFromRecentData();
        saveToRecentData();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void restoreViewState(Bundle bundle) {

    }
}
