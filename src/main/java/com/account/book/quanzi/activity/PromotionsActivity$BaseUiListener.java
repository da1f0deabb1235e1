package com.account.book.quanzi.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class PromotionsActivity$BaseUiListener implements IUiListener {
    final PromotionsActivity activity;

    PromotionsActivity$BaseUiListener(PromotionsActivity activity) {
        this.activity = activity;
    }
        
    @Override
    public void onCancel() {
        
    }

    @Override
    public void onComplete(Object arg0) {
        
    }
    
    @Override
    public void onError(UiError uiError) {
        this.activity.finish();
    }
}
