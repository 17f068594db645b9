/*
 * Renders one comment row with avatar, name, VIP label, text, time, like state and count, and a
 * note of extra replies, and hides the row for a sensitive comment from someone else. initView
 * inflates the layout and reads the current user id once. loadData fills the views for one
 * ConmnetBean and stores its position. The reply and like listeners pass that position back
 * through the public event and zanEvent callbacks, while a tap on the row itself goes to
 * bgClickEvent.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ConmnetBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.UserInforUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemConmentAndReply extends LinearLayout {

    private TextView nameView, vipView, contentView, zanNumView, timeView, replyCountView, replyButton;
    CircleImageView avatarView;
    ImageView zanView;

    private Context mContext;
    private ConmnetBean comment;

    private String userId;
    private int grayColor, redColor;
    /**
     * Index supplied by loadData; it stays 0 until then, so a click before binding reports
     * position 0.
     */
    private int position = 0;
    private int replyCount = 0;

    public ItemConmentAndReply(Context context) {
        super(context);
        initView(context);
    }

    public ItemConmentAndReply(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemConmentAndReply(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemConmentAndReply(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public BgClickEvent bgClickEvent;

    private void initView(Context context) {
        mContext = context;
        LinearLayout.inflate(context, R.layout.item_conment_and_reply, this);
        // The user id is captured when the view is built, so rows already created keep comparing
        // against that id.
        userId = UserInforUtil.getUserInfo().id;
        grayColor = context.getResources().getColor(R.color.color666);
        redColor = context.getResources().getColor(R.color.zhemaired2);
        nameView = findViewById(R.id.tv_reply_name);
        vipView = findViewById(R.id.tv_vip);
        contentView = findViewById(R.id.tv_reply_text);
        zanView = findViewById(R.id.iv_zan);
        timeView = findViewById(R.id.tv_reply_time);
        replyButton = findViewById(R.id.tv_btn_reply);
        replyCountView = findViewById(R.id.tv_nums);
        replyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogUtil.showLog("点击了");
                // With no listener set, the click does nothing beyond logging.
                if (event != null) event.onReplyClick(position);
            }
        });
        zanNumView = findViewById(R.id.tv_zan_num);
        avatarView = findViewById(R.id.iv_reply_head);

        setOnClickListener((p) -> onBgClick(p));

        zanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zanEvent != null) zanEvent.onZanClick(position);
            }
        });

    }

    private void onBgClick(View v) {
        if (bgClickEvent != null)
            bgClickEvent.click();
    }

    public void loadData(ConmnetBean comment, int position) {
        this.comment = comment;
        this.position = position;
        // The avatar loads with disk caching off and shows the head drawable until it arrives.
        Glide.with(mContext).load(comment.avatar_url).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.head).into(avatarView);
        nameView.setText(comment.ddusername);
        contentView.setText(comment.content);
        timeView.setText(comment.date);
        // vip_level_str must be non-null. The ordinary-user label hides the VIP badge, and any
        // other value is shown as its text.
        if (comment.vip_level_str.equals("普通用户")) {
            vipView.setVisibility(GONE);
        } else {
            vipView.setText(comment.vip_level_str);
            vipView.setVisibility(VISIBLE);
        }
        // comment_type 1 marks the comment as liked, giving the filled icon and a red count; any
        // other value gives the outline icon and a grey count.
        if (comment.comment_type == 1) {
            zanView.setImageResource(R.drawable.icon_zaned);
            zanNumView.setTextColor(redColor);
        } else {
            zanView.setImageResource(R.drawable.icon_zan);
            zanNumView.setTextColor(grayColor);
        }

        // 敏感评论只对发布者本人显示
        if (comment.sensitive != 0) {
            // Hidden for everyone except the author, matched by uid against userId, which needs
            // uid to be non-null. The method then returns before the like count and reply note are
            // set.
            if (!comment.uid.equals(userId)) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(VISIBLE);
        }

        // A count of "0" shows the placeholder text in place of a number; count must be non-null.
        if (comment.count.equals("0"))
            zanNumView.setText("赞");
        else zanNumView.setText(comment.count);
        if (comment.replyBeans == null) return;
        replyCount = comment.replyBeans.size();
        // Only the reply total is used: 8 replies give a note of 3 more, and 5 or fewer hides it.
        // A null replyBeans returns before this point, leaving the note as it was.
        if (replyCount > 5) {
            replyCountView.setVisibility(VISIBLE);
            replyCountView.setText("还有" + (replyCount - 5) + "条回复");
        } else {
            replyCountView.setVisibility(GONE);
        }
    }


    public interface ReplyEvent {
        void onReplyClick(int position);
    }

    public ReplyEvent event;

    public interface ZanEvent {
        void onZanClick(int position);
    }

    public ZanEvent zanEvent;

    public interface BgClickEvent {
        void click();
    }
}
