/*
 * Collects an old and a new password inside the MoreItemsFragment screen, keeping the save
 * button's activated state in step with whether both fields are non-blank after trimming. A save
 * click copies both texts into a UserModel only while the button is activated. On resume and on
 * refresh it marks bottom item 2 in the parent, which it uses with no null check, so the parent
 * must be supplied.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.EditProfilePresenterImpl;

@SuppressLint("ValidFragment")
public class ChangePasswordFragment extends BaseFragment {
    EditProfilePresenterImpl presenter;
    TextInputEditText new_pass_et, old_pass_et;
    Button saveBTN;
    UserModel user;
    MoreItemsFragment fragment;

    /**
     * The only constructor; the parent given here is needed by both onResume and refreshFragment.
     */
    public ChangePasswordFragment(MoreItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshFragment() {
        fragment.setSelectedBottom(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        init(view);
        actions();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragment.setSelectedBottom(2);
    }

    private void init(View view) {
        presenter = new EditProfilePresenterImpl();
        user = new UserModel();
        new_pass_et = view.findViewById(R.id.new_pass_txt);
        old_pass_et = view.findViewById(R.id.old_password_txt);
        saveBTN = view.findViewById(R.id.save_pass_btn);
        // Starts inactive; only the two watchers in actions change it afterwards.
        saveBTN.setActivated(false);

    }

    /**
     * Fills user and returns true only when activated; values are stored untrimmed, so " abc "
     * keeps its spaces even though blankness was judged on trimmed text.
     */
    private boolean collectData() {
        if (saveBTN.isActivated()) {
            user.setPassword(new_pass_et.getText().toString());
            user.setOld_password(old_pass_et.getText().toString());
            return true;
        }
        return false;
    }

    private void actions() {
        saveBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                collectData();
            }
        });
        new_pass_et.addTextChangedListener(new TextWatcher() {
            // Reads its own field from the Editable and the other from old_pass_et, so both
            // watchers judge the same pair of values.
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals("") ||
                        old_pass_et.getText().toString().trim().equals("")) {
                    saveBTN.setActivated(false);
                } else {
                    saveBTN.setActivated(true);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        old_pass_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Same check with the roles swapped: old "a" and new "" leaves the button
                // inactive.
                if (editable.toString().trim().equals("") ||
                        new_pass_et.getText().toString().trim().equals("")) {
                    saveBTN.setActivated(false);
                } else {
                    saveBTN.setActivated(true);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

}
