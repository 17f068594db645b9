/*
 * Builds a search header from the head_search_new layout: a search box with clear and back icons,
 * a row of six platform tabs in ly_menu, a sort row in ly_select, a filter button and a
 * horizontally scrolling hot-word row. The platform, sort, filter, back and hot-word taps only
 * call the Event listener in mEvent, and nothing is sent while it is null. The host decides what
 * to do, then calls initMenu, initSelectView, the click* methods and isSelectOptions to restyle
 * the view. The price sort direction round-trips through priceLayout's tag: initSelectView sets
 * "2", clickjiage flips it between "2" and "3", and the next price tap reports the current value.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class HeadSearchNew extends LinearLayout {
    private Context appContext;

    /**
     * Tab containers looked up in initView; each tab's click reports its own fixed platform code
     * string, and filterLayout reports a filter request with no value.
     */
    private LinearLayout taobaoLayout, jdLayout, pddLayout, vipLayout, douyinLayout, kuaishouLayout, filterLayout;
    public LinearLayout ly_menu;
    public LinearLayout ly_select;
    /**
     * Resolved once in initView from color resources; normalColor resets tabs and sort labels, and
     * highlightColor marks the active sort label.
     */
    private int normalColor, highlightColor;
    private TextView shangxinText, salesText, cashbackText, priceText, filterText;
    private LinearLayout priceLayout;
    private ImageView priceArrow, filterIcon;
    public EditText et_search;
    /** The hot-word row: sc_hot scrolls ly_hotkey, which holds one word per view. */
    public HorizontalScrollView sc_hot;
    public LinearLayout ly_hotkey;
    /** Where the menu row ends in this header, known once it is laid out. */
    public int menuHeight;
    private ImageView clearIcon, backIcon, searchIcon;
    /**
     * Set by the host; every listener checks it for null first, so taps made before it is set are
     * dropped.
     */
    public Event mEvent;
    private RelativeLayout inputLayout;


    /**
     * The four sort callbacks receive the tapped view's tag as a string, so each of those views
     * needs a tag from the layout or code, since the listener calls toString() on it.
     */
    public interface Event {
        void onPriceSelected(String value);

        void onSalesSelected(String value);

        void onCashbackSelected(String value);

        void onShangxinSelected(String value);

        void onPlatformSelected(String value);

        void onFilterSelected();

        void back();

        /**
         * Default no-op, so an implementer that shows no hot words need not override it.
         */
        default void hotKeyClick(String key) {
        }
    }

    /**
     * Set by initMenu to the platform code of the chosen tab; it stays empty until initMenu is
     * first called.
     */
    private String selectedTag = "";


    /**
     * Hides only the sort row; the next initMenu call shows it again.
     */
    public void closeMenu() {
        ly_select.setVisibility(View.GONE);
    }

    /**
     * Maps a tab index to the input box background; any index outside 0..5 falls back to the
     * index-0 drawable, and a null Integer throws when unboxed for the comparison.
     */
    private int getTabBackground(Integer index) {
        if (index == 0) {
            return R.drawable.search_edittext_bg_tb;
        } else if (1 == index) {
            return R.drawable.search_edittext_bg_jd;
        } else if (2 == index) {
            return R.drawable.search_edittext_bg_pdd;
        } else if (3 == index) {
            return R.drawable.search_edittext_bg_vph;
        } else if (4 == index) {
            return R.drawable.search_edittext_bg_dy;
        } else if (5 == index) {
            return R.drawable.search_edittext_bg_ks;
        }
        return R.drawable.search_edittext_bg_tb;
    }

    /**
     * Same mapping for the search icon, with the same index-0 fallback for out-of-range values.
     */
    private int getTabIcon(Integer index) {
        if (index == 0) {
            return R.mipmap.search_icon_tb;
        } else if (1 == index) {
            return R.mipmap.search_icon_jd;
        } else if (2 == index) {
            return R.mipmap.search_icon_pdd;
        } else if (3 == index) {
            return R.mipmap.search_icon_vph;
        } else if (4 == index) {
            return R.mipmap.search_icon_dy;
        } else if (5 == index) {
            return R.mipmap.search_icon_ks;
        }
        return R.mipmap.search_icon_tb;
    }

    /**
     * Accent color per tab, parsed from hex text on each call, with the index-0 color as fallback.
     * initMenu uses it both for the tab label and for the tab's word inside the search hint.
     */
    private int getTabColor(Integer index) {
        if (index == 0) {
            return Color.parseColor("#FF440B");
        } else if (1 == index) {
            return Color.parseColor("#ED291E");
        } else if (2 == index) {
            return Color.parseColor("#F40009");
        } else if (3 == index) {
            return Color.parseColor("#FF0082");
        } else if (4 == index) {
            return Color.parseColor("#111111");
        } else if (5 == index) {
            return Color.parseColor("#F74E18");
        }
        return Color.parseColor("#FF440B");
    }


    /**
     * All three constructors run the same initView, so headers built in code and from XML are
     * wired the same way.
     */
    public HeadSearchNew(Context context) {
        super(context);
        initView(context);
    }

    public HeadSearchNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadSearchNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, looks up every child, then attaches listeners. The
     * lookups must come first because the listeners read these fields.
     */
    private void initView(Context context) {
        appContext = context;
        inflate(context, R.layout.head_search_new, this);

        taobaoLayout = findViewById(R.id.ll_taobao);
        jdLayout = findViewById(R.id.ll_jd);
        pddLayout = findViewById(R.id.ll_pdd);
        vipLayout = findViewById(R.id.ll_vip);
        douyinLayout = findViewById(R.id.ll_dy);
        kuaishouLayout = findViewById(R.id.ll_ks);
        filterLayout = findViewById(R.id.ll_sx);
        ly_menu = findViewById(R.id.ly_menu);

        priceLayout = findViewById(R.id.ll_jiage);
        ly_select = findViewById(R.id.ly_select);
        shangxinText = findViewById(R.id.tv_shangxin);
        salesText = findViewById(R.id.tv_xiaoliang);
        cashbackText = findViewById(R.id.tv_fanxian);
        priceText = findViewById(R.id.tv_jiage);
        priceArrow = findViewById(R.id.iv_jiage);
        filterIcon = findViewById(R.id.iv_sx);
        filterText = findViewById(R.id.tv_sx);
        highlightColor = appContext.getResources().getColor(R.color.color_F62F55);
        normalColor = appContext.getResources().getColor(R.color.color_333333);

        et_search = findViewById(R.id.et_search);
        clearIcon = findViewById(R.id.iv_delete_icon);
        backIcon = findViewById(R.id.iv_back);

        inputLayout = findViewById(R.id.ry_input);
        searchIcon = findViewById(R.id.iv_search);
        sc_hot = findViewById(R.id.sc_hot);
        ly_hotkey = findViewById(R.id.ly_hotkey);
        // Stores the menu row's bottom edge, relative to its parent, after each layout pass;
        // menuHeight stays 0 until the row is first laid out.
        ly_menu.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> menuHeight = bottom);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断当前编辑框里是否有内容，如果有内容则显示清空按钮，否则不显示
                clearIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });

        //清空输入框内容
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_search != null) {
                    // Setting empty text fires afterTextChanged, which then hides the clear icon.
                    et_search.setText("");
                }
            }
        });

        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.back();
                }
            }
        });

        // The six tab listeners send the same six code strings that initMenu stores in
        // selectedTag, in the same order.
        taobaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("0");
                }
            }
        });
        jdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("10");
                }
            }
        });
        pddLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("11");
                }
            }
        });
        vipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("12");
                }
            }
        });
        douyinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("32");
                }
            }
        });
        kuaishouLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onPlatformSelected("30");
                }
            }
        });


        filterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onFilterSelected();
                }
            }
        });


        // Sort taps send the view's tag unchanged and do not recolor anything; for the highlight
        // to move, the host calls initSelectView and then the matching click* method.
        shangxinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onShangxinSelected(v.getTag().toString());
                }
            }
        });

        salesText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onSalesSelected(v.getTag().toString());
                }


            }
        });
        cashbackText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.onCashbackSelected(v.getTag().toString());
                }
            }
        });
        // Sends priceLayout's current tag, which is "2" after initSelectView; because clickjiage
        // flips it each time, successive taps alternate "2", "3", "2".
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    String value = v.getTag().toString();
                    mEvent.onPriceSelected(value);

                }
            }
        });

    }


    /**
     * Restyles the six tabs so only position looks selected, shows the sort row again, and
     * rethemes the search box. Each ly_menu child must be a LinearLayout whose child 0 is a
     * LinearLayout of two icons, child 1 the label TextView and child 2 an indicator; another
     * shape throws ClassCastException. position must be 0..5, as getChildAt returns null past the
     * last child. All six are first reset to 17sp, normal weight, normalColor, hidden indicator
     * and second icon, then position gets 20sp bold, its tab color, the first icon and a visible
     * indicator.
     */
    public void initMenu(Integer position) {

        ((TextView) ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(1)).setTextColor(normalColor);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(1)).setTextColor(normalColor);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(1)).setTextColor(normalColor);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(1)).setTextColor(normalColor);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(1)).setTextColor(normalColor);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(1)).setTextColor(normalColor);

