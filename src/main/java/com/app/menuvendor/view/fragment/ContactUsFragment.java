/*
 * Lets the user type a support message and hands it to ContactUsPresenterImpl together with this
 * fragment. The send button's activated state follows whether the description holds any
 * characters; on click CollectData copies the text into the SupportModel, or shows a complete-data
 * toast and nothing is sent. clearData empties the description, which through the watcher also
 * deactivates the button.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.SupportModel;
import com.app.menuvendor.presenter.presenterImpl.ContactUsPresenterImpl;

@SuppressLint("ValidFragment")
public class ContactUsFragment extends BaseFragment {

    ContactUsPresenterImpl presenter;
    SupportModel support;
    EditText full_name, phone, description;
    Button sendBTN;
    MoreItemsFragment fragment;

    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public ContactUsFragment() {
    }

    public ContactUsFragment(MoreItemsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent is null when the framework rebuilt this fragment through the no-argument
        // constructor, so the bottom selection is skipped then.
        if (fragment != null)
            fragment.setSelectedBottom(5);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        description = view.findViewById(R.id.desc_et);
        sendBTN = view.findViewById(R.id.send_btn);
        // Starts inactive so an immediate click shows the toast instead of sending.
        sendBTN.setActivated(false);
        presenter = new ContactUsPresenterImpl();
        support = new SupportModel();
        // actions runs only after sendBTN and description are assigned, since the listeners it
        // attaches use both.
        actions();
    }

    private void actions() {
        sendBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CollectData()) {
                    presenter.send(ContactUsFragment.this, support);
                }
            }
        });

        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No trimming here, unlike the password screens: a single space has length 1 and
                // activates the button.
                if (charSequence.toString().length() > 0) {
                    sendBTN.setActivated(true);
                } else {
                    sendBTN.setActivated(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Returns true after copying the message only while activated; otherwise it toasts and returns
     * false, so the click handler skips presenter.send.
     */
    private boolean CollectData() {
        if (sendBTN.isActivated()) {
            support.setMessage(description.getText().toString());
            return true;
        } else {
            Toast.makeText(getContext(), R.string.complete_data, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void refreshFragment() {

    }

    /**
     * Setting empty text fires the watcher, which sees length 0 and deactivates sendBTN, leaving
     * the form ready for a new message.
     */
    public void clearData() {
        description.setText("");
    }
}
