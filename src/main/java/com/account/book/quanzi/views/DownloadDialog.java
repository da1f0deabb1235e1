/*
 * A download dialog whose setters record the cancel text, the visibility of commit, cancel and
 * progress bar, and the message, and push each change onto its view at once when onCreate has
 * already found that view; onCreate then applies whatever was recorded before it ran. Button
 * clicks go through onClick, which either dismisses or hands the commit to the registered
 * listener. show and dismiss are guarded, so repeated calls do nothing.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class DownloadDialog extends AlertDialog implements View.OnClickListener{
  
  public static interface OnMessageDialogListener {
    void onMessageDialogCommit();
  }
  private OnMessageDialogListener mOnMessageDialogListener = null;
  
  private boolean mForceupdate;
  private ProgressBar mProgressBar;
  private TextView mMessageText;
  private boolean mIsProgressBarVisible = false;
  private View mCommit;
  private Button mCancel;
  private String mCancelText =  null;
  private boolean mIsCancelVisible = true;
  private boolean mIsCommitVisible = true;
  
  public DownloadDialog(Context context) {
    super(context,R.style.tips_dialog);
    // Touches outside the window don't close it, so the user has to use a button or the back key.
    setCanceledOnTouchOutside(false);
  }
  
  public void setCancelText(String str){
    mCancelText = str;
    if(mCancel != null){
      mCancel.setText(str);
    }
  }
  
  public void setForceupdate(boolean forceupdate){
    // Only onCreate reads this flag, so it must be set before the dialog is first shown for it to
    // hide the cancel button.
    mForceupdate = forceupdate;
  }
  public void setCommitVisible(boolean bool){
    mIsCommitVisible = bool;
    if(mCommit != null){
      if(mIsCommitVisible){
        mCommit.setVisibility(View.VISIBLE);
      }else{
        mCommit.setVisibility(View.GONE);
      }
    }
  }
  public void setCancelVisible(boolean bool){
    mIsCancelVisible = bool;
    if(mCancel != null){
      if(mIsCancelVisible){
        mCancel.setVisibility(View.VISIBLE);
      }else{
        mCancel.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    setContentView(R.layout.dialog_download);
    
    mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    if(mIsProgressBarVisible){
      mProgressBar.setVisibility(View.VISIBLE);
    }else{
      mProgressBar.setVisibility(View.GONE);
    }
    mCancel = (Button) findViewById(R.id.cancel);
    mCommit = findViewById(R.id.commit);
    // The bar starts empty each time the content is created; setProgress moves it afterwards.
    mProgressBar.setProgress(0);
    
    // Null or empty text keeps the label that the layout defines.
    if(!TextUtils.isEmpty(mCancelText)){
      mCancel.setText(mCancelText);
    }
    
    if(mIsCommitVisible){
      mCommit.setVisibility(View.VISIBLE);
    }else{
      mCommit.setVisibility(View.GONE);
    }
    
    mMessageText = (TextView) findViewById(R.id.dialog_message);
    // A null message hides the text view; a later setMessageContent changes the text but not this
    // visibility, so a message first set after onCreate stays hidden.
    if(mMessageContent != null){
      mMessageText.setVisibility(View.VISIBLE);
      mMessageText.setText(mMessageContent);
    }else{
      mMessageText.setVisibility(View.GONE);
    }
    
    mCommit.setOnClickListener(this);
    mCancel.setOnClickListener(this);
    
    // A forced update removes the cancel button, leaving commit as the only button on screen.
    if(mForceupdate){
      mCancel.setVisibility(View.GONE);
    }
  }
  
  private CharSequence mMessageContent;
  public void setMessageContent(CharSequence msg){
    mMessageContent = msg;
    if(mMessageText != null){
      mMessageText.setText(mMessageContent);
    }
  }
  
  public void setProgressBarVisible(boolean visible){
    mIsProgressBarVisible = visible;
    if(mProgressBar != null){
      if(visible){
        mProgressBar.setVisibility(View.VISIBLE);
      }else{
        mProgressBar.setVisibility(View.GONE);
      }
    }
  }
  
  public void setProgress(int progress){
    mProgressBar.setProgress(progress);
  }
  
  public void setOnMessageDialogListener(OnMessageDialogListener listener) {
    mOnMessageDialogListener = listener;
  }
  
  @Override
  public void show() {
    // These guards make show and dismiss idempotent: a second show on a visible dialog, or a
    // dismiss on a hidden one, does nothing.
    if (!isShowing()) {
      super.show();
    }
  }
  
  @Override
  public void dismiss() {
    if (isShowing()) {
      super.dismiss();
    }
  }
  
  @Override
  public void onClick(View v) {
    // Without a listener, either button just closes the dialog. With one, commit calls the
    // listener and leaves the dialog open, so the listener decides when to dismiss, while cancel
    // still closes it.
    if (mOnMessageDialogListener == null) {
      dismiss();
    } else if (v == mCommit) {
      mOnMessageDialogListener.onMessageDialogCommit();
    } else {
      dismiss();
    }
  }
  
}
