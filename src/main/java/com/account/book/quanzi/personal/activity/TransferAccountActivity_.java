/*
 * Subclass that connects the layout to TransferAccountActivity. During onCreate it swaps in its
 * own notifier so that its registration as view listener lands there, runs the parent onCreate,
 * restores the previous notifier, and only then sets the layout. Each setContentView overload
 * notifies the listener. onViewChanged then looks up the view fields, attaches click handlers that
 * call the parent's methods and finally calls initViews. IntentBuilder_ builds intents that start
 * this subclass.
 */
package com.account.book.quanzi.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.TakePhotoView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferAccountActivity_
  extends TransferAccountActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registrations during onCreate go to this instance's notifier; the previous
    // one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate, so the dialogs, DAOs and default time made
    // there exist when initViews runs through onViewChanged.
    setContentView(R.layout.activity_transfer_account);
  }

  @Override
  public View findViewById(int id) {
    // HasViews' findViewById, answered by the activity's own.
    return super.findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload fires the notifier, so view lookup and initViews follow any layout change.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view absent from the layout leaves its field null; the click listeners below are attached
    // only to views that were found.
    outAccountText = ((TextView) hasViews.findViewById(R.id.transferOutAccountName));
    inAccountText = ((TextView) hasViews.findViewById(R.id.transferInAccountName));
    moneyEditText = ((KeyboardEditText) hasViews.findViewById(R.id.money));
    commitButton = ((TextView) hasViews.findViewById(R.id.commit));
    keyboardView = ((CustomKeyboardView) hasViews.findViewById(R.id.keyboardView));
    takePhotoView = ((TakePhotoView) hasViews.findViewById(R.id.take_photo));
    remarkView = ((TextView) hasViews.findViewById(R.id.add_remark));
    dateView = ((TextView) hasViews.findViewById(R.id.add_data));
    View view_back = hasViews.findViewById(R.id.back);
    View view_outAccount = hasViews.findViewById(R.id.transferOut);
    View view_inAccount = hasViews.findViewById(R.id.transferIn);
    View view_date = hasViews.findViewById(R.id.add_data_layout);
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onBackClicked();
        }
      });
    }
    if (commitButton != null) {
      commitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onCommitClicked();
        }
      });
    }
    if (view_outAccount != null) {
      view_outAccount.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onTransferOutClicked();
        }
      });
    }
    if (view_inAccount != null) {
      view_inAccount.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onTransferInClicked();
        }
      });
    }
    if (remarkView != null) {
      remarkView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onRemarkClicked();
        }
      });
    }
    if (view_date != null) {
      view_date.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TransferAccountActivity_.this.onDateClicked();
        }
      });
    }
    // initViews runs last, after all fields and listeners are bound.
    initViews();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<TransferAccountActivity_.IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, TransferAccountActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
      // An Activity context gets the result back under requestCode; any other context simply
      // starts the activity, and the request code goes unused.
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
    }
  }
}
