/*
 * Lays out a book row over a DragItemBackground drawable, whose main and label colours come from
 * XML attributes and whose two heights are recomputed on every measure. Child views are looked up
 * by id in onFinishInflate, so setName and setNumber work only after inflation has finished.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class DragItemLayout extends RelativeLayout {
    /**
     * One drawable per layout, set as the background in the constructor and resized in onMeasure.
     */
    private DragItemBackground background = new DragItemBackground();
    //组件引用
    private TextView nameView = null;
    private TextView numberView = null;
    private TextView labelView = null;
    private ImageView iconView = null;
    private ImageView accountTypeImg = null;
    private ImageView arrowView = null;
    private View dividerView = null;

    public DragItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundDrawable(background);

        // Only an attrs constructor is declared, so this layout is built by inflation, not by new
        // with just a context.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragItemLayout);

        //遍历属性，进行初始化
        int length = R.styleable.DragItemLayout.length;
        // Each attribute index is read by position: index 0 is the main colour and 1 the label
        // colour, each opaque white if unset.
        for (int i = 0; i < length; i++) {
            switch (i) {
                case R.styleable.DragItemLayout_mainColor:
                    background.setMainColor(ta.getColor(i, 0xffffffff));
                    break;
                case R.styleable.DragItemLayout_labelColor:
                    background.setLabelColor(ta.getColor(i, 0xffffffff));
                    break;
            }
        }
        ta.recycle();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化组件引用
        nameView = (TextView) findViewById(R.id.book_name);
        numberView = (TextView) findViewById(R.id.book_number);
        accountTypeImg = (ImageView) findViewById(R.id.account_type_img);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * 设置是否要绘制标签背景
     *
     * @param show
     */
    public void setShowLabel(boolean show) {
        background.setShowLabel(show);
    }

    /**
     * 设置子项名称
     *
     * @param name
     */
    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * 设置子项编号
     *
     * @param number
     */
    public void setNumber(int number) {
        // Shows the count in brackets, so 5 becomes (5).
        numberView.setText("(" + number + ")");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //更新背景图尺寸
        int height = getMeasuredHeight();
        // A quarter of the height goes to the label and the rest to the main area: height 100
        // gives offset 25 and main 75, and height 101 gives 25 and 76.
        int offset = height >> 2;
        background.setMainHeight(height - offset);
        background.setLabelHeight(offset);
    }
}
