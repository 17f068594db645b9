/*
 * Shows a header with up to four sale time slots, each with its own hour-minute-second countdown.
 * loadData fills the slots from TimeBean entries and, through updateCountdown, splits each entry's
 * remaining seconds into the three fields and starts a per-slot CountDownTimer for the leftover
 * seconds. When a timer finishes it posts to its slot's Handler, whose tickSlot takes a minute off
 * and restarts a one-minute timer, until hours and minutes are both zero and onSlotStarted tells
 * the atTimeEvent listener. openTime and the click listener switch which slot's countdown is
 * shown, with taps reported through selectTimeEvent. All per-slot arrays, timers and handlers
 * share the slot index 0 to 3.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.data.TimeBean;
import com.brataren.activitys.utils.MyLogUtil;

/**
 * 抢购头部
 */
public class HeadQianggou extends LinearLayout {

    private Context context;
    private View rootView;
    private ImageView bgImage;
    private ImageView taobaoImage;
    private ImageView picImage;
    private TextView timeTxt1, timeTxt2, timeTxt3, timeTxt4, timeLabel1, timeLabel2, timeLabel3, timeLabel4;
    /**
     * These arrays hold the views of the four slots in parallel, indexed by the same point value
     * used by every method here.
     */
    private TextView[] timeTxts;
    private TextView[] timeLabels;
    private TextView tipsText;
    private LinearLayout[] slotLayouts;
    private LinearLayout slotLayout1, slotLayout2, slotLayout3, slotLayout4;
    private TextView hourText1, hourText2, hourText3, hourText4,
            minuteText1, minuteText2, minuteText3, minuteText4,
            secondText1, secondText2, secondText3, secondText4;
    private TextView[] hourTexts;
    private TextView[] minuteTexts;
    private TextView[] secondTexts;

    /**
     * Text color of slots that are not selected, read from resources in initViews and applied by
     * openTime.
     */
    private int unselectedColor;

    /**
     * One timer per slot; startTimer cancels a slot's old timer before replacing it, so at most
     * one runs per slot.
     */
    private FirstCountDownTimer firstTimer;
    private SecondCountDownTimer secondTimer;
    private ThirdCountDownTimer thirdTimer;
    private FourthCountDownTimer fourthTimer;
    /**
     * Boxed Longs that stay null for a slot until updateCountdown fills it; tickSlot keeps hours
     * and minutes current, while seconds only hold the first partial minute.
     */
    private Long[] remainHours, remainMinutes, remainSeconds;
    /**
     * Set by loadData; onSlotStarted reads and changes the status of these beans.
     */
    public TimeBean[] timeBeans;
    /**
     * Told the slot index when that slot's countdown runs out.
     */
    public atTimeEvent atTimeEvent;//到达开始时间事件
    public interface atTimeEvent{
        void onAtTime(int point);
    }
    /**
     * Parses timebuf as a count of seconds, so a non-numeric string throws NumberFormatException.
     * Example: "3725" gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05, and a 5000 ms
     * timer starts for the seconds; tickSlot then counts down the remaining 3720 seconds one
     * minute at a time.
     */
    private void updateCountdown(String timebuf,int point){
        long remainTime = Long.parseLong(timebuf);
        remainHours[point] = remainTime / 3600;
        remainMinutes[point] = (remainTime % 3600) / 60;
        // What is left after whole hours and minutes, equal to remainTime % 60.
        remainSeconds[point] = remainTime - remainHours[point] * 60 * 60 - remainMinutes[point] * 60;

        // Values under 10 get a leading zero; hours of 100 or more show all their digits.
        if (remainHours[point] < 10) {
            hourTexts[point].setText("0" + remainHours[point]);
        } else {
            hourTexts[point].setText("" + remainHours[point]);
        }
        if (remainMinutes[point] < 10) {
            minuteTexts[point].setText("0" + remainMinutes[point]);
        } else {
            minuteTexts[point].setText("" + remainMinutes[point]);
        }
        if (remainSeconds[point] < 10) {
            secondTexts[point].setText("0" + remainSeconds[point]);
        } else {
            secondTexts[point].setText("" + remainSeconds[point]);
        }
        MyLogUtil.showLog("计算时间秒" + remainSeconds[point]);
        MyLogUtil.showLog("计算时间分" + remainMinutes[point]);
        MyLogUtil.showLog("计算时间时" + remainHours[point]);
        // A zero-second remainder gives a zero-length CountDownTimer, which finishes at once and
        // moves straight on to tickSlot.
        startTimer(point,remainSeconds[point]* 1000);
    }



