/*
 * A circular progress view that asks DownloadHelper once a second about one download id and shows
 * the percentage done. Making the view visible, which setDownloadId does, starts the polling.
 * Hiding the view or detaching it from the window sets the cancel flag, and run then stops
 * rescheduling itself on its next tick.
 */
package com.dalneno.adSdk.common;

import android.app.DownloadManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

//实现View或ViewGroup中添加Runnable
//如果View或ViewGroup不在窗口显示时需要停止线程，退出Activity时需要取消线程。
public class DownloadProgressBar extends CircleProgressBar implements Runnable {

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the shared helper; if this is the first call, it creates the helper and registers
        // its receiver.
        mDownloadManagerHelper = DownloadHelper.getInstance(context);
    }

    public DownloadHelper mDownloadManagerHelper;

    // 停止任务
    public boolean cancel = false;

    /**
     * Stays 0 until setDownloadId is called.
     */
    public long mDownloadId;
    public long mDownloaded = 0;
    public long mTotal = 0;
    public int mProgress = 0;
    public int mStatus = 0;

    public void setDownloadId(long downloadId) {
        this.mDownloadId = downloadId;
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 停止任务
     */
    private void cancel() {
        this.cancel = true;
    }

    /**
     * 开始任务
     */
    private void start() {
        this.cancel = false;
        // 开始任务
        postDelayed(this, 1000);
    }

    private void updateDownloadInfo() {
        int[] bytesAndStatus = mDownloadManagerHelper
                .queryDownloadProgress(mDownloadId);
        mDownloaded = bytesAndStatus[0];
        mTotal = bytesAndStatus[1];
        mStatus = bytesAndStatus[2];
        Log.e("eee", String.format("%d==%d==%d", mDownloaded, mTotal, mStatus));
        // total size is unknown (-1 or 0) until the server reports it
        if(mStatus == DownloadManager.STATUS_RUNNING && mTotal > 0){
            // Multiplying before dividing in long arithmetic keeps small ratios from becoming 0;
            // for example, 30 of 120 bytes gives 30.
            mProgress = (int)(mDownloaded * 100 / mTotal);
        } else {
            // Downloads that are pending, paused, failed or successful all show 0.
            mProgress = 0;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    @Override
    public void run() {
        // cancel only sets a flag and leaves the posted run queued, so this check is what ends the
        // chain.
        if (this.cancel || !this.isAttachedToWindow()) {
            return;
        }
        updateDownloadInfo();
        this.setProgress(mProgress);
        postDelayed(this, 1000);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any other value, including VISIBLE, calls start again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            cancel();
        } else {
            start();
        }
    }
}
