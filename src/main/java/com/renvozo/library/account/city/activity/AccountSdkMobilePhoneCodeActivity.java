/*
 * Builds its screen in code. A bar holds cancel, a search field, a hidden clear button and submit.
 * Below it sit a frame holding the full list, a hidden search-result list and a hidden empty
 * marker, and a column of index letters. loadCodes fills codes once from the current language's
 * JSON, gives each entry an upper-cased pinyin sort key and sorts the list by that key. Both lists
 * use MobileCodeAdapter, which groups beans by the first letter of their sort key, and
 * searchMobileCode refills only the result adapter.
 */
package com.renvozo.library.account.city.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.city.util.AccountSdkMobileCodeBean;
import com.renvozo.library.account.city.util.CountryCodeHelper;
import com.renvozo.library.account.city.util.PinyinConverter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country calling code from the list of the current language, grouped by initial letter,
 * with a search box and a side index. The chosen code is returned under {@link #EXTRA_MOBILE_CODE}.
 */
public class AccountSdkMobilePhoneCodeActivity extends BaseAccountSdkActivity {

    public static final String EXTRA_MOBILE_CODE = "MOBILE_CODE";

    EditText searchEditText;
    View clearSearchButton;
    ExpandableListView mobileCodeListView;
    ExpandableListView searchResultListView;
    LinearLayout mobileCodeSideView;
    TextView searchEmptyView;
    MobileCodeAdapter mobileCodeAdapter;
    /**
     * Created with the field so searchMobileCode can refill it at any time. The full-list adapter
     * is made only after loadCodes.
     */
    MobileCodeAdapter searchResultAdapter = new MobileCodeAdapter();
    InputMethodManager inputMethodManager;
    /**
     * Master list, filled once by loadCodes and read by every search.
     */
    private final List<AccountSdkMobileCodeBean> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancelButton = new Button(this);
        cancelButton.setText(R.string.accountsdk_cancel);
        cancelButton.setOnClickListener(new MobileCodeCancelClickListener(this));
        searchEditText = new EditText(this);
        searchEditText.setSingleLine();
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.addTextChangedListener(new MobileCodeSearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new MobileCodeSearchEditorActionListener(this));
        Button clearButton = new Button(this);
        clearButton.setText("\u00d7");
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new MobileCodeClearClickListener(this));
        clearSearchButton = clearButton;
        Button submitButton = new Button(this);
        submitButton.setText(R.string.accountsdk_sure);
        submitButton.setOnClickListener(new MobileCodeSubmitClickListener(this));
        bar.addView(cancelButton);
        bar.addView(searchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clearButton);
        bar.addView(submitButton);
        root.addView(bar);

        LinearLayout body = new LinearLayout(this);
        FrameLayout lists = new FrameLayout(this);
        mobileCodeListView = new ExpandableListView(this);
        searchResultListView = new ExpandableListView(this);
        // The result list and the empty marker are stacked over the full list in one FrameLayout
        // and start hidden.
        searchResultListView.setVisibility(View.GONE);
        searchEmptyView = new TextView(this);
        searchEmptyView.setText("-");
        searchEmptyView.setVisibility(View.GONE);
        lists.addView(mobileCodeListView);
        lists.addView(searchResultListView);
        lists.addView(searchEmptyView);
        mobileCodeSideView = new LinearLayout(this);
        mobileCodeSideView.setOrientation(LinearLayout.VERTICAL);
        body.addView(lists, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        body.addView(mobileCodeSideView);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Must run before the adapter is filled, since setCodes groups whatever codes holds at
        // that moment.
        loadCodes();
        mobileCodeAdapter = new MobileCodeAdapter();
        mobileCodeAdapter.setCodes(codes);
        mobileCodeListView.setAdapter(mobileCodeAdapter);
        searchResultListView.setAdapter(searchResultAdapter);
        // Each list gets its own instance of the same group-click listener type. Child clicks use
        // a different listener for each list.
        for (ExpandableListView listView : new ExpandableListView[]{mobileCodeListView, searchResultListView}) {
            listView.setOnGroupClickListener(new MobileCodeGroupClickListener(this));
        }
        mobileCodeListView.setOnChildClickListener(new MobileCodeListClickListener(this));
        searchResultListView.setOnChildClickListener(new MobileCodeResultClickListener(this));
        // Expands every group so each code shows under its letter header.
        expandAll(mobileCodeListView, mobileCodeAdapter);
        // The index letters are built once from the full list's groups, and each letter keeps its
        // own group position. Tapping a letter selects that group in the full list, not in the
        // search results.
        for (int i = 0; i < mobileCodeAdapter.getGroupCount(); i++) {
            final int group = i;
            TextView letter = new TextView(this);
            letter.setText(mobileCodeAdapter.getGroup(i));
            letter.setOnClickListener(v -> mobileCodeListView.setSelectedGroup(group));
            mobileCodeSideView.addView(letter);
        }
    }

    /** Reads the language's code list: an array of one-member objects, name to code. */
    private void loadCodes() {
        // An object with several members adds several beans, one for each name and code pair. Any
        // failure while reading is only printed, and the beans read before it are kept and still
        // sorted.
        try (JsonReader reader = new JsonReader(new StringReader(new CountryCodeHelper().getCountryCodesForLocale()))) {
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    String code = reader.nextString();
                    codes.add(new AccountSdkMobileCodeBean(name, code,
                            PinyinConverter.getInstance().toPinyin(name).toUpperCase(Locale.ROOT)));
                }
                reader.endObject();
            }
            reader.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting by the key before grouping makes the letters appear in order, each in a single
        // group. String.compareTo orders by character code.
        Collections.sort(codes, (a, b) -> a.getSortKey().compareTo(b.getSortKey()));
    }

    private static void expandAll(ExpandableListView listView, MobileCodeAdapter adapter) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /** Shows the codes whose name, pinyin or number contains the query. */
    void searchMobileCode(String query) {
        // Name and query are upper-cased the same way, the sort key is already upper case, and the
        // number is matched as typed. An empty or all-space query matches every code, because any
        // string contains the empty string. A query of 86 matches every code whose number contains
        // 86.
        String key = query.trim().toUpperCase(Locale.ROOT);
        List<AccountSdkMobileCodeBean> found = new ArrayList<>();
        for (AccountSdkMobileCodeBean bean : codes) {
            if (bean.getName().toUpperCase(Locale.ROOT).contains(key) || bean.getSortKey().contains(key)
                    || bean.getCode().contains(key)) {
                found.add(bean);
            }
        }
        // found keeps the sorted order of codes, so its groups follow the same letter order.
        searchResultAdapter.setCodes(found);
        expandAll(searchResultListView, searchResultAdapter);
        // Only the empty marker's visibility is switched here.
        searchEmptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void selectMobileCode(AccountSdkMobileCodeBean bean) {
        Intent data = new Intent();
        data.putExtra(EXTRA_MOBILE_CODE, bean);
        setResult(RESULT_OK, data);
        finish();
    }

    void closePage() {
        finish();
    }

    /** Codes grouped by the first letter of their sort key, in list order. */
    class MobileCodeAdapter extends BaseExpandableListAdapter {
        private final List<String> letters = new ArrayList<>();
        private final List<List<AccountSdkMobileCodeBean>> groups = new ArrayList<>();

        /**
         * Groups are created in order of first appearance. Sort keys ALPHA, ARGO and BETA give
         * group A with two beans and group B with one. A bean with an empty sort key goes under #.
         * With unsorted input the letters follow first appearance, not the alphabet.
         */
        void setCodes(List<AccountSdkMobileCodeBean> codes) {
            letters.clear();
            groups.clear();
            for (AccountSdkMobileCodeBean bean : codes) {
                String letter = bean.getSortKey().isEmpty() ? "#" : bean.getSortKey().substring(0, 1);
                int index = letters.indexOf(letter);
                if (index < 0) {
                    letters.add(letter);
                    groups.add(new ArrayList<>());
                    index = letters.size() - 1;
                }
                groups.get(index).add(bean);
            }
            // Tells the attached list to rebuild; the caller still has to expand the new groups.
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return letters.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return letters.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).get(childPosition);
        }

        /**
         * Ids are plain positions, and hasStableIds returns false, so the list does not rely on
         * them across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled view only when it is a TextView, and otherwise makes a new one.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(getGroup(groupPosition));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            AccountSdkMobileCodeBean bean = (AccountSdkMobileCodeBean) getChild(groupPosition, childPosition);
            view.setText(bean.getName() + "  +" + bean.getCode());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Makes every code row selectable so the child click listeners receive it.
            return true;
        }
    }
}