    /**
     * Inflates the header layout into this view and collects each slot's views into arrays indexed
     * by slot; every constructor calls it, and all other methods depend on the arrays it builds.
     */
    private void initViews(Context context) {
        this.context = context;
        this.rootView = inflate(context, R.layout.head_qiang_gou, this);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        taobaoImage = (ImageView) rootView.findViewById(R.id.iv_taobao);
        picImage = (ImageView) rootView.findViewById(R.id.iv_pic);
        timeTxt1 = (TextView) rootView.findViewById(R.id.tv_time_txt1);
        tipsText=(TextView)rootView.findViewById(R.id.tv_tips);
        timeTxt2 = (TextView) rootView.findViewById(R.id.tv_time_txt2);
        timeTxt2 = (TextView) rootView.findViewById(R.id.tv_time_txt2);
        timeTxt3 = (TextView) rootView.findViewById(R.id.tv_time_txt3);
        timeTxt4 = (TextView) rootView.findViewById(R.id.tv_time_txt4);
        timeTxts = new TextView[]{timeTxt1, timeTxt2, timeTxt3, timeTxt4};
        timeLabel1 = (TextView) rootView.findViewById(R.id.tv_time1);
        slotLayout1= (LinearLayout) rootView.findViewById(R.id.ly_time1);
        slotLayout2= (LinearLayout) rootView.findViewById(R.id.ly_time2);
        slotLayout3= (LinearLayout) rootView.findViewById(R.id.ly_time3);
        slotLayout4= (LinearLayout) rootView.findViewById(R.id.ly_time4);
        timeLabel2 = (TextView) rootView.findViewById(R.id.tv_time2);
        timeLabel3 = (TextView) rootView.findViewById(R.id.tv_time3);
        timeLabel4 = (TextView) rootView.findViewById(R.id.tv_time4);
        timeLabels = new TextView[]{timeLabel1, timeLabel2, timeLabel3, timeLabel4};
        slotLayouts=new LinearLayout[]{slotLayout1, slotLayout2, slotLayout3, slotLayout4};

        hourText1 = (TextView) rootView.findViewById(R.id.tv_shi1);
        hourText2 = (TextView) rootView.findViewById(R.id.tv_shi2);
        hourText3 = (TextView) rootView.findViewById(R.id.tv_shi3);
        hourText4 = (TextView) rootView.findViewById(R.id.tv_shi4);
        hourTexts = new TextView[]{hourText1, hourText2, hourText3, hourText4};
        minuteText1 = (TextView) rootView.findViewById(R.id.tv_fen1);
        minuteText2 = (TextView) rootView.findViewById(R.id.tv_fen2);
        minuteText3 = (TextView) rootView.findViewById(R.id.tv_fen3);
        minuteText4 = (TextView) rootView.findViewById(R.id.tv_fen4);
        minuteTexts = new TextView[]{minuteText1, minuteText2, minuteText3, minuteText4};
        secondText1 = (TextView) rootView.findViewById(R.id.tv_miao1);
        secondText2 = (TextView) rootView.findViewById(R.id.tv_miao2);
        secondText3 = (TextView) rootView.findViewById(R.id.tv_miao3);
        secondText4 = (TextView) rootView.findViewById(R.id.tv_miao4);
        // Sized for four slots to match the view arrays.
        remainHours=new Long[4];
        remainMinutes=new Long[4];
        remainSeconds=new Long[4];
        secondTexts = new TextView[]{secondText1, secondText2, secondText3, secondText4};
        unselectedColor=context.getResources().getColor(R.color.zhemaired4);
    }

