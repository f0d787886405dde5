/*
 * Builds the end card for a video ad: an app icon, title, description, optional rating stars and
 * comment, an animated action button and a close icon. Constructors only store the context.
 * initView must run first, because it inflates one of several layouts by position and screen type,
 * finds the child views and wires touches and clicks to the VideoCardListener. setData then fills
 * the views from an AdEntity and starts the icon load through ImageLoader. ImageLoader calls back
 * into onImageLoaded, which shows the bitmap or retries a failed load. setCloseButtonVisible
 * reveals the close icon after a delay.
 */
package com.calbetor.sdk.common.ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.widget.ratingstar.RatingStarView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.ScreenUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.sdk.resources.LayoutParamsUtil;
import com.calbetor.sdk.core.inner.sdk.resources.ResourceIds;

import java.util.concurrent.atomic.AtomicInteger;

public class VideoCardLayout extends RelativeLayout implements ImageLoader.ImageLoadListener {
    private CornerImageView appLogo;
    private TextView title, des, adGo, comment;
    private LinearLayout commentContainer;
    private ImageView commentIcon, adLogo, ivClose;
    private RatingStarView starView;
    private Context context;
    private VideoCardListener listener;
    private int layout;
    private RelativeLayout rootView;

    /**
     * These fields hold the last touch points recorded on the card root, relative to that root.
     * Both the root's click and the button's click pass them to clickCardGo, so a button tap
     * reports whatever the root last recorded.
     */
    public float dx, dy, ux, uy;
    private String logoUrl = "";

    /**
     * Counts failed icon loads to limit retries. It is never reset, so the limit covers every
     * loadLogo call made on this view.
     */
    private AtomicInteger tryTimes = new AtomicInteger(0);

    public void setListener(VideoCardListener l) {
        this.listener = l;
    }

    public VideoCardLayout(Context context) {
        super(context);
        this.context = context;
    }

