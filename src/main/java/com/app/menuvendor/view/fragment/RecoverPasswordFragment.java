/*
 * Collects an email for password recovery and asks RecoverPasswordPresenterImpl to send a
 * verification code to it. A text watcher re-runs checkEnteredData on each edit and marks the send
 * button activated only when the check passes; a tap does nothing while the button is not
 * activated. lanchVerficationFragment closes the host activity, and the back icon opens
 * LoginActivity.
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.RecoverPasswordPresenterImpl;
import com.app.menuvendor.view.activity.AccountActivity;
import com.app.menuvendor.view.activity.LoginActivity;

public class RecoverPasswordFragment extends BaseFragment {

    TextInputEditText email_txt;
    Button sendCodeBtn;
    private String email;
    RecoverPasswordPresenterImpl presenter;
    AccountActivity activity;
    ImageView back ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_password, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        email_txt = view.findViewById(R.id.recover_account_phone_txt);
        sendCodeBtn = view.findViewById(R.id.recover_account_code_btn2);
        back=view.findViewById(R.id.Recover_back_img);
        email_txt.addTextChangedListener(filterTextWatcher);
        // Starts inactive, so nothing can be sent until the watcher sees text that passes
        // checkEnteredData.
        sendCodeBtn.setActivated(false);
        // Assigned in the same init call that registers the watcher, before any edit can reach
        // afterTextChanged, which uses it.
        presenter = new RecoverPasswordPresenterImpl(this);
        // The host must be an AccountActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (AccountActivity) getActivity();
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the untrimmed text, while the click handler trims it, so a value with spaces
            // at its ends is judged here as typed.
            email = email_txt.getText().toString();
            if (presenter.checkEnteredData(email))
                sendCodeBtn.setActivated(true);
            else
                sendCodeBtn.setActivated(false);
        }
    };

    private void actions() {
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCodeBtn.isActivated()) {
                    nextStep(email_txt.getText().toString().trim());
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity on top without finishing this fragment's activity.
                Intent viewIntent = new Intent(getContext(), LoginActivity.class);
                startActivity(viewIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void nextStep(String email) {
        // The request goes out only if checkEmail also accepts the value, on top of the watcher's
        // check.
        if (presenter.checkEmail(email)) {
            UserModel userModel = new UserModel();
            userModel.setEmail(email);
            presenter.senVerficationCode(userModel);
        }
    }

    public void lanchVerficationFragment() {
        // Closes the whole host activity rather than swapping fragments here.
        getActivity().finish();

    }

    @Override
    public void refreshFragment() {

    }
}
