/*
 * The continue click reads the three fields, lets the presenter check the required fields on this
 * activity, and registers only when both presenter checks pass. The request is a UserModel filled
 * with the raw texts and sent through RegisterNewAccount, and the presenter holds this activity
 * from its constructor. launchAccountActivationActivity passes the email and phone on to the
 * activation screen.
 */
package com.app.menuvendor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.NewAccountPresenterImpl;

/**
 * Registration: phone, email and password, checked by the presenter and then registered; the
 * activation screen follows.
 */
public class NewAccountActivity extends AppCompatActivity {

    public TextInputEditText phone_txt, email_txt, password_txt;
    public Button continueBtn;
    NewAccountPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        init();
        actions();
    }

    private void init() {
        phone_txt = findViewById(R.id.new_account_phone_txt);
        email_txt = findViewById(R.id.new_account_email_txt);
        password_txt = findViewById(R.id.new_account_password_txt);
        continueBtn = findViewById(R.id.new_account_continue_btn);
        presenter = new NewAccountPresenterImpl(this);
    }

    private void actions() {
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_txt.getText().toString();
                String email = email_txt.getText().toString();
                String password = password_txt.getText().toString();
                // Its result is not used, so this call does not by itself stop the request.
                presenter.checkReqireddata(NewAccountActivity.this);
                // The && short-circuits, so the second check runs only if the first passes, and
                // email is checked only in the second.
                if (presenter.checkEnteredData(phone, password) && presenter.checkPhoneAndPassword(phone, password, email)) {
                    // The texts are sent as typed, with no trimming, so spaces reach the server.
                    UserModel userModel = new UserModel();
                    userModel.setMobile_number(phone);
                    userModel.setEmail(email);
                    userModel.setPassword(password);
                    // Enabled again by the presenter when the answer comes.
                    continueBtn.setEnabled(false);
                    presenter.RegisterNewAccount(userModel);
                }
            }
        });
    }

    public void launchAccountActivationActivity(String email, String phone) {
        // Both values travel as string extras named email and phone, which the activation screen
        // must read under those names.
        Intent intent = new Intent(this, AccountActivationActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        // Finishing before starting still starts the new screen, and since this one leaves the
        // back stack, back from activation skips registration.
        finish();
        startActivity(intent);
    }
}
