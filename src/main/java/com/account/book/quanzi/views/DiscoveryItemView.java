/*
 * Draws one discovery-list row: an icon, a left label, right message text and a badge. The first
 * icon and texts come from XML attributes; setData later fills them from a DiscoveryResponse menu
 * and message, and the badge shows as BadgeUtils reports for the given id until clearBadge hides
 * and clears it.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.utils.BadgeUtils;
import com.account.book.quanzi.utils.ImageTools;

public class DiscoveryItemView extends RelativeLayout {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_right)
    TextView mTvRigth;

    @BindView(R.id.iv_badge)
    ImageView mIvBadge;
    @BindView(R.id.image)
    ImageView mImageView;

    /**
     * Attribute values, read once in the constructor and applied by updateViews.
     */
    private String leftText;
    private String rightText;
    private int iconRes;

    public DiscoveryItemView(Context context) {
        this(context, null);
    }


    public DiscoveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DiscoveryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoveryItemView);
        leftText = a.getString(R.styleable.DiscoveryItemView_itemLeftText);
        rightText = a.getString(R.styleable.DiscoveryItemView_itemRightText);
        iconRes = a.getResourceId(R.styleable.DiscoveryItemView_itemIcon, 0);
        // Recycled before inflation, since the needed values are already copied out.
        a.recycle();
        final LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.discovery_item_view, this, true);
        ButterKnife.bind(this);
        updateViews();
    }

    /**
     * Only non-empty attributes are applied; for an unset one the view keeps what the layout gives
     * it. A zero icon id means no itemIcon was set.
     */
    private void updateViews() {
        if (iconRes != 0) {
            mIvIcon.setImageResource(iconRes);
        }
        if (leftText != null && !leftText.equals("")) {
            mTvLeft.setText(leftText);
        }
        if (rightText != null && !rightText.equals("")) {
            mTvRigth.setText(rightText);
        }
    }

    public void setData(DiscoveryResponse.Menu menu, DiscoveryResponse.Message message, String id) {
        // The message part runs first, then menu.icon and menu.name replace the icon and left
        // text; menu must not be null since it is dereferenced.
        setData(message, id);
        ImageTools.displayImage(menu.icon, mIvIcon);
        mTvLeft.setText(menu.name);
    }

    public void setData(DiscoveryResponse.Message message, String id) {
        // With a null message, the right text, its colour and the badge are left as they were.
        if (message != null) {
            mTvRigth.setText(message.content);
            // highlight 1 picks the first colour, any other value the second.
            if (message.highlight == 1) {
                mTvRigth.setTextColor(Color.parseColor("#FF900B"));
            } else {
                mTvRigth.setTextColor(Color.parseColor("#FF999999"));
            }

            // This only makes the badge visible; it is not hidden here when BadgeUtils reports no
            // badge.
            if (BadgeUtils.isShowBadge(getContext(), id)) {
                mIvBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightText(String text) {
        mTvRigth.setText(text);
    }

    /**
     * The row was tapped: its badge goes and stays gone.
     */
    public void clearBadge(String id) {
        mIvBadge.setVisibility(View.GONE);
        BadgeUtils.clearBadge(getContext(), id);
    }

}
