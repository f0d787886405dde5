package com.calbetor.sdk.core.inner.sdk.presenter;

import android.content.Context;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.sdk.click.ClickPresenter;

/**
 * Click handling for feed ads: the same action as a splash click.
 */
public class CommonPresenter {
    private final ClickPresenter clickPresenter;

    public CommonPresenter(Context context, AdEntity adEntity) {
        clickPresenter = new ClickPresenter(context, adEntity);
    }

    public void handleClick(float dx, float dy, float ux, float uy) {
        clickPresenter.handleClick(dx, dy, ux, uy);
    }
}
