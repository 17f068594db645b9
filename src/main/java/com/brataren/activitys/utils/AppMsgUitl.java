package com.brataren.activitys.utils;

import com.brataren.activitys.data.AppMsgBean;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app messages between screens: each key has one owner (1 the main screen, 2 its me tab), and
 * sendMsg hands the bean to the listener added last under its listerCode.
 */
public class AppMsgUitl {
    private static final Map<Integer, AppMsgLister> listers = new HashMap<>();

    public interface AppMsgLister {
        void onMsg(AppMsgBean bean);
    }

    public static void init() {
        listers.clear();
    }

    /** The page that adds a listener owns its key; a page created again takes the key over. */
    public static void addLister(int listerCode, AppMsgLister lister) {
        listers.put(listerCode, lister);
    }

    public static void sendMsg(AppMsgBean bean) {
        AppMsgLister lister = listers.get(bean.listerCode);
        if (lister != null) {
            lister.onMsg(bean);
        }
    }
}
