/*
 * Shows three onboarding pages in a ViewPager, then a sign-in form that sends a LoginRequest with
 * the trimmed mobile number, or with null for the tourist button. This activity is the listener
 * both for its buttons and for the last page's action. A reply with data is written through
 * LoginInfoDAO, opens HomeActivity and finishes this screen. An error reply or a failure only
 * shows a toast.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.LoginRequest;
import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.fragment.LoginUserDirectorFragment;
import com.account.book.quanzi.fragment.UserDirectorFragment;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Onboarding pages, then sign-in with a mobile number or as a tourist. The stored user opens
 * HomeActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        InternetClient.NetworkCallback<LoginResponse> {

    private ViewPager pager;
    private View loginForm;
    private EditText mobileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below, with their pictures and the last one's action; the
        // fragment manager restores none of them when the screen is recreated.
        super.onCreate(null);
        setContentView(R.layout.activity_login);
        pager = (ViewPager) findViewById(R.id.pager);
        loginForm = findViewById(R.id.login_form);
        mobileEdit = (EditText) findViewById(R.id.mobile);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.tourist_login).setOnClickListener(this);

        // The fragments are built once per onCreate and held in this array, so getItem returns the
        // same instance for a position every time.
        final Fragment[] pages = {
                new UserDirectorFragment(R.drawable.user_director_1),
                new UserDirectorFragment(R.drawable.user_director_2),
                new LoginUserDirectorFragment(R.drawable.user_director_3)
        };
        ((LoginUserDirectorFragment) pages[2]).setClickListener(this);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // A tourist who comes back to sign in has seen the pages already.
        if (getLoginInfo() != null) {
            showLoginForm();
        }
    }

    private void showLoginForm() {
        pager.setVisibility(View.GONE);
        loginForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            // No format check happens here; an empty field sends an empty string.
            sendRequest(new LoginRequest(mobileEdit.getText().toString().trim()), this);
        } else if (v.getId() == R.id.tourist_login) {
            // The tourist button sends the same request with a null mobile.
            sendRequest(new LoginRequest(null), this);
        } else {
            // Any other view with this listener, which here is the last onboarding page's action,
            // only swaps the pager for the form.
            showLoginForm();
        }
    }

    @Override
    public void onSuccess(RequestBase<LoginResponse> request, LoginResponse response) {
        // An error wins over data, so a reply carrying both is treated as a failure and shows the
        // server's message.
        if (response.error != null || response.data == null) {
            showToast(response.error != null ? response.error.message : getString(R.string.login_failed));
            return;
        }
        getLoginInfoDAO().writeLoginInfo(response.data);
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, a HomeActivity already in the task is brought forward with everything
        // above it cleared, rather than a second one being stacked; finish then removes this
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailed(RequestBase<LoginResponse> request) {
        showToast(R.string.login_failed);
    }
}