    /**
     * Replaces the slot's timer with a new one of totalTime milliseconds that ticks every second;
     * null means one full minute, 60000 ms. A point other than 0 to 3 matches no case and does
     * nothing.
     */
    private void startTimer(int point, Long totalTime) {
        MyLogUtil.showLog("新建定时器" + point);
        if(totalTime==null){
            totalTime=Long.valueOf(60000);
        }
        switch (point) {
            case 0:
                if(firstTimer!=null) firstTimer.cancel();
                // Drops a finish message already queued for this slot, so a countdown reloaded by
                // loadData is not advanced by the old timer's message.
                slot0Handler.removeMessages(0);
                firstTimer = new FirstCountDownTimer(totalTime, 1000);
                firstTimer.start();
                break;
            case 1:
                if(secondTimer!=null) secondTimer.cancel();
                slot1Handler.removeMessages(1);
                secondTimer = new SecondCountDownTimer(totalTime, 1000);
                secondTimer.start();
                break;
            case 2:
                if(thirdTimer!=null) thirdTimer.cancel();
                slot2Handler.removeMessages(2);
                thirdTimer = new ThirdCountDownTimer(totalTime, 1000);
                thirdTimer.start();
                break;
            case 3:
                if(fourthTimer!=null) fourthTimer.cancel();
                slot3Handler.removeMessages(3);
                fourthTimer = new FourthCountDownTimer(totalTime, 1000);
                fourthTimer.start();
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so each handler runs on the looper of the thread
     * that created the view and passes its slot's finished timer to tickSlot. The message what
     * value equals the slot index, matching the removeMessages call in startTimer.
     */
    private Handler slot0Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            MyLogUtil.showLog("收到消息索引0");
            tickSlot(0);
        }
    };
    private Handler slot1Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            MyLogUtil.showLog("收到消息索引1");
            tickSlot(1);
        }
    };
    private Handler slot2Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            MyLogUtil.showLog("收到消息索引2");
            tickSlot(2);
        }
    };
    private Handler slot3Handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            MyLogUtil.showLog("收到消息索引3");
            tickSlot(3);
        }
    };
    /**
     * Nothing happens without a listener. With one, the listener is told first, and a slot whose
     * status is "0" is set to "1" and labelled 抢购中.
     */
    private void onSlotStarted(int point){
      if(atTimeEvent!=null){
          atTimeEvent.onAtTime(point);
          // Only a slot whose status is "0" is switched; a slot already at "1" keeps its text.
          if(timeBeans[point].status.equals("0")){
              timeBeans[point].status="1";
              timeTxts[point].setText("抢购中");
          }
      }
    }
    //秒倒计时结束后更新分、时，并重新开始一分钟的倒计时
    private void tickSlot(int point){
        MyLogUtil.showLog("设置第"+point+"个定时器");

        // Both zero means the last full minute has run out: the slot is reported as started and no
        // timer is restarted, so this slot's countdown stops here.
        if(remainMinutes[point]==0&&remainHours[point]==0){
            MyLogUtil.showLog("活动开始"+point);
            onSlotStarted(point);
            return;
        }
        // Minute rollover: from h:00 the next minute shows (h-1):59, e.g. 01:00 becomes 00:59.
        if(remainMinutes[point]==0){
            remainMinutes[point]=Long.valueOf(59);
            minuteTexts[point].setText("59");
            if(remainHours[point]>0){
                remainHours[point]--;
            }
            if (remainHours[point] < 10) {
                hourTexts[point].setText("0" + remainHours[point]);
            } else {
                hourTexts[point].setText("" + remainHours[point]);
            }
        }else{
            // Otherwise one minute is taken off; the minute shown is the number of whole minutes
            // that will remain after the one-minute timer started below.
            remainMinutes[point]--;
            MyLogUtil.showLog(point+"设置分钟"+remainMinutes[point]);
            if (remainMinutes[point] < 10) {
                minuteTexts[point].setText("0" + remainMinutes[point]);
            } else {
                minuteTexts[point].setText("" + remainMinutes[point]);
            }
        }
        // Restarts with the default 60000 ms, so after the first partial minute every run is a
        // full minute. For "3725": 5 s, then 2 + 1 + 59 one-minute runs make 3720 s, after which
        // tickSlot finds zero and reports the start.
        startTimer(point, null);
    }
    /**
     * Counts down slot 0's seconds; the other three timer classes are the same apart from the slot
     * index and handler they use.
     */
    class FirstCountDownTimer extends CountDownTimer {
        public FirstCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("0计时器结束");
            secondTexts[0].setText("00");
            // The slot's handler then runs tickSlot to roll the minute over.
            slot0Handler.sendEmptyMessage(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down and zero-padded, e.g. 9400 ms shows 09.
            long sec = millisUntilFinished / 1000;
            if (sec < 10) {
                secondTexts[0].setText("0" + sec);
            } else {
                secondTexts[0].setText("" + sec);
            }
        }
    }

    class SecondCountDownTimer extends CountDownTimer {
        public SecondCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("1计时器结束");
            secondTexts[1].setText("00");
            // Hands off to slot 1's handler, as the first timer does for slot 0.
            slot1Handler.sendEmptyMessage(1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long sec = millisUntilFinished / 1000;
            if (sec < 10) {
                secondTexts[1].setText("0" + sec);
            } else {
                secondTexts[1].setText("" + sec);
            }
        }
    }

    class ThirdCountDownTimer extends CountDownTimer {
        public ThirdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("2计时器结束");
            secondTexts[2].setText("00");
            slot2Handler.sendEmptyMessage(2);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long sec = millisUntilFinished / 1000;
            if (sec < 10) {
                secondTexts[2].setText("0" + sec);
            } else {
                secondTexts[2].setText("" + sec);
            }
        }
    }

    class FourthCountDownTimer extends CountDownTimer {
        public FourthCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MyLogUtil.showLog("计时器结束");
            secondTexts[3].setText("00");
            slot3Handler.sendEmptyMessage(3);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long sec = millisUntilFinished / 1000;
            if (sec < 10) {
                secondTexts[3].setText("0" + sec);
            } else {
                secondTexts[3].setText("" + sec);
            }
        }
    }

    public HeadQianggou(Context context) {
        super(context);
        initViews(context);
    }


    public HeadQianggou(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Set from loadData's startPoint and not read by the code here.
     */
    public int pageIndex=0;
    /**
     * Fills at most four slots from times, in order; with fewer entries the rest keep their views
     * and get no click listener. Each entry's time must be a string of remaining seconds and its
     * status "1" for a running sale, and startPoint names the slot shown white with its countdown
     * visible.
     */
    public void loadData(TimeBean[] times,int startPoint){
        pageIndex=startPoint;
        timeBeans=times;
        TimeClickListener listener=new TimeClickListener();
        for(int i=0;i<4;i++){
            if(i>times.length-1){
                break;
            }
            updateCountdown(times[i].time,i);
            timeTxts[i].setText(times[i].time_status);
            timeLabels[i].setText(times[i].time_str);
            // The status is kept as the label's tag so openTime can pick the tips text later.
            timeLabels[i].setTag(times[i].status);
            if(i==startPoint){
                // Status "1" means the countdown runs to the end (距结束), any other status to the
                // start (距开始).
                if(times[i].status.equals("1")){
                    tipsText.setText("距结束");
                }else{
                    tipsText.setText("距开始");
                }
                timeTxts[i].setTextColor(0xffffffff);
                timeLabels[i].setTextColor(0xffffffff);
                hourTexts[i].setVisibility(VISIBLE);
                minuteTexts[i].setVisibility(VISIBLE);
                MyLogUtil.showLog("打开第"+i+"个秒计时器");
                secondTexts[i].setVisibility(VISIBLE);
            }
            // One listener instance serves every slot and tells them apart by view id.
            slotLayouts[i].setOnClickListener(listener);
        }
    }
    /**
     * Hides every slot's countdown and gives all texts the unselected color, then shows and
     * whitens only point's slot. point must be 0 to 3 and that slot must have been filled by
     * loadData, since its label tag is read. Timers keep running for hidden slots.
     */
    public void openTime(int point){
        for(int i=0;i<4;i++){
            hourTexts[i].setVisibility(GONE);
            minuteTexts[i].setVisibility(GONE);
            secondTexts[i].setVisibility(GONE);
            timeLabels[i].setTextColor(unselectedColor);
            timeTxts[i].setTextColor(unselectedColor);
        }
        hourTexts[point].setVisibility(VISIBLE);
        minuteTexts[point].setVisibility(VISIBLE);
        secondTexts[point].setVisibility(VISIBLE);
        if(timeLabels[point].getTag().toString().equals("1")){
            tipsText.setText("距结束");
        }else{
            tipsText.setText("距开始");
        }
        timeLabels[point].setTextColor(0xffffffff);
        timeTxts[point].setTextColor(0xffffffff);
    }

    /**
     * Maps the tapped slot layout to its index and reports it; it does not call openTime itself,
     * leaving that to the listener.
     */
    private class TimeClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            MyLogUtil.showLog("点击事件");
            if(selectTimeEvent==null){
                return;
            }
            switch (v.getId()){
                case R.id.ly_time1:
                    selectTimeEvent.onSelectTime(0);
                    break;
                case R.id.ly_time2:
                    selectTimeEvent.onSelectTime(1);
                    break;
                case R.id.ly_time3:
                    selectTimeEvent.onSelectTime(2);
                    break;
                case R.id.ly_time4:
                    selectTimeEvent.onSelectTime(3);
                    break;
            }
        }
    }
    /**
     * Receives the index of a tapped slot; taps are ignored while it is null.
     */
    public SelectTimeEvent selectTimeEvent;
    public interface SelectTimeEvent{
        void onSelectTime(int point);
    }

    public HeadQianggou(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Needs API 21, where LinearLayout gained the four-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeadQianggou(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }
}
