/*
 * Builds a vertical list of text rows in onCreate, one row per filter word. A tap on a row passes
 * that row's word to the registered click callback, if one is set, and then dismisses the dialog.
 * The callback is read at tap time, so setOnDislikeItemClick may be called before or after the
 * dialog is shown.
 */
package com.zaltato.sdk.ad.pangolin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * Lists the ad's filter words; tapping one reports it through OnDislikeItemClick and closes the
 * dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Kept as passed in; a null list yields an empty layout rather than an error.
     */
    private final List<FilterWord> mWords;
    /**
     * When null, a tap only dismisses the dialog.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        mWords = words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (mWords != null) {
            // The loop variable is final so each row's listener captures its own word.
            for (final FilterWord word : mWords) {
                TextView item = new TextView(getContext());
                item.setText(word.getName());
                // setPadding takes pixels, so the row spacing does not scale with screen density.
                item.setPadding(32, 24, 32, 24);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDislikeItemClick != null) {
                            mOnDislikeItemClick.onItemClick(word);
                        }
                        // Runs whether or not a callback is set, so every tap closes the dialog.
                        dismiss();
                    }
                });
                list.addView(item);
            }
        }
        setContentView(list);
    }
}
