/*
 * Lets the user see and change email, phone and password. init loads the stored user data through
 * EditUserDataPresenterImpl, and fillComponents writes a User into the fields. Text watchers
 * switch the save button's activated state. A save click copies the fields into a UserModel, which
 * EditProfilePresenterImpl checks and then submits. The password and phone fields start disabled:
 * the password changes through ChangePasswordDialogFragment and the phone through a dialog that
 * hands the number to the presenter's changePhone.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.User;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.EditProfilePresenterImpl;
import com.app.menuvendor.presenter.presenterImpl.EditUserDataPresenterImpl;

/**
 * Created with its parent MoreItemsFragment; the framework rebuilds it without one.
 */
@SuppressLint("ValidFragment")
public class EditProfileFragment extends BaseFragment {
    /**
     * Bound in init, where new_pass_et and phone_et are disabled, so the text of those two only
     * changes through code such as fillComponents.
     */
    public TextInputEditText new_pass_et;
    public TextInputEditText phone_et, email_et;
    public Button saveBTN;
    EditProfilePresenterImpl presenter;
    /**
     * One instance reused across save clicks; each save that passes collectData overwrites its
     * password, old password, email and mobile number.
     */
    UserModel user;
    /**
     * Null when the framework rebuilds this fragment with the no-argument constructor, which is
     * why refreshFragment checks it.
     */
    MoreItemsFragment fragment;
    TextView change_pass_tv, change_phone;

    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public EditProfileFragment() {
    }

    @SuppressLint("ValidFragment")
    public EditProfileFragment(MoreItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFragment() {
        if (fragment != null)
            fragment.setSelectedBottom(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Views must be bound in init before actions attaches listeners to them.
        init(view);
        actions();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init(View view) {
        presenter = new EditProfilePresenterImpl();
        user = new UserModel();
        new_pass_et = view.findViewById(R.id.new_edit_pass_txt);
        phone_et = view.findViewById(R.id.phone_edit_et);
        email_et = view.findViewById(R.id.email_edit_et);
        // Both stay read-only here; their values change through the password dialog fragment and
        // the phone dialog instead.
        new_pass_et.setEnabled(false);
        phone_et.setEnabled(false);
        change_pass_tv = view.findViewById(R.id.change_pass_tv);
        change_phone = view.findViewById(R.id.change_phone_tv);
        saveBTN = view.findViewById(R.id.save_edit_btn);
        // Requests the stored user data for this fragment before any listener is attached.
        new EditUserDataPresenterImpl().getUserData(this);

    }


    /**
     * Returns false without touching user unless the save button is activated, which only the text
     * watchers set; on true, user holds the values the click handler sends to the presenter.
     */
    private boolean collectData() {
        if (saveBTN.isActivated()) {
            // an empty password field keeps the stored password
            if (new_pass_et.getText().toString().trim().equals(""))
                user.setPassword(new SharedPref(getContext()).getMyPassword("my_password"));
            else
                user.setPassword(new_pass_et.getText().toString());

            // The old password is read from SharedPref under my_password, never from the form.
            user.setOld_password(new SharedPref(getContext()).getMyPassword("my_password"));
            user.setEmail(email_et.getText().toString());
            user.setMobile_number(phone_et.getText().toString());
            return true;
        } else
            return false;
    }

    private void actions() {
        saveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks must pass: collectData needs the activated button, then
                // checkRequiredData validates user before EditData submits it.
                if (collectData())
                    if (presenter.checkRequiredData(user, getContext())) {
                        presenter.EditData(EditProfileFragment.this, user);
                    }

            }
        });

        change_pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be an AppCompatActivity, because the
                // dialog needs its support fragment manager.
                ChangePassDialoge((AppCompatActivity) getActivity());
            }
        });

        change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePhoneDialog(EditProfileFragment.this);
            }
        });

        new_pass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Here editable is the password text, so saving needs all three trimmed fields
                // non-blank; a password made only of spaces deactivates the button.
                if (!editable.toString().trim().equals("") && !email_et.getText().toString().trim().equals("") &&
                        !phone_et.getText().toString().trim().equals(""))
                    saveBTN.setActivated(true);
                else
                    saveBTN.setActivated(false);
            }
        });

        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Here editable is phone_et itself, so phone is checked twice and the password is
                // not checked: with email and phone non-blank, any phone edit activates saving.
                if (!editable.toString().trim().equals("") && !email_et.getText().toString().trim().equals("") &&
                        !phone_et.getText().toString().trim().equals(""))
                    saveBTN.setActivated(true);
                else
                    saveBTN.setActivated(false);
            }
        });

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Here editable is email_et, so this checks email and phone only, like the phone
                // watcher.
                if (!editable.toString().trim().equals("") && !email_et.getText().toString().trim().equals("") &&
                        !phone_et.getText().toString().trim().equals(""))
                    saveBTN.setActivated(true);
                else
                    saveBTN.setActivated(false);

            }
        });
    }

    private void ChangePassDialoge(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The dialog fragment receives this fragment and is shown on the activity's manager under
        // that tag.
        ChangePasswordDialogFragment dialogFragment = new ChangePasswordDialogFragment(this);
        dialogFragment.show(fm, "Confirmation Fragment");
    }

    private void ChangePhoneDialog(EditProfileFragment fragment) {
        final Dialog dialog = new Dialog(fragment.getContext(), android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_change_phone);
        // Not cancelable, so back does not close it; only the no button or code that receives the
        // dialog does.
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextInputEditText new_phone_et = dialog.findViewById(R.id.new_phone_et);


        LinearLayout yes_BTN = dialog.findViewById(R.id.yes);
        LinearLayout no_BTN = dialog.findViewById(R.id.no);
        yes_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = new_phone_et.getText().toString();
                if (!phone.trim().equals("")) {
                    // Counts the untrimmed text: 12345678 (8 characters) gets the phone_length
                    // toast, 123456789 goes on, and spaces around digits count toward the length.
                    if (phone.length() > 8) {
                        changePhone(phone, fragment, dialog);
                    } else {
                        Toast.makeText(fragment.getContext(), R.string.phone_length, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Blank input shows a fixed message and never reaches the presenter.
                    Toast.makeText(fragment.getContext(), "ادخل رقم الجوال الجديد ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        no_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void changePhone(String number, EditProfileFragment fragment, Dialog dialog) {
        // The dialog is not dismissed here; it goes to the presenter with the fragment.
        presenter.changePhone(number, fragment, dialog);
    }


    public void fillComponents(User user) {
        email_et.setText(user.getEmail());
        // Six spaces trim to blank, so the password watcher deactivates save. phone_et is set
        // next, and its watcher reactivates save when email and phone are non-blank. A save then
        // keeps the stored password, because collectData sees a blank field.
        new_pass_et.setText("      ");
        phone_et.setText(user.getMobileNumber());

    }
}
