/*
 * Lets the user edit a name and pick one of three category types, then returns both to the caller.
 * The starting intent supplies NAME and TYPE, and onCreate highlights the row that matches TYPE
 * and fills the input. A row click clears all highlights through clearSelection and then
 * highlights that row, updating type. OK sends the typed name and the current type back with
 * result code 1, while cancel just finishes.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;

public class ChangeBookActivity extends BaseActivity implements View.OnClickListener {   

    @InjectView(R.id.cancel)    ImageView mCancel;   
    @InjectView(R.id.ok)    ImageView mOk;    
    @InjectView(R.id.travel_layout)    RelativeLayout mTravelLayout;   
    @InjectView(R.id.play_layout)  RelativeLayout mPlayLayout; 
    @InjectView(R.id.rent_layout)  RelativeLayout mRentLayout; 
    @InjectView(R.id.travel_select_bg) ImageView mTravelSelectBg;    
    @InjectView(R.id.play_select_bg)   ImageView mPlaySelectBg; 
    @InjectView(R.id.rent_select_bg)   ImageView mRentSelectBg; 
    @InjectView(R.id.travel_name)  TextView mTravelName;   
    @InjectView(R.id.play_name)    TextView mPlayName; 
    @InjectView(R.id.rent_name)    TextView mRentName; 

    @InjectView(R.id.name)  EditText mName;

    private String name; 

    /**
     * Type codes as used here: 1 for the play row, 2 for travel, 3 for rent; 0 or any other value
     * highlights no row.
     */
    private int type;
    
    @Override   
    public void onClick(View v) {
        switch(v.getId()) {
            
            case R.id.cancel:
                 finish();
                 break;

            case R.id.ok:
                 Intent intent = new Intent();
                 // The name is taken from the input at the moment OK is pressed, not from the NAME
                 // extra, so the user's edits are returned.
                 name = mName.getText().toString();
                 intent.putExtra("NAME", name);
                 intent.putExtra("TYPE", type);
                 // Callers check for result code 1; cancel calls finish without setResult, so the
                 // caller gets the default cancelled result.
                 setResult(1, intent);
                 finish();
                 break;

            case R.id.travel_layout:
                // Clearing first keeps at most one row highlighted, since the steps below only add
                // a highlight.
                clearSelection();
                mTravelName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mTravelSelectBg.setVisibility(View.VISIBLE);
                type = 2;
                break;
                
            case R.id.play_layout:
                clearSelection();
                mPlayName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mPlaySelectBg.setVisibility(View.VISIBLE);
                type = 1;
                break;

            case R.id.rent_layout:
                clearSelection();
                mRentName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mRentSelectBg.setVisibility(View.VISIBLE);
                type = 3;
                break;

            default:
                break;
        }
    }

    @Override   
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.page_change_groupinfo);
        ButterKnife.inject(this);   

        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        mTravelLayout.setOnClickListener(this);
        mPlayLayout.setOnClickListener(this);
        mRentLayout.setOnClickListener(this);

        name = getIntent().getStringExtra("NAME");
        // Example: TYPE 2 highlights the travel row; a missing TYPE gives 0, so no row is
        // highlighted and OK would return 0 until the user picks one.
        type = getIntent().getIntExtra("TYPE", 0);
        switch(type) {
            
            case 1:
                mPlayName.setTextColor(getResources().getColorStateList(
                            R.color.theme_blue_normal));
                mPlaySelectBg.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTravelName.setTextColor(getResources().getColorStateList(
                            R.color.theme_blue_normal));
                mTravelSelectBg.setVisibility(View.VISIBLE);
                break;

            case 3:
                mRentName.setTextColor(getResources().getColorStateList(
                            R.color.theme_blue_normal));
                mRentSelectBg.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        mName.setText(name);
        // Puts the cursor after the last character; the NAME extra is required, since its length
        // is read here.
        mName.setSelection(name.length());
    }

    /**
     * Returns all three rows to black text and hides every selection background, which is the
     * neutral state each row click builds on.
     */
    public void clearSelection() {
        mTravelName.setTextColor(getResources().getColorStateList(
                    R.color.black_color_font));
        mPlayName.setTextColor(getResources().getColorStateList(
                    R.color.black_color_font));
        mRentName.setTextColor(getResources().getColorStateList(
                    R.color.black_color_font));

        mTravelSelectBg.setVisibility(View.INVISIBLE);
        mPlaySelectBg.setVisibility(View.INVISIBLE);
        mRentSelectBg.setVisibility(View.INVISIBLE);
    }
}
