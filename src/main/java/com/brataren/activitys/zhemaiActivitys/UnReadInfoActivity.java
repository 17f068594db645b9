package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.brataren.activitys.Myadapter.UnreadAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息
 */
public class UnReadInfoActivity extends Activity{
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyLogUtil.showLog("显示历史信息");
                    JSONObject json;
                    try {
                        json =  new JSONObject(msg.getData().getString("response"));
                        String info=json.getString("info");
                        String error=json.getString("error");
                        if(error.equals("0")){
                            JSONArray rows=json.getJSONArray("rows");
                            ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                            for(int i=0; i < rows.length(); i++){
                                Map<String,String> value=new HashMap<String,String>();
                                String title=rows.getJSONObject(i).getString("title");
                                String content=rows.getJSONObject(i).getString("content");
                                String time=rows.getJSONObject(i).getString("addtime");
                                String read=rows.getJSONObject(i).getString("read");
                                String id=rows.getJSONObject(i).getString("id");
                                MyLogUtil.showLog("title的值"+title);
                                MyLogUtil.showLog("content的值"+content);
                                MyLogUtil.showLog("time的值"+time);
                                MyLogUtil.showLog("read的值"+read);
                                value.put("title",title);
                                value.put("id",id);
                                value.put("content",content);
                                value.put("time",time);
                                value.put("read",read);
                                list.add(value);
                            }
                            adapter = new UnreadAdapter(context,list);
                            adapter.activity=UnReadInfoActivity.this;
                            listView.setAdapter(adapter);
                            deleteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyLogUtil.showLog("删除");
                                    if(errorMessage==null){
                                        selectedIds=adapter.getSelectedIds();
                                        JSONObject json = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i=0;i<selectedIds.length;i++){
                                            jsonArray.put(selectedIds[i]);
                                        }
                                        try {
                                            json.put("msg_ids", jsonArray);
                                        } catch (JSONException e) {
                                            MyLogUtil.showLog("错处");
                                        }
                                        InforAPIUtils.apiRequestJsonBody("/UserInfo/DeleteMessage?_ajax_=1", null, json.toString(), handler, 2);
                                    } else{
                                        Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        MyLogUtil.showLog("响应结果>" + info);

                    } catch (JSONException e) {
                        Toast.makeText(context,"响应异常",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        json =  new JSONObject(msg.getData().getString("response"));
                        String info=json.getString("info");
                        String error=json.getString("error");
                        MyLogUtil.showLog("响应结果>" + info);
                        if(error.equals("0")){
                            Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                            loadMessages();
                        }else if(error.equals("10")){
                            Toast.makeText(context,"请选择删除项目",Toast.LENGTH_SHORT).show();

                        }else{
                            errorMessage=info;
                            Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogUtil.showLog("删除项目出错"+e.toString());
                    }

                    break;
            }
        }
    };

    private ImageView deleteButton;
    private Context context;
    private ListView listView;

    private UnreadAdapter adapter;
    private String[] selectedIds;
    private String errorMessage;

    private void loadMessages() {
        InforAPIUtils.apiRequest("/UserInfo/GetMessages?_ajax_=1", null, null, handler, 1);
    }

    private void initViews(){
        listView = (ListView) findViewById(R.id.lv_unread_info);
        deleteButton=(ImageView)findViewById(R.id.tv_unread_delete);
    }

    public void back(View view){

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un_read_infor);
        context = this;
        initViews();
        loadMessages();
    }
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

}
