/*
 * Checks the phone and password fields, then sends the login request off the main thread and
 * handles the answer on the main thread. A successful answer is stored through UserData and the
 * task restarts with a new MainActivity, which reads the login state when it is created; a refused
 * login shows the server's message in a dialog. The loading dots show while the request is pending
 * and are hidden on either outcome.
 */
package com.calvalin.skyfood.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.auth.LoginResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bhargavms.dotloader.DotLoader;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Login with phone and password. On success the client is saved and a fresh MainActivity starts.
 */
public class AuthActivity extends AppCompatActivity {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.loadingView)
    DotLoader loadingView;

    /**
     * Holds the login request so onDestroy can cancel it before its callbacks touch released
     * views.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    void onViewClicked() {
        // Both values are trimmed, so a password made only of spaces counts as empty.
        String phone = etPhoneNumber.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one field error shows at
        // a time; for example, an empty phone is reported even when the password is empty too.
        if (phone.isEmpty()) {
            CustomMethods.setError(etPhoneNumber, getResources().getString(R.string.insetPhoneNo));
        } else if (!CustomMethods.isValidMobile(phone)) {
            CustomMethods.setError(etPhoneNumber, getResources().getString(R.string.validPhone));
        } else if (password.isEmpty()) {
            CustomMethods.setError(etPassword, getResources().getString(R.string.passwordRequired));
        } else {
            login(phone, password);
        }
    }

    private void login(String phone, String password) {
        loadingView.setVisibility(View.VISIBLE);
        RetrofitClass.getNetworkInstance().login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onSuccess(LoginResponse response) {
                loadingView.setVisibility(View.GONE);
                if (response.getStatus()) {
                    // the server does not send the password back
                    response.setPassword(password);
                    UserData.saveUserData(AuthActivity.this, response);
                    Intent intent = new Intent(AuthActivity.this, MainActivity.class);
                    // Clearing the task removes the old MainActivity too, so its drawer is rebuilt
                    // with the new login state.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    CustomMethods.messageDialog(AuthActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the loading dots are hidden; the user can press login again.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.clear();
    }
}
