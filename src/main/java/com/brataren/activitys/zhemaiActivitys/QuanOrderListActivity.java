/*
 * Shows four order-list pages in a ViewPager with a four-column tab menu above it, and keeps the
 * two in step. initData builds the four PageOder views once and fills only the first. initListener
 * builds the menu items, whose ids are their page indexes, and wires both directions: a tab tap
 * moves the pager, and each page change loads that page's data, moves the select flag and redraws
 * the menu. selectedIndex is the shared record of the current page. Both lists are indexed by
 * pager position, so each must hold at least as many entries as getCount returns.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.MenuBaseAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.data.MenuBase;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.PageOder;

import java.util.LinkedList;
import java.util.List;

public class QuanOrderListActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    private MenuBaseAdapter menuAdapter;
    /**
     * One page view per pager position. The pager adapter adds and removes these same instances
     * rather than creating new ones, so a page keeps its content when it scrolls out and back.
     */
    private List<PageOder> pageOders=new LinkedList<>();
    private List<MenuBase>menuItems=new LinkedList<>();
    /**
     * Position of the page whose menu item is marked selected; it starts at 0 to match the item
     * flagged in initListener and the pager's first page.
     */
    private int selectedIndex=0;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_quan_order;
    }



    private void initViews() {

    }

    public void back(View v) {finish();}
    public void update(View v) {
    }

    /**
     * The tag is a menu id, which initListener sets to the decimal index, so "2" moves to page 2.
     * The pager's change listener then updates the selection.
     */
    private void selectPage(String tag){
        view_pager.setCurrentItem(Integer.parseInt(tag));
    }

    @Override
    protected void initData() {
        for(int i=0;i<4;i++){
            PageOder pageOder=new PageOder(this,i);
            pageOders.add(pageOder);
        }
        // Only the first page is filled here; the others get their data when onPageSelected fires
        // for them.
        pageOders.get(0).setData();
    }

    @Override
    protected void initListener() {
        // Four columns put the four tabs in a single row.
        LinearLayoutManager linearLayoutManager=new GridLayoutManager(this,4);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_menu.setLayoutManager(linearLayoutManager);
        for(int i=0;i<4;i++){
            MenuBase menuBase=new MenuBase();
            menuBase.id=i+"";
            switch (i){
                case 0:
                    menuBase.select=true;
                    menuBase.title="全部";
                    break;
                case 1:
                    menuBase.title="待使用";
                    break;
                case 2:
                    menuBase.title="已退款";
                    break;
                case 3:
                    menuBase.title="售后中";
                    break;
            }
            menuItems.add(menuBase);
        }
        menuAdapter=new MenuBaseAdapter(menuItems);
        menuAdapter.selectedTextColor=Color.BLACK;
        menuAdapter.unselectedTextColor=Color.GRAY;
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyLogUtil.showLog("点击了  "+position);
                // Tapping the tab that is already current does nothing. Otherwise setCurrentItem
                // fires onPageSelected, which moves the highlight.
                if(position==selectedIndex){
                    return;
                }else{
                    selectPage(menuItems.get(position).id);
                }
            }
        });
        rv_menu.setAdapter(menuAdapter);
        OrderPagerAdapter orderPagerAdapter=new OrderPagerAdapter();
        view_pager.setAdapter(orderPagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // setData runs each time a page is selected, including revisits. Example: moving
                // from page 0 to page 2 sets item 2 to true, clears item 0, then stores 2 as
                // selectedIndex.
                pageOders.get(position).setData();
                menuItems.get(position).select=true;
                menuItems.get(selectedIndex).select=false;
                selectedIndex=position;
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class OrderPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view==o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This only detaches the cached view, so instantiateItem can add the same instance
            // again later.
            container.removeView(pageOders.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageOders.get(position));
            return pageOders.get(position);
        }
    }

}
