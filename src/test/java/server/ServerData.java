package server;

import com.alibaba.fastjson.JSONObject;

/** Lets tests change the stand-in's seeded state (it lives in this package). */
public final class ServerData {
    private ServerData() {
    }

    public static JSONObject of(StandInServer server) {
        return server.data;
    }

    /** The seeded user with this phone number, as the app's UserInfor reads it. */
    public static JSONObject userInfo(StandInServer server, String mobile) {
        return server.userInfo(server.userByMobile(mobile));
    }
}
