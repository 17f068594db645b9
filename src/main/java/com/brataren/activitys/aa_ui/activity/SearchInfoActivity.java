/*
 * Runs a search entry screen in which six tabs in menuLayout pick a query type, and the picked
 * type restyles the hint, icons, background and tab row. Searches start from the edit field's
 * search action or from a history chip, and each opens SearchResultActivity with "key" and
 * "queryType" extras. Search history lives in three synced places: the '@'-joined "history"
 * preference, historyList (newest first) and the chip views in historyContentLayout. initData must
 * run before initListener, because the listeners use confirmDialog, which initData creates. The
 * EventBus registration made in initData is undone in onDestroy.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.CommonTipPopup;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.LayoutSearchInfoBinding;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.SearchInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchInfoActivity extends ZBaseActivity<LayoutSearchInfoBinding, SearchInfoModel> {
    /**
     * Position of the selected tab inside menuLayout (0 to 5); applyQueryType writes it and
     * onCourseClick reads it.
     */
    private int queryIndex;
    /**
     * Tag string of the selected tab; initData replaces this default and every search sends it as
     * the "queryType" extra.
     */
    private String queryType = "0";
    /**
     * Colour for unselected tab titles and for the fixed parts of the hint; initData loads it
     * before the first applyQueryType call, which needs it.
     */
    private int textColor;
    /**
     * Confirmation popup for clearing history; its sure button is wired in initListener to
     * onClearHistoryClick.
     */
    private CommonTipPopup confirmDialog;
    /**
     * Keywords in chip order, newest first; loadSearchHistory creates it, and saveHistoryKey and
     * onClearHistoryClick assume it is not null.
     */
    private List<String> historyList;

    /**
     * Besides mapping a tab key to its colour, this persists the key under "queryType", so any
     * call made from applyQueryType also remembers the tab for the next start.
     */
    private int getQueryTypeColor(String key) {
        SPUtils.getInstance().put("queryType", key);
        if (key.equals("0")) {
            return Color.parseColor("#FF440B");
        } else if (key.equals("10")) {
            return Color.parseColor("#ED291E");
        } else if (key.equals("11")) {
            return Color.parseColor("#F40009");
        } else if (key.equals("12")) {
            return Color.parseColor("#FF0082");
        } else if (key.equals("32")) {
            return Color.parseColor("#111111");
        } else if (key.equals("30")) {
            return Color.parseColor("#F74E18");
        }
        // A key not among the six branches gets the same colour as "0", and it is still saved
        // above.
        return Color.parseColor("#FF440B");
    }

    // Each tab: child 0 holds two icons (selected/unselected), child 1 the title, child 2 the indicator
    private void applyQueryType(String queryType) {
        // Tabs are found by tag, so each tab LinearLayout's tag must equal one of the six
        // query-type keys used in the branches below.
        LinearLayout view = ((LayoutSearchInfoBinding) binding).menuLayout.findViewWithTag(queryType);
        // Child 1 of a tab is its title; that text becomes the coloured middle span of the hint.
        TextView textview = (TextView) view.getChildAt(1);
        String s = textview.getText().toString();
        // The hint is built from three spans: a fixed prefix and suffix in textColor around the
        // tab title in the tab's own colour.
        SpannableStringBuilder builder = new SpanUtils()
                .append("在此搜")
                .setForegroundColor(textColor)
                .append(s)
                .setForegroundColor(getQueryTypeColor(queryType))
                .append("商品  件件有返现 ")
                .setForegroundColor(textColor)
                .create();
        ((LayoutSearchInfoBinding) binding).searchEdit.setHint(builder);

        ((LayoutSearchInfoBinding) binding).taobaoText.setTextColor(textColor);
        ((LayoutSearchInfoBinding) binding).jdText.setTextColor(textColor);
        ((LayoutSearchInfoBinding) binding).pddText.setTextColor(textColor);
        ((LayoutSearchInfoBinding) binding).vphText.setTextColor(textColor);
        ((LayoutSearchInfoBinding) binding).dyText.setTextColor(textColor);
        ((LayoutSearchInfoBinding) binding).ksText.setTextColor(textColor);

        ((LayoutSearchInfoBinding) binding).taobaoText.setTypeface(Typeface.DEFAULT);
        ((LayoutSearchInfoBinding) binding).jdText.setTypeface(Typeface.DEFAULT);
        ((LayoutSearchInfoBinding) binding).pddText.setTypeface(Typeface.DEFAULT);
        ((LayoutSearchInfoBinding) binding).vphText.setTypeface(Typeface.DEFAULT);
        ((LayoutSearchInfoBinding) binding).dyText.setTypeface(Typeface.DEFAULT);
        ((LayoutSearchInfoBinding) binding).ksText.setTypeface(Typeface.DEFAULT);

        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(2).setVisibility(View.INVISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Every tab was reset to plain above (textColor, normal face, indicator hidden, unselected
        // icon, 17sp), so exactly one matching branch highlights its tab; a string matching no
        // branch leaves all tabs plain and keeps the old queryIndex and this.queryType.
        if (queryType.equals("0")) {
            ((LayoutSearchInfoBinding) binding).taobaoText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).taobaoText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            // queryIndex is the tab's position in menuLayout: "0"→0, "10"→1, "11"→2, "12"→3,
            // "32"→4, "30"→5. onCourseClick sends it as the "index" extra, so each branch must
            // keep this mapping.
            queryIndex = 0;
            // The parameter shadows the field, so "this." is needed to store the selection for
            // later searches.
            this.queryType = "0";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(0)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_tb);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_tb);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.tb6bg);
        } else if (queryType.equals("10")) {
            queryIndex = 1;
            ((LayoutSearchInfoBinding) binding).jdText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).jdText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            this.queryType = "10";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(1)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_jd);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_jd);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.jd6bg);
        } else if (queryType.equals("11")) {
            queryIndex = 2;
            ((LayoutSearchInfoBinding) binding).pddText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).pddText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            this.queryType = "11";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(2)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_pdd);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_pdd);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.pdd6bg);
        } else if (queryType.equals("12")) {
            queryIndex = 3;
            ((LayoutSearchInfoBinding) binding).vphText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).vphText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            this.queryType = "12";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(3)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_vph);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_vph);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.vph5bg);
        } else if (queryType.equals("32")) {
            ((LayoutSearchInfoBinding) binding).dyText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).dyText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            queryIndex = 4;
            this.queryType = "32";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(4)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_dy);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_dy);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.dy6bg);
        } else if (queryType.equals("30")) {
            ((LayoutSearchInfoBinding) binding).ksText.setTextColor(getQueryTypeColor(queryType));
            ((LayoutSearchInfoBinding) binding).ksText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            queryIndex = 5;
            this.queryType = "30";
            ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(2).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((LinearLayout) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((TextView) ((LinearLayout) ((LayoutSearchInfoBinding) binding).menuLayout.getChildAt(5)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((LayoutSearchInfoBinding) binding).jcFrame.setVisibility(View.VISIBLE);
            ((LayoutSearchInfoBinding) binding).searchIcon.setImageResource(R.mipmap.search_icon_ks);
            ((LayoutSearchInfoBinding) binding).homeSearchLayout.setBackgroundResource(R.drawable.search_edittext_bg_ks);
            ((LayoutSearchInfoBinding) binding).cjIcon.setImageResource(R.mipmap.ks6bg);
        }
    }

    /**
     * Focus is requested first so the soft keyboard opens for the search field; this is the
     * version triggered by the EventBus event.
     */
    private void showSearchKeyboard() {
        ((LayoutSearchInfoBinding) binding).searchEdit.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Wipes history in all three places: the "history" preference file, historyList and the chip
     * views. The section is then hidden, just as when no history was stored.
     */
    private void onClearHistoryClick(View view) {
        confirmDialog.dismiss();
        // clear() drops every entry in the "history" file, and commit() writes synchronously
        // before the list and views are emptied.
        getSharedPreferences("history", Context.MODE_PRIVATE).edit().clear().commit();
        historyList.clear();
        // Only when the chip container exists are the chips removed and the section hidden; the
        // stored data is cleared either way.
        if (((LayoutSearchInfoBinding) binding).historyContentLayout != null) {
            ((LayoutSearchInfoBinding) binding).historyContentLayout.removeAllViews();
            ((LayoutSearchInfoBinding) binding).historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only shows the confirm popup; nothing is deleted until its sure button runs
     * onClearHistoryClick.
     */
    private void onDialogButtonClick(View view) {
        confirmDialog.showWithContent();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCourseClick(View view) {
        // The tab at index 5 never opens CourseActivity, even though jcFrame is made visible for
        // it.
        if (queryIndex != 5){
            Intent intent = new Intent(ZUtil.getContext(), CourseActivity.class);
            // CourseActivity gets the tab position (0 to 4 here), not the query-type string.
            intent.putExtra("index", queryIndex);
            startActivity(intent);
        }
    }

    /**
     * Returning true consumes the action so the editor does not handle it further; any other
     * action falls through with false.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME search action or a hardware Enter key triggers a search; event is checked
        // for null because soft-keyboard actions may arrive without one.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            startSearchFromInput();
            return true;
        }
        return false;
    }

    /**
     * The TextWatcher would also hide the icon once the text becomes empty; hiding it here as well
     * keeps the result independent of that listener.
     */
    private void onClearInputClick(View view) {
        ((LayoutSearchInfoBinding) binding).searchEdit.setText("");
        ((LayoutSearchInfoBinding) binding).deleteIcon.setVisibility(View.GONE);
    }

    /**
     * Called from initData after a 500 ms delay on the field, giving the view time to lay out
     * before focus and keyboard are requested.
     */
    private void showSearchKeyboardOnStart() {
        ((LayoutSearchInfoBinding) binding).searchEdit.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Posted 100 ms after each onResume, so the keyboard comes back when returning from the result
     * screen.
     */
    private void showSearchKeyboardOnResume() {
        ((LayoutSearchInfoBinding) binding).searchEdit.requestFocus();
        KeyboardUtils.showSoftInput(this);
    }

    /**
     * Rebuilds chips from storage. The "0" default marks that nothing is stored, and then the
     * section is hidden. Otherwise the oldest-first string is walked backwards so chips and
     * historyList come out newest first; for example "a@b@c" gives chips c, b, a and historyList
     * [c, b, a].
     */
    private void loadSearchHistory() {
        historyList = new ArrayList<>();
        String savedHistory = getSharedPreferences("history", Context.MODE_PRIVATE).getString("history", "0");
        if (savedHistory.equals("0")) {
            ((LayoutSearchInfoBinding) binding).historyLayout.setVisibility(View.GONE);
        } else {
            // keys are stored joined by '@'
            String[] historyArray = savedHistory.split("@");
            for (int i = historyArray.length - 1; i >= 0; i--) {
                // Inflated without a parent; the view gets its container only through addView
                // below.
                View item = LinearLayout.inflate(this, R.layout.item_search_history_key, null);
                TextView keyView = item.findViewById(R.id.tv_key);
                keyView.setText(historyArray[i]);
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These chips go through startSearch with gotoId "0", which calls
                        // saveHistoryKey; since the key is already in historyList, that call
                        // returns early and the order stays unchanged.
                        startSearch(((TextView) v).getText().toString(), "0");
                    }
                });
                ((LayoutSearchInfoBinding) binding).historyContentLayout.addView(item);
                // Added in the same order as the chips, so historyList index i matches chip i.
                historyList.add(historyArray[i]);
            }
        }
    }

    /**
     * historyList must already exist, because loadSearchHistory creates it. historyList holds the
     * chips newest first; the stored string lists them oldest first with the new key last, as
     * loadSearchHistory reads it back. For example, if historyList is [b, a] and the new key is c,
     * the stored value becomes "a@b@c".
     */
    private void saveHistoryKey(String curKeyword) {
        // A null keyword is ignored entirely: no history change, nothing written.
        if (curKeyword == null) return;
        // '@' is the stored separator, so it is stripped to stop one keyword from being read back
        // as two; "a@b" is saved as "ab".
        if (curKeyword.contains("@")) {
            curKeyword = curKeyword.replace("@", "");
        }
        // The new stored string is built oldest first by walking historyList from its end (i = 0
        // reads the last, oldest element).
        StringBuffer newHistory = new StringBuffer();
        int i = 0;
        while (i < historyList.size()) {
            String keyword = historyList.get(historyList.size() - 1 - i);
            // A repeat stops the whole save before any view, list or preference change, so a
            // repeated keyword neither moves to the front nor is rewritten.
            if (curKeyword.equals(keyword)) {
                MyLogUtil.showLog("相同记录" + curKeyword);
                return;
            }
            // Below 10 entries every old keyword is kept, so with [b, a] and a new key c the loop
            // appends "a@" then "b@".
            if (historyList.size() < 10) {
                MyLogUtil.showLog("小10");
                newHistory.append(keyword + "@");
                i++;
            } else {
                // With 10 or more entries, the oldest keyword (the first pass) is left out of the
                // stored string; its chip, the last one, is removed below once no repeat was found,
                // so the new chip added at index 0 replaces it on screen.
                if (i > 0) {
                    newHistory.append(keyword + "@");
                }
                i++;
            }
        }
        // Reached only when no repeat was found; at 10 or more entries the last chip and the last
        // list element, the oldest, are dropped to keep the history at 10.
        if (historyList.size() >= 10 && ((LayoutSearchInfoBinding) binding).historyContentLayout != null) {
            ((LayoutSearchInfoBinding) binding).historyContentLayout.removeViewAt(((LayoutSearchInfoBinding) binding).historyContentLayout.getChildCount() - 1);
            historyList.remove(historyList.size() - 1);
        }
        ((LayoutSearchInfoBinding) binding).historyLayout.setVisibility(View.VISIBLE);
        MyLogUtil.showLog("存记录" + curKeyword);
        // The new keyword goes last in the stored string, which loadSearchHistory reads as the
        // newest.
        newHistory.append(curKeyword);
        // Index 0 keeps historyList newest first, matching the chip inserted at position 0 below.
        historyList.add(0, curKeyword);
        View item = LinearLayout.inflate(this, R.layout.item_search_history_key, null);
        TextView keyView = item.findViewById(R.id.tv_key);
        // Chips made here open SearchResultActivity directly, unlike chips built in
        // loadSearchHistory, so tapping them does not call saveHistoryKey and sends no "id" extra.
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(SearchInfoActivity.this, SearchResultActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("key", ((TextView) view).getText().toString());
                // queryType is read when the chip is tapped, so the search uses whichever tab is
                // selected then, not the tab active when the chip was made.
                bundle1.putString("queryType", queryType);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        keyView.setText(curKeyword);
        ((LayoutSearchInfoBinding) binding).historyContentLayout.addView(item, 0);
        SharedPreferences sharedPreferences = getSharedPreferences("history", Context.MODE_PRIVATE);
        MyLogUtil.showLog("history" + newHistory.toString());
        // commit() writes synchronously, so the saved string is in place before any later read by
        // loadSearchHistory.
        sharedPreferences.edit().putString("history", newHistory.toString()).commit();
    }

    /**
     * Starts a search from the edit field. Non-empty text is saved to history and sent as "key";
     * an empty field sends a fixed default keyword that is not saved. The field is emptied after
     * the activity starts, which also hides the clear icon through the TextWatcher.
     */
    private void startSearchFromInput() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("queryType", queryType);
        if (!((LayoutSearchInfoBinding) binding).searchEdit.getText().toString().equals("") && ((LayoutSearchInfoBinding) binding).searchEdit.getText() != null) {
            String searchKey = ((LayoutSearchInfoBinding) binding).searchEdit.getText().toString();
            saveHistoryKey(searchKey);
            bundle.putString("key", searchKey);
        } else {
            // Fixed fallback keyword used whenever the field is empty; it never enters history.
            bundle.putString("key", "衣服");
        }
        intent.putExtras(bundle);
        startActivity(intent);
        ((LayoutSearchInfoBinding) binding).searchEdit.setText("");
    }

    /**
     * Saves the keyword, or returns early in saveHistoryKey if it repeats, then passes key, id and
     * the current queryType to the result screen.
     */
    private void startSearch(String keyword, String gotoId) {
        saveHistoryKey(keyword);
        Intent intent = new Intent(SearchInfoActivity.this, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        bundle.putString("id", gotoId);
        bundle.putString("queryType", queryType);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * EventBus delivers ResponseHolder posts here while the activity is registered (from initData
     * until onDestroy).
     */
    @Subscribe
    public void getCode(ResponseHolder holder) {
        // Only code 10062 is handled: the keyboard is reopened after 100 ms. Every other code is
        // ignored.
        switch (holder.code) {
            case 10062:
                ZUtil.postDelay(() -> {
                    showSearchKeyboard();
                }, 100);
                break;
        }
    }

    /**
     * Order matters here: textColor must be loaded before applyQueryType, confirmDialog must exist
     * before initListener, and loadSearchHistory must create historyList before any search can
     * save a keyword.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Pushes the layout down by the status bar height so content is not drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(((LayoutSearchInfoBinding) binding).viewLayout);
        BarUtils.setStatusBarLightMode(this, true);
        textColor = getResources().getColor(R.color.color_333333);
        // A "key" extra prefills the field, and the TextWatcher then shows the clear icon for it.
        if (getIntent().getStringExtra("key") != null) {
            ((LayoutSearchInfoBinding) binding).searchEdit.setText(getIntent().getStringExtra("key"));
        }
        ((LayoutSearchInfoBinding) binding).searchEdit.postDelayed(() -> showSearchKeyboardOnStart(), 500);

        // The "queryType" extra takes priority; otherwise the tab last saved by getQueryTypeColor
        // is used, and "0" if none was saved.
        if (getIntent().getStringExtra("queryType") != null) {
            queryType = getIntent().getStringExtra("queryType");
        } else {
            queryType = SPUtils.getInstance().getString("queryType", "0");
        }
        // Of the six tab keys only "11" contains "11"; that tab gets focus right away, before the
        // delayed keyboard request.
        if (queryType.contains("11")) {
            ((LayoutSearchInfoBinding) binding).searchEdit.requestFocus();
        }
        // Selects and highlights the tab, sets queryIndex and the field, and persists the type
        // through getQueryTypeColor.
        applyQueryType(queryType);
        // The content call sets the popup message and its sure and cancel labels; tvSure is wired
        // in initListener.
        confirmDialog = new CommonTipPopup(this);
        confirmDialog.setContent(null, "确认删除历史搜索记录？", "清空", "取消");
        loadSearchHistory();
    }

    @Override
    protected void initViewObservable() {
    }

    /**
     * confirmDialog.tvSure is used at once, so this must run after initData has created the popup.
     */
    @Override
    protected void initListener() {
        confirmDialog.tvSure.setOnClickListener(view -> onClearHistoryClick(view));
        ((LayoutSearchInfoBinding) binding).deleteImage.setOnClickListener(view -> onDialogButtonClick(view));
        ((LayoutSearchInfoBinding) binding).backButton.setOnClickListener(view -> onBackClick(view));
        ((LayoutSearchInfoBinding) binding).jcFrame.setOnClickListener(view -> onCourseClick(view));
        ((LayoutSearchInfoBinding) binding).searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!((LayoutSearchInfoBinding) binding).searchEdit.getText().toString().equals("")) {
                        ((LayoutSearchInfoBinding) binding).deleteIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        ((LayoutSearchInfoBinding) binding).searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the edit positions for each change; the icon logic below only depends on
                // the resulting length.
                MyLogUtil.showLog("start==" + start + "count==" + count + "before==" + before);
                // The clear icon is hidden only when an edit leaves the field empty, as with
                // setText(""). Any other edit shows it.
                if (s.length() == 0) {
                    ((LayoutSearchInfoBinding) binding).deleteIcon.setVisibility(View.GONE);
                } else {
                    ((LayoutSearchInfoBinding) binding).deleteIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((LayoutSearchInfoBinding) binding).searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        ((LayoutSearchInfoBinding) binding).deleteIcon.setOnClickListener(view -> onClearInputClick(view));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_search_info;
    }

    /**
     * Unregisters the subscriber registered in initData so EventBus stops delivering events to
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The keyboard request is delayed 100 ms after the superclass resume, the same delay used
        // by the EventBus handler.
        super.onResume();

        ZUtil.postDelay(() -> {
            showSearchKeyboardOnResume();
        }, 100);

    }

    /**
     * The tapped view's tag is used as the query type, so it must match one of the tab tags in
     * menuLayout.
     */
    public void taobao(View view) {
        // applyQueryType also stores the tag under "queryType", so the next launch without a
        // "queryType" extra opens on this tab.
        applyQueryType(view.getTag().toString());
    }
}