//      初始化tab样式
        ((TextView) ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(1)).setTypeface(Typeface.DEFAULT);

        ((TextView) ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

        ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(2).setVisibility(View.INVISIBLE);

//       重置tab图标显示
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(1)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(2)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(4)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) ly_menu.getChildAt(5)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);

        // Showing the sort row and its four entries here undoes closeMenu and any earlier hiding
        // of those entries.
        ly_select.setVisibility(View.VISIBLE);
        shangxinText.setVisibility(View.VISIBLE);
        salesText.setVisibility(View.VISIBLE);
        cashbackText.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.VISIBLE);

        ((LinearLayout)((LinearLayout) ly_menu.getChildAt(position)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
        ((LinearLayout)((LinearLayout) ly_menu.getChildAt(position)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(position)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(position)).getChildAt(1)).setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        ((TextView) ((LinearLayout) ly_menu.getChildAt(position)).getChildAt(1)).setTextColor(getTabColor(position));
        ((LinearLayout) ly_menu.getChildAt(position)).getChildAt(2).setVisibility(View.VISIBLE);

        // The hint is built from the chosen tab's own label: for position 2 it is fixed text in
        // normalColor, then tab 2's label in getTabColor(2), then more fixed text in normalColor.
        String text = ((TextView)((LinearLayout) ly_menu.getChildAt(position)).getChildAt(1)).getText().toString();
        // setForegroundColor applies to the text appended just before it, so each of the three
        // pieces carries its own color.
        SpannableStringBuilder spannableString = new SpanUtils()
                .append("在此搜").setForegroundColor(normalColor)
                .append(text).setForegroundColor(getTabColor(position))
                .append("商品  件件有返现 ").setForegroundColor(normalColor)
                .create();
        et_search.setHint(spannableString);

        // Background and icon use the same index as the tab color, so the box, icon, label and
        // hint change together.
        inputLayout.setBackgroundResource(getTabBackground(position));
        searchIcon.setImageResource(getTabIcon(position));

        // Same code strings as the tab click listeners; a position outside 0..5 leaves selectedTag
        // as it was.
        if (position == 0) {
            selectedTag = "0";
        } else if (position == 1) {
            selectedTag = "10";
        } else if (position == 2) {
            selectedTag = "11";
        } else if (position == 3) {
            selectedTag = "12";
        } else if (position == 4) {
            selectedTag = "32";
        } else if (position == 5) {
            selectedTag = "30";
        }
    }

    /**
     * Resets the four sort labels to normalColor and the price sort to its start, tag "2" with the
     * default arrow. The click* methods only set one color and never clear the others, so this
     * runs before them to leave a single label highlighted.
     */
    public void initSelectView() {
        shangxinText.setTextColor(normalColor);
        salesText.setTextColor(normalColor);
        cashbackText.setTextColor(normalColor);
        priceText.setTextColor(normalColor);

        priceLayout.setTag("2");
        priceArrow.setImageResource(R.drawable.jiantou_moren);

    }

    /**
     * Number of hot-word views now in the row; initHotKeyStr appends without clearing, so a caller
     * can check this before loading again.
     */
    public int getHotCount() {
        return ly_hotkey.getChildCount();
    }

    /**
     * Removes the words but leaves sc_hot's visibility unchanged.
     */
    public void clearHot() {
        ly_hotkey.removeAllViews();
    }

    /** Shows the words of a JSON array, each searched for when tapped. */
    public void initHotKeyStr(String keys) {
        // Parsing comes first, so malformed JSON is logged and neither the row nor its visibility
        // changes. Visibility then follows the new array alone: an empty array hides the row even
        // if clearHot was not called and old words remain.
        try {
            JSONArray keyArray = new JSONArray(keys);
            sc_hot.setVisibility(keyArray.length() > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < keyArray.length(); i++) {
                // Inflated with a null root, so the item's own layout_* attributes are dropped and
                // addView gives it LinearLayout default parameters.
                View view = inflate(appContext, R.layout.item_hot_key, null);
                TextView keyText = view.findViewById(R.id.tv_hot);
                keyText.setText(keyArray.getString(i));
                // The click reads the TextView's current text rather than the array value, so
                // later text changes are what gets reported.
                keyText.setOnClickListener(v -> {
                    if (mEvent != null) {
                        mEvent.hotKeyClick(((TextView) v).getText().toString());
                    }
                });
                ly_hotkey.addView(view);
            }
        } catch (JSONException e) {
            MyLogUtil.showLog("热词出错" + e.toString());
        }
    }

    /** Folds the menu row away while the list scrolls down, and back when it scrolls up. */
    public void setGone(boolean gone) {
        // GONE rather than INVISIBLE, so the row's space is freed as well as hidden.
        ly_menu.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Highlight only; other labels keep their color until initSelectView resets them.
     */
    public void clickShangxin() {
        shangxinText.setTextColor(highlightColor);
    }

    public void clickXiaoLiang() {
        salesText.setTextColor(highlightColor);
    }

    public void clickFanXian() {
        cashbackText.setTextColor(highlightColor);
    }

    /**
     * Expects the value onPriceSelected received. Given "2" it stores "3" and shows the downward
     * arrow; given "3" it stores "2" and shows the upward arrow; any other value only colors the
     * label, and null throws on equals.
     */
    public void clickjiage(String order) {
        priceText.setTextColor(highlightColor);

        if (order.equals("2")) {
            priceLayout.setTag("3");
            MyLogUtil.showLog("价格  越来越高");
            priceArrow.setImageResource(R.drawable.jiantou_buttom);
        } else if (order.equals("3")) {
            priceLayout.setTag("2");
            MyLogUtil.showLog("价格  越来越低");
            priceArrow.setImageResource(R.drawable.jiantou_up);
        }
    }

    /**
     * Only "0" restores the plain filter icon and text color; any other value, null included,
     * shows the red icon and highlight color.
     */
    public void isSelectOptions(String select) {
        if ("0".equals(select)) {
            filterIcon.setImageResource(R.mipmap.search_options_more);
            filterText.setTextColor(ColorUtils.getColor(R.color.color_333333));
        } else {
            filterIcon.setImageResource(R.mipmap.search_options_more_red);
            filterText.setTextColor(ColorUtils.getColor(R.color.color_F62F55));
        }

    }

}
