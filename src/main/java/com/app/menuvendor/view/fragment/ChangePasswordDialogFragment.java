/*
 * Shows a dialog with old and new password fields whose save button counts as enabled only through
 * its activated state, which two text watchers keep true while neither field is blank after
 * trimming. On click, the typed old password is compared with the one SharedPref returns for
 * "my_password"; a match opens a confirm alert, a mismatch shows a toast. Confirming closes the
 * dialog, stores the new password in Utilities.NewPass and writes it into the parent
 * EditProfileFragment's new_pass_et, so that parent must come through the constructor.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;

@SuppressLint("ValidFragment")
public class ChangePasswordDialogFragment extends DialogFragment {
    Button changePassBtn;
    TextInputEditText new_pass, old_pass;
    EditProfileFragment fragment;
    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public ChangePasswordDialogFragment() {
    }

    /**
     * The only constructor that sets the EditProfileFragment whose new_pass_et receives the
     * confirmed password.
     */
    public ChangePasswordDialogFragment(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_change_pass, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        changePassBtn = view.findViewById(R.id.save_edit_pass_btn);
        new_pass = view.findViewById(R.id.new_edit_pass_txt);
        old_pass = view.findViewById(R.id.old_edit_password_txt);
        // Starts inactive so clicks do nothing until both watchers see non-blank text in both
        // fields.
        changePassBtn.setActivated(false);
    }

    private void actions() {
        changePassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activation is the only gate here; the button still receives clicks, so a click
                // while inactive simply returns.
                if (changePassBtn.isActivated()) {
                    SharedPref pref = new SharedPref(getContext());
                    String pass = pref.getMyPassword("my_password");
                    // Exact match on untrimmed text: " abc" does not equal "abc", even though the
                    // watchers accept " abc" as non-blank.
                    if(pass.equals(old_pass.getText().toString())) {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only confirm acts; cancel just closes the alert.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    try {
                                        // Dismissing first is harmless for the next line because
                                        // new_pass is still held by this instance; any Throwable
                                        // in this block, such as a missing parent fragment, is
                                        // only printed and the alert still closes.
                                        dismiss();
                                        Utilities.NewPass=new_pass.getText().toString();
                                        fragment.new_pass_et.setText(Utilities.NewPass);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        new AlertDialog.Builder(getContext())
                                .setTitle("تغيير كلمه المرور ")
                                .setMessage("  تاكيد كلمه المرور الجديدة ؟")
                                .setPositiveButton(R.string.confirm, dialogClickListener)
                                .setNegativeButton(R.string.cancel, dialogClickListener).show();
                    }else{
                        Toast.makeText(getContext(), "كلمه المرور القديمة غير صحيحه", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Same rule as the new_pass watcher, so the button reflects both fields whichever was
        // edited last: old "  " with new "x" stays inactive, because trimming makes old blank.
        old_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (old_pass.getText().toString().trim().equals("") ||
                        new_pass.getText().toString().trim().equals("")) {
                    changePassBtn.setActivated(false);
                } else {
                    changePassBtn.setActivated(true);
                }
            }
        });

        // Mirror of the old_pass watcher; without it, typing the new password after the old one
        // would never activate the button.
        new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (old_pass.getText().toString().trim().equals("") ||
                        new_pass.getText().toString().trim().equals("")) {
                    changePassBtn.setActivated(false);
                } else {
                    changePassBtn.setActivated(true);
                }
            }
        });
    }
}
