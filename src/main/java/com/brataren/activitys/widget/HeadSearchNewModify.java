/*
 * Builds a search header from the head_search_new layout and turns taps on its controls into calls
 * on the caller-supplied Event listener. Clicks go out through mEvent, carrying either a fixed
 * platform code or the tapped view's current tag, and nothing is sent while mEvent is null. The
 * caller updates the views in reply: the click methods highlight a sort and, for price, ratio and
 * the ziying toggle, flip the tag so the next tap sends the other value. initMenu marks the chosen
 * platform tab and decides which sort controls appear, and initSelectView puts the sort controls
 * back to their starting colors, tags and icons.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

public class HeadSearchNewModify extends LinearLayout {
    /**
     * Kept from initView and used only to look up the two colors.
     */
    private Context context;
    private LinearLayout taobaoLayout;
    private LinearLayout jdLayout;
    private LinearLayout pddLayout;
    private LinearLayout vipLayout;
    private LinearLayout douyinLayout;
    private LinearLayout kuaishouLayout;
    private LinearLayout biliLayout;
    /**
     * Holds the six platform tabs that initMenu addresses by child index 0 to 5.
     */
    public LinearLayout ly_menu;
    private LinearLayout priceLayout;
    private LinearLayout ziyingLayout;
    /**
     * Hidden by closeMenu; nothing in this class shows it again.
     */
    public LinearLayout ly_select;
    private TextView shangxinText;
    private TextView xiaoliangText;
    private TextView zhekouText;
    private TextView priceText;
    private TextView biliText;
    private TextView ziyingText;
    private ImageView priceIcon;
    private ImageView biliIcon;
    private ImageView ziyingIcon;
    private int highlightColor;
    private int normalColor;
    /**
     * Receives every click; while it is null all taps are dropped, including the back button.
     */
    public Event mEvent;
    public EditText et_search;
    private ImageView deleteIcon;
    private Button backButton;
    /**
     * Empty until initMenu runs with an index from 0 to 5, then holds the same platform code that
     * tab sends to selectPlatform.
     */
    private String selectedType = "";

    /**
     * Each of the three constructors calls initView, so the child views and listeners exist
     * however the view is created.
     */
    public HeadSearchNewModify(Context context) {
        super(context);
        this.initView(context);
    }

    public HeadSearchNewModify(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public HeadSearchNewModify(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Must finish before any other method runs, since every view field stays null until its
     * findViewById here.
     */
    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why the lookups below find them.
        LinearLayout.inflate(context, R.layout.head_search_new, this);
        this.taobaoLayout = this.findViewById(R.id.ll_taobao);
        this.jdLayout = this.findViewById(R.id.ll_jd);
        this.pddLayout = this.findViewById(R.id.ll_pdd);
        this.vipLayout = this.findViewById(R.id.ll_vip);
        this.douyinLayout = this.findViewById(R.id.ll_dy);
        this.kuaishouLayout = this.findViewById(R.id.ll_ks);
        this.biliLayout = this.findViewById(R.id.ll_bili);
        this.ly_menu = this.findViewById(R.id.ly_menu);
        this.priceLayout = this.findViewById(R.id.ll_jiage);
        this.ziyingLayout = this.findViewById(R.id.ll_ziying);
        this.ly_select = this.findViewById(R.id.ly_select);
        this.shangxinText = this.findViewById(R.id.tv_shangxin);
        this.xiaoliangText = this.findViewById(R.id.tv_xiaoliang);
        this.zhekouText = this.findViewById(R.id.tv_zhekou);
        this.priceText = this.findViewById(R.id.tv_jiage);
        this.biliText = this.findViewById(R.id.tv_bili);
        this.ziyingText = this.findViewById(R.id.tv_ziying);
        this.priceIcon = this.findViewById(R.id.iv_jiage);
        this.biliIcon = this.findViewById(R.id.iv_bili);
        this.ziyingIcon = this.findViewById(R.id.iv_ziying);
        // Both colors are read once here; later restyling reuses them, so a theme change after
        // construction is not picked up.
        this.highlightColor = this.context.getResources().getColor(R.color.pirce);
        this.normalColor = this.context.getResources().getColor(R.color.color_000000);
        this.et_search = this.findViewById(R.id.et_search);
        this.deleteIcon = this.findViewById(R.id.iv_delete_icon);
        this.backButton = this.findViewById(R.id.bt_back);
        // Clearing happens locally and is not reported to mEvent.
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_search != null) {
                    et_search.setText("");
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.back();
                }
            }
        });
        // Platform tabs report their platform type code
        taobaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("0");
                }
            }
        });

        // Each tab sends a fixed code; for indices 0 to 5, initMenu stores the same codes "0",
        // "10", "11", "12", "32" and "30" in selectedType.
        jdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("10");
                }
            }
        });

        pddLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("11");
                }
            }
        });
        vipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("12");
                }
            }
        });
        douyinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("32");
                }
            }
        });
        kuaishouLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.selectPlatform("30");
                }
            }
        });

        // The sort views send whatever tag they hold, so each must carry a tag when tapped,
        // because a null getTag() would throw on toString().
        shangxinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.sortByNew(v.getTag().toString());
                }
            }
        });

        xiaoliangText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.sortBySales(v.getTag().toString());
                }
            }
        });

        zhekouText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    mEvent.sortByDiscount(v.getTag().toString());
                }
            }
        });
        // The tag holds the price order that will be requested: initSelectView sets "2", and
        // clickjiage flips it between "2" and "3". For example, after a reset the first tap sends
        // "2", the caller answers with clickjiage("2") and the tag becomes "3", so the next tap
        // sends "3". If the caller never calls clickjiage, every tap sends the same value.
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    String tag = v.getTag().toString();
                    mEvent.sortByPrice(tag);
                }

            }
        });

        // Same scheme as price with the values "6" and "7": initSelectView sets "6", and clickbili
        // flips it after each reported tap.
        biliLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    String tag = v.getTag().toString();
                    mEvent.sortByRatio(tag);
                }

            }
        });

        // The tag is "0" or "1": initMenu sets "0" for indices 0 and 1, and clickziying flips it.
        ziyingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    String tag = v.getTag().toString();
                    mEvent.filterSelfOperated(tag);
                }
            }
        });
    }

    /**
     * Only colors this label; earlier highlights stay until initSelectView resets them.
     */
    public void clickShangxin() {
        this.shangxinText.setTextColor(this.highlightColor);
    }

    /**
     * tag should be the value just sent by the price tap. "2" stores "3" and shows the down arrow,
     * and "3" stores "2" and shows the up arrow. Any other value only recolors the text, and a
     * null tag throws on equals.
     */
    public void clickjiage(String tag) {
        this.priceText.setTextColor(this.highlightColor);
        if (tag.equals("2")) {
            this.priceLayout.setTag("3");
            MyLogUtil.showLog("价格  越来越高");
            this.priceIcon.setImageResource(R.drawable.jiantou_buttom);
        } else if (tag.equals("3")) {
            this.priceLayout.setTag("2");
            MyLogUtil.showLog("价格  越来越低");
            this.priceIcon.setImageResource(R.drawable.jiantou_up);
        }
    }

    /**
     * Mirrors clickjiage for the ratio control: "6" stores "7" with the down arrow, "7" stores "6"
     * with the up arrow, and other values only recolor the text.
     */
    public void clickbili(String tag) {
        this.biliText.setTextColor(this.highlightColor);
        if (tag.equals("6")) {
            this.biliLayout.setTag("7");
            MyLogUtil.showLog("比例  越来越高");
            this.biliIcon.setImageResource(R.drawable.jiantou_buttom);
        } else if (tag.equals("7")) {
            this.biliLayout.setTag("6");
            MyLogUtil.showLog("比例  越来越低");
            this.biliIcon.setImageResource(R.drawable.jiantou_up);
        }
    }

    public void clickxiaoliang() {
        this.xiaoliangText.setTextColor(this.highlightColor);
    }

    public void clickzhekou() {
        this.zhekouText.setTextColor(this.highlightColor);
    }

    /**
     * Unlike the sort methods, this treats every tag other than "0" as "on" and switches the
     * filter off, storing "0". "0" switches it on and stores "1". The text color is never changed.
     */
    public void clickziying(String tag) {
        if (tag.equals("0")) {
            this.ziyingIcon.setImageResource(R.drawable.btn_on);
            this.ziyingLayout.setTag("1");
        } else {
            this.ziyingIcon.setImageResource(R.drawable.btn_un);
            this.ziyingLayout.setTag("0");
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the panel also stops taking space in the layout.
     */
    public void closeMenu() {
        this.ly_select.setVisibility(View.GONE);
    }

    /**
     * Restyles the six platform tabs so only the tab at index item looks selected, then shows the
     * sort options that platform supports. item must be 0 to 5 and not null: it is unboxed and
     * used as a child index of ly_menu. Each child of ly_menu must be a LinearLayout laid out as
     * [a LinearLayout holding two views, a TextView label, an indicator view].
     * Labels go from 17sp normal to 20sp bold when selected. In the selected
     * tab the first inner view is shown and the second is hidden; every other tab is the reverse.
     */
    public void initMenu(Integer item) {
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(1)).setTextColor(this.normalColor);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(1)).setTypeface(Typeface.DEFAULT);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(2).setVisibility(View.INVISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(1)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(2)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(3)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(4)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(5)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        // All six sort controls are made visible again before the platform branch hides some;
        // without this, a control hidden for a previously chosen platform would stay hidden.
        this.shangxinText.setVisibility(View.VISIBLE);
        this.xiaoliangText.setVisibility(View.VISIBLE);
        this.zhekouText.setVisibility(View.VISIBLE);
        this.priceLayout.setVisibility(View.VISIBLE);
        this.biliLayout.setVisibility(View.VISIBLE);
        this.ziyingLayout.setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
        ((LinearLayout) ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(1)).setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        ((TextView) ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(1)).setTextColor(this.highlightColor);
        ((LinearLayout) this.ly_menu.getChildAt(item)).getChildAt(2).setVisibility(View.VISIBLE);
        // Each branch hides the controls the chosen platform lacks. For example, item 3 stores
        // "12", hides the sales sort and the ziying filter, and keeps the discount sort. Items 0
        // and 1 keep the filter but reset it to off with tag "0" and give it a platform-specific
        // label. An index outside 0 to 5 never reaches here, because the getChildAt casts above
        // would already have failed.
        if (item == 0) {
            this.selectedType = "0";
            this.zhekouText.setVisibility(View.GONE);
            this.ziyingIcon.setImageResource(R.drawable.btn_un);
            this.ziyingText.setText("只看天猫");
            this.ziyingLayout.setTag("0");
        } else if (item == 1) {
            this.selectedType = "10";
            this.zhekouText.setVisibility(View.GONE);
            this.ziyingIcon.setImageResource(R.drawable.btn_un);
            this.ziyingText.setText("只看自营");
            this.ziyingLayout.setTag("0");
        } else if (item == 2) {
            this.selectedType = "11";
            this.zhekouText.setVisibility(View.GONE);
            this.ziyingLayout.setVisibility(View.GONE);
        } else if (item == 3) {
            this.selectedType = "12";
            this.xiaoliangText.setVisibility(View.GONE);
            this.ziyingLayout.setVisibility(View.GONE);
        } else if (item == 4) {
            this.selectedType = "32";
            this.zhekouText.setVisibility(View.GONE);
            this.ziyingLayout.setVisibility(View.GONE);
        } else if (item == 5) {
            this.selectedType = "30";
            this.zhekouText.setVisibility(View.GONE);
            this.ziyingLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns every sort control to its starting state: normal text color, price tag "2", ratio
     * tag "6", and the neutral arrow on both. It does not touch the ziying filter, the platform
     * tabs or the visibility of any control.
     */
    public void initSelectView() {
        this.shangxinText.setTextColor(this.normalColor);
        this.xiaoliangText.setTextColor(this.normalColor);
        this.zhekouText.setTextColor(this.normalColor);
        this.priceText.setTextColor(this.normalColor);
        this.priceLayout.setTag("2");
        this.priceIcon.setImageResource(R.drawable.jiantou_moren);
        this.biliText.setTextColor(this.normalColor);
        this.biliLayout.setTag("6");
        this.biliIcon.setImageResource(R.drawable.jiantou_moren);
    }


    /**
     * Callbacks for every control in the header. Except for back, each receives a string: the
     * platform code for selectPlatform, or the tapped view's tag as it was before the caller flips
     * it with the matching click method.
     */
    public interface Event {
        void selectPlatform(String type);

        void back();

        void sortByNew(String type);

        void sortBySales(String type);

        void sortByDiscount(String type);

        void sortByPrice(String type);

        void sortByRatio(String type);

        void filterSelfOperated(String type);
    }
}
