/*
 * Stacks a remark line above a horizontal row of pictures; both views are built in the
 * constructor. setRemarkStr shows a fixed placeholder for an empty remark. setImages rebuilds the
 * row with one 80 dp square per comma-separated picture name, each loaded from the URL that
 * UploadImageDAO gives for that name.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

/**
 * A record's remark and its pictures.
 */
public class RemarkLayoutView extends LinearLayout {
    private final TextView remarkView;
    private final LinearLayout imagesLayout;

    public RemarkLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        remarkView = new TextView(context);
        addView(remarkView);
        imagesLayout = new LinearLayout(context);
        addView(imagesLayout);
    }

    public void setRemarkStr(String remark) {
        // Hash signs in the remark are shown as spaces; null or empty text gives the placeholder.
        remarkView.setText(TextUtils.isEmpty(remark) ? "无备注" : remark.replace("#", " "));
    }

    /**
     * The pictures' names, comma separated.
     */
    public void setImages(String images) {
        // Old pictures are cleared first, so each call replaces the row. Null or empty leaves it
        // empty, and "a,b" gives two squares.
        imagesLayout.removeAllViews();
        for (String name : TextUtils.isEmpty(images) ? new String[0] : images.split(",")) {
            ImageView image = new ImageView(getContext());
            int size = DisplayUtil.dip2px(getContext(), 80);
            imagesLayout.addView(image, new LayoutParams(size, size));
            CommonImageLoader.getInstance().loadUrlImage(UploadImageDAO.instance(getContext()).getImageUrl(name), image);
        }
    }
}
