/*
 * Converts one post JSON object into a ZhongcaoBean. Most fields are copied as strings.
 * click_state, status and type are read as ints with optInt, which yields 0 when the key is
 * missing or not numeric. The "comment" HTML is cut down to the text between its body tags when a
 * "<body>" tag is present. JSON errors are logged and give null.
 */
package com.brataren.activitys.pml;

import com.brataren.activitys.MyInterface.ZhongcaoInterface;
import com.brataren.activitys.data.ZhongcaoBean;
import com.brataren.activitys.utils.MyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongcaoImpl implements ZhongcaoInterface {
    @Override
    public ZhongcaoBean getZhongcao(String response) {
        try {
            JSONObject object = new JSONObject(response);
            ZhongcaoBean bean = new ZhongcaoBean();
            bean.cate_id = object.optString("cate_id");
            // The JSON key comment_count fills the bean field commentcount.
            bean.commentcount = object.optString("comment_count");
            bean.content = object.optString("content");
            bean.cover = object.optString("cover");
            bean.ddusername = object.optString("ddusername");
            bean.avatar_url = object.optString("avatar_url");
            // optInt yields 0 for an absent or non-numeric click_state, so 0 also stands for "not
            // provided".
            bean.click_state = object.optInt("click_state");
            bean.id = object.optString("id");
            bean.special_id = object.optString("special_id");
            bean.signature = object.optString("signature");
            bean.status = object.optInt("status");
            bean.uid = object.optString("uid");
            bean.sum = object.optString("sum");
            bean.title = object.optString("title");
            bean.time = object.optString("time");
            bean.total = object.optString("total");
            bean.share = object.optString("share");
            bean.type = object.optInt("type");
            // Without a fallback, a missing comment becomes an empty string, which takes the else
            // branch below.
            String comment = object.optString("comment");
            // 只取<body>标签内的内容
            if (comment.contains("<body>")){
                // Example: for "<html><body>Hi</body></html>", start is 6, start + 6 is 12, and
                // "</body>" is found at 14, so the result is "Hi".
                int body = "<body>".length();
                String startString = "<body>";
                String endBody = "</body>";
                int start = comment.indexOf(startString);
                // Searching from start means a "</body>" that appears before the opening tag
                // cannot end the cut early.
                int end = comment.indexOf(endBody, start);
                // When there is no closing tag, everything after "<body>" up to the end of the
                // string is kept.
                if (end < 0) {
                    end = comment.length();
                }
                String contents = comment.substring(start + body, end);
                bean.comment = contents;
            }else {
                // Comments without a body tag are stored unchanged.
                bean.comment = comment;
            }
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("种菜数据解析出错"+e.toString());
        }
        return null;
    }
}
