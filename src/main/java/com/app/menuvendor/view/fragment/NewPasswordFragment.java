/*
 * Lets the user set a new password for the email passed in the fragment's arguments. A TextWatcher
 * checks the field through the presenter on every edit and stores the result in the confirm
 * button's activated state. A click then either sends the email and trimmed password to
 * presenter.confirmPass or shows a toast. lanchCongrateulateFragment switches the host
 * AccountActivity to CongratNewPasswordFragment, and the back icon hands the email to the
 * activity's current mfragment.
 */
package com.app.menuvendor.view.fragment;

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
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.presenter.presenterImpl.NewPasswordFragmentPresenterImpl;
import com.app.menuvendor.view.activity.AccountActivity;

public class NewPasswordFragment extends BaseFragment {


    TextInputEditText password_txt;
    Button confirmCodeBtn;
    ImageView back;
    private String pass,email;
    NewPasswordFragmentPresenterImpl presenter;

    /**
     * setActivated only changes the button's visual state and does not block clicks, so the click
     * handler below reads isActivated back as its gate.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

            // Checks the untrimmed text, while the click path trims the text before nextStep
            // checks it a second time.
            pass=password_txt.getText().toString();
            if (presenter.checkEnteredData(pass)){
                confirmCodeBtn.setActivated(true);
            }else {
                confirmCodeBtn.setActivated(false);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    AccountActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_new_password, container, false);
        init(v);
        actions();

        return v;
    }

    private void init(View v) {

        password_txt=v.findViewById(R.id.new_password_txt2);
        confirmCodeBtn=v.findViewById(R.id.new_confirm_code_btn2);
        back=v.findViewById(R.id.new_password_back_img);
        password_txt.addTextChangedListener(filterTextWatcher);
        // Starts inactive so that a click before any edit fires the watcher gets the toast instead
        // of a submit.
        confirmCodeBtn.setActivated(false);
        presenter=new NewPasswordFragmentPresenterImpl(this);
        activity=(AccountActivity)getActivity();
        Bundle bundle=getArguments();
        // Without arguments, email stays null and is passed as null both to confirmPass and to the
        // back navigation.
        if (bundle != null){
            email=bundle.getString("email");
        }
    }


    private void actions() {

        confirmCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmCodeBtn.isActivated()){
                    nextStep(password_txt.getText().toString().trim());
                }else {
                    Toast.makeText(getContext(), R.string.complete_data, Toast.LENGTH_SHORT).show();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the email as arguments on whatever fragment mfragment holds at this moment,
                // before ChangeFragment shows it, so that screen gets the email again.
                Bundle bundle=new Bundle();
                bundle.putString("email",email);
                activity.mfragment.setArguments(bundle);
                activity.ChangeFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void refreshFragment() {

    }

    private void nextStep(String pass) {

        // This second check comes after checkEnteredData; when it fails, nothing is sent and this
        // method does nothing more.
        if (presenter.checkPassword(pass)){
            presenter.confirmPass(email,pass);
        }

    }


    public void lanchCongrateulateFragment() {

        activity.mfragment=new CongratNewPasswordFragment();
        activity.ChangeFragment();

    }


}