    public VideoCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VideoCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(int position, int screenType, int closeMode){
        int videoCardId = Utils.getId(ResourceIds.VideoCardIds.videoCard, "id");
        // default sits before case 1, so any position other than 2 or 3 uses layout 1.
        switch (position) {
            default:
            case 1:
                gotoType1(screenType);
                break;
            case 2:
                gotoType2();
                break;
            case 3:
                gotoType3(screenType);
                break;
        }

        // Looked up after the switch, since the card's child views exist only once a goto method
        // has added the inflated layout.
        rootView = Utils.getViewById(this, videoCardId, RelativeLayout.class);
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down stores the press point. Move and up both overwrite the release point, so
                // after a tap ux and uy hold the last move or up position.
                switch (event.getAction()) {
                    // 手指按下
                    case MotionEvent.ACTION_DOWN:
                        // 取得按下时的坐标
                        dx = event.getX();
                        dy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        // 取得松开时的坐标
                        ux = event.getX();
                        uy = event.getY();
                }
                return false; // 该函数要求一个Boolean返回值，返回true表示这个函数已经消费了Touch
                // 处理，系统就不会再调用其他函数（例如onClick）
            }


        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.clickCardGo(dx, dy, ux, uy);
            }
        });

        int imageId = Utils.getId(ResourceIds.VideoCardIds.adIcon, "id");
        appLogo = Utils.getViewById(this, imageId, CornerImageView.class);

        int titleId = Utils.getId(ResourceIds.VideoCardIds.title, "id");
        title = Utils.getViewById(this, titleId, TextView.class);

        int desId = Utils.getId(ResourceIds.VideoCardIds.des, "id");
        des = Utils.getViewById(this, desId, TextView.class);

        int commentContainerId = Utils.getId(ResourceIds.VideoCardIds.llComment, "id");
        commentContainer = Utils.getViewById(this, commentContainerId, LinearLayout.class);

        int commentIconId = Utils.getId(ResourceIds.VideoCardIds.adCommentIcon, "id");
        commentIcon = Utils.getViewById(this, commentIconId, ImageView.class);

        int ratingScoreId = Utils.getId(ResourceIds.VideoCardIds.ratingScore, "id");
        starView = Utils.getViewById(this, ratingScoreId, RatingStarView.class);
        // Positions 2 and 3 restyle the stars with the same colour value but margins of 28 and 12.
        // Other positions keep the view's defaults.
        if (position == 2)
            starView.setColorAndMargin(-77824, 28);
        else {
            if (position == 3) {
                starView.setColorAndMargin(-77824, 12);
            }
        }

        int commentId = Utils.getId(ResourceIds.VideoCardIds.comment, "id");
        comment = Utils.getViewById(this, commentId, TextView.class);

        int adLogoId = Utils.getId(ResourceIds.VideoCardIds.adLogo, "id");
        adLogo = Utils.getViewById(this, adLogoId, ImageView.class);

        int adGoId = Utils.getId(ResourceIds.VideoCardIds.adGo, "id");
        adGo = Utils.getViewById(this, adGoId, TextView.class);

        Animation buttonAnim = AnimationUtils.loadAnimation(context, Utils.getId(ResourceIds.ButtonAnimIds.buttonAnim, "anim"));
        // The animation keeps running until onDetachedFromWindow clears it.
        adGo.startAnimation(buttonAnim);
        adGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.clickCardGo(dx, dy, ux, uy);
            }
        });

        int closeIconId = Utils.getId(ResourceIds.VideoCardIds.closeIcon, "id");
        ivClose = Utils.getViewById(this, closeIconId, ImageView.class);
        // closeMode 0 pins the close icon to the right edge with 75-pixel right and top margins;
        // other modes keep the layout's own placement. The cast assumes ivClose sits directly in a
        // RelativeLayout.
        if (closeMode == 0) {
            LayoutParams layoutParams = (LayoutParams) ivClose.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = 75;
            layoutParams.topMargin = 75;
            ivClose.setLayoutParams(layoutParams);
        }
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.closeVideoCard();
            }
        });

    }

    private void gotoType3(int screenType) {
        layout = Utils.getId(ResourceIds.middleCard3Layout, "layout");
        // Screen type 2 centres the card at its wrapped size; any other value fills the parent.
        if (screenType == 2) {
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int screenHeight = ScreenUtil.getScreenHeight(context);
            int min = Math.min(screenWidth, screenHeight);

            LayoutParams params = LayoutParamsUtil.relativeParams(LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(LayoutInflater.from(context).inflate(layout, null), params);
        } else {
            FrameLayout.LayoutParams params = LayoutParamsUtil.frameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(LayoutInflater.from(context).inflate(layout, null), params);
        }

    }

    private void gotoType2() {
        layout = Utils.getId(ResourceIds.middleCard2Layout, "layout");
        FrameLayout.LayoutParams params;
        params = LayoutParamsUtil.frameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(LayoutInflater.from(context).inflate(layout, null), params);
    }

    private void gotoType1(int screenType) {
        if (screenType == 2) {
            layout = Utils.getId(ResourceIds.middleCard1LandscapeLayout, "layout");
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int screenHeight = ScreenUtil.getScreenHeight(context);
            int min = Math.min(screenWidth, screenHeight);

            // The size is 0.9 of the shorter screen side, truncated to int. For example, a 1080 by
            // 2340 screen gives 972 pixels. The card is centred with 15 dp above and below.
            LayoutParams params = LayoutParamsUtil.relativeParams((int) (min * 0.9));
            params.addRule(CENTER_IN_PARENT);
            params.topMargin = ScreenUtil.dip2px(context, 15);
            params.bottomMargin = ScreenUtil.dip2px(context, 15);
            addView(LayoutInflater.from(context).inflate(layout, null), params);
        } else {
            layout = Utils.getId(ResourceIds.middleCard1Layout, "layout");
            // 竖屏
            LayoutParams params;
            // The portrait card spans the parent's width, less 25 dp on each side.
            params = LayoutParamsUtil.relativeParams(LayoutParams.MATCH_PARENT);
            params.leftMargin = ScreenUtil.dip2px(context, 25);
            params.rightMargin = ScreenUtil.dip2px(context, 25);
            addView(LayoutInflater.from(context).inflate(layout, null), params);
        }

    }

    /**
     * closeVideoCard is reported by the close icon. clickCardGo is reported by both the card and
     * the button, with the recorded touch points.
     */
    public interface VideoCardListener {
        void closeVideoCard();

        void clickCardGo(float dx, float dy, float ux, float uy);
    }

    /**
     * The delay is seconds times 1000 ms, so 3 gives 3000 ms. The runnable runs on the UI handler.
     * The null check covers a call made before initView has found the icon.
     */
    public void setCloseButtonVisible(int seconds) {
        Utils.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivClose != null)
                    ivClose.setVisibility(View.VISIBLE);
            }
        }, seconds * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adGo != null) {
            // Stops the button animation started in initView.
            adGo.clearAnimation();
        }
    }

    /**
     * isdown picks the download style: stars shown with the ad's rating, 下载 as button text, and
     * the apk icon preferred over the logo. Otherwise stars are hidden, the text is 查看, and the
     * logo is preferred over the apk icon. An exception in either branch is logged and returns
     * before the texts below are set.
     */
    public void setData(AdEntity ad, boolean isdown) {
        if (isdown) {
            // Falls back to five stars when the value is missing or not a number, for example
            // "abc".
            float star = 5;
            try {
                star = Float.parseFloat(ad.getApp_star());
            } catch (Exception e) {
            }
            try {
                starView.setVisibility(View.VISIBLE);
                starView.setRating(star);
                adGo.setText("下载");

                // Uses the logo when the ad has no apk info or that info has an empty icon.
                if (ad.getApk_info() == null || TextUtils.isEmpty(ad.getApk_info().getIcon())) {
                    loadLogo(ad.getLogo());
                } else {
                    loadLogo(ad.getApk_info().getIcon());
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
                return;
            }

        } else {
            try {
                starView.setVisibility(View.GONE);
                adGo.setText("查看");
                if (!TextUtils.isEmpty(ad.getLogo())) {
                    loadLogo(ad.getLogo());
                } else {
                    // Reached when the logo is empty. If the ad has no apk info, the catch below
                    // returns before any text is set.
                    loadLogo(ad.getApk_info().getIcon());
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
                return;
            }

        }

        try {

            // A non-empty button text from the ad replaces the default set in the branch above.
            if (!TextUtils.isEmpty(ad.getClick_button_text())) {
                adGo.setText(ad.getClick_button_text());
            }
            des.setText(ad.getDesc());
            // An empty comment leaves the comment text the layout already had.
            if (!TextUtils.isEmpty(ad.getComments()))
                comment.setText(ad.getComments());
            title.setText(ad.getTitle());


        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void loadLogo(String logo) {
        // Remembered so that onImageLoaded can retry the same URL after a failure.
        logoUrl = logo;
        ImageLoader.getInstance(this.context).load(logo, this);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, byte[] bytes, String url, String msg) {
        if (bitmap != null) {
            LogUtil.d("tryTimes:" + tryTimes.get());
            appLogo.setImage(bitmap);

        } else {
            // getAndIncrement returns 0 to 4 on the first five failures, so at most five retries
            // follow the first load. Later failures stop without any log.
            int i = tryTimes.getAndIncrement();
            if (i < 5) {
                loadLogo(logoUrl);
            }
        }
    }
}
