/*
 * An invisible ad overlay view that reports impressions and clicks for one AdEntity. When it is
 * attached to a window, the entity's view-monitor report goes out once per instance, and the feed
 * listener gets onFeedShow each time with a first-show flag. Touch events only record the press
 * and release coordinates. Clicks that pass a 300 ms debounce go to a CommonPresenter with those
 * coordinates. The first click also sends a click-monitor report carrying the touch points and
 * tells the feed listener whether it was the first.
 */
package com.calbetor.sdk.core.inner.sdk.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.OnFeedNativeListener;
import com.calbetor.sdk.core.inner.sdk.presenter.CommonPresenter;
import com.calbetor.sdk.core.inner.sdk.report.AdReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class MonitorView extends View implements View.OnClickListener, View.OnTouchListener {

    /**
     * 是否第一次展示
     */
    private AtomicBoolean isFirstShow = new AtomicBoolean(true);

    private AtomicBoolean isFirstClick = new AtomicBoolean(true);

    private AtomicBoolean isShowReport = new AtomicBoolean(false);
    /**
     * Written by onTouch and read by sendClick. The touch listener runs before the view's own
     * touch handling, which fires the click on release, so both points are already set when a
     * click is handled.
     */
    private float upX;
    private float upY;
    private float downX;
    private float downY;

    private Context context;
    private OnFeedNativeListener onFeedListener;
    private AdEntity adEntity;
    private CommonPresenter commonPresenter;

    private long clickInterval = 300;
    private long lastClickTime = 0;



    public MonitorView(Context context) {
        super(context);
        this.context = context;
        setListener();
    }

    public MonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setListener();
    }

    public MonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setListener();
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    private void setListener() {
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
    }

    public void setOnFeedListener(OnFeedNativeListener onFeedNativeListener) {
        this.onFeedListener = onFeedNativeListener;
    }


    @Override
    public void onClick(View v) {
        // Drops clicks within 300 ms of the last accepted one. lastClickTime starts at 0, so the
        // first click always passes.
        if (System.currentTimeMillis() - clickInterval > lastClickTime) {
            lastClickTime = System.currentTimeMillis();
            sendClick();
        }

    }


    private void sendClick() {
        // Built lazily on the first click, and it keeps the entity it was built with from then on.
        if (commonPresenter == null) {
            commonPresenter = new CommonPresenter(context, adEntity);
        }
        commonPresenter.handleClick(downX, downY, upX, upY);
        if(onFeedListener!=null){
            // The click-monitor report is sent only for the first click, and only while a feed
            // listener is set.
            if(isFirstClick.get()){
                AdReporter.ReportBuilder builder = new AdReporter.ReportBuilder().setTouchPoints(downX, downY, upX, upY);
                builder.clickMonitor = adEntity.getCm();
                builder.build().send();
            }

            onFeedListener.onFeedClick(isFirstClick.get());
            // Cleared only inside this listener branch, so clicks made without a listener leave
            // the first-click state untouched.
            isFirstClick.set(false);
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                break;
        }
        // Returning false lets the event go on to normal handling, so onClick still fires.
        return false;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try{
            if (adEntity != null) {
                try {
                    // Set after the report call returns, so a report that throws is tried again on
                    // the next attach.
                    if(!isShowReport.get()){
                        AdReporter.report(adEntity.getVm(), "");
                        isShowReport.set(true);
                    }
                } catch(Exception e){
                    LogUtil.d(e.toString());
                }

                if (onFeedListener != null) {
                    // Called on every attach with adEntity set, for example after the view is
                    // removed and added again. Only the first call passes true.
                    onFeedListener.onFeedShow(isFirstShow.get());
                    isFirstShow.set(false);
                }
            }
            LogUtil.d("monitorView width:" + getWidth() + "---height:" + getHeight());
        }catch(Throwable e){
            LogUtil.e(e.toString());
        }
    }
}
