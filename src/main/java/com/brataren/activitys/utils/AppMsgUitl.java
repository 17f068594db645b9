package com.brataren.activitys.utils;

import com.brataren.activitys.data.AppMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app messages between screens: a listener is added under a key, and sendMsg hands the bean
 * to every listener added under its listerCode.
 */
public class AppMsgUitl {
    private static final Map<Integer, List<AppMsgLister>> listers = new HashMap<>();

    public interface AppMsgLister {
        void onMsg(AppMsgBean bean);
    }

    public static void init() {
        listers.clear();
    }

    public static void addLister(int listerCode, AppMsgLister lister) {
        List<AppMsgLister> list = listers.get(listerCode);
        if (list == null) {
            list = new ArrayList<>();
            listers.put(listerCode, list);
        }
        list.add(lister);
    }

    public static void sendMsg(AppMsgBean bean) {
        List<AppMsgLister> list = listers.get(bean.listerCode);
        if (list != null) {
            for (AppMsgLister lister : new ArrayList<>(list)) {
                lister.onMsg(bean);
            }
        }
    }
}
