/*
 * Shows a menu of entries. Some start activities or intents: restaurant settings, sharing, store
 * rating. The others build a child fragment, keep it in the static mfragment and put it into
 * more_component_container through ChangeFragment. The container's visibility marks whether a
 * child panel is open, and onBackPressed closes an open panel before leaving the screen. Child
 * fragments receive this fragment, and init must run before any click because it sets the static
 * fm and the activity reference.
 */
package com.app.menuvendor.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;

public class MoreItemsFragment extends BaseFragment {


    TextView privacyText, aboutUsText, editDataText, contactUsText, evaluateText, shop_timeText, logOutText
            , share_appText, edit_nameText, followText;
    MainActivity activity;
    ImageView shop_photo;
    FrameLayout frameLayout;
    /**
     * Static, so they outlive this instance; fm is reassigned from the current activity in each
     * init, and mfragment holds the child chosen last.
     */
    public static Fragment mfragment;
    public static FragmentManager fm;
    public int Fragmentscount = 0;


    @Override
    public void refreshFragment() {
      // Tab 5, the same tab init selects.
      activity.setSelectedBottom(5);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_main, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        fm = getActivity().getSupportFragmentManager();
        privacyText = view.findViewById(R.id.privacy_tv);
        aboutUsText = view.findViewById(R.id.about_tv);
        editDataText = view.findViewById(R.id.edit_rest_data_tv);
        contactUsText = view.findViewById(R.id.contact_tv);
        evaluateText = view.findViewById(R.id.evaluate_tv);
        logOutText = view.findViewById(R.id.log_out_tv);
        shop_timeText = view.findViewById(R.id.privacy_tv);
        share_appText = view.findViewById(R.id.share_tv);
        edit_nameText = view.findViewById(R.id.edit_name_tv);
        followText = view.findViewById(R.id.follow_tv);
        frameLayout = view.findViewById(R.id.more_component_container);
        shop_photo = view.findViewById(R.id.shop_photo);
        activity = (MainActivity) getActivity();
        // The activity's back image stays hidden while this menu shows; onBackPressed restores it
        // when leaving.
        activity.back_img.setVisibility(View.INVISIBLE);
        activity.setSelectedBottom(5);
        // Enabled again with each new view, because an edit-name click disables it until a back
        // press.
        edit_nameText.setEnabled(true);

    }

    private void actions() {
        editDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ResturantSettingActivity.class);
                // The launch carries the boolean extra edit_data set to true.
                intent.putExtra("edit_data", true);
                startActivity(intent);
            }
        });

        edit_nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new EditProfileFragment(MoreItemsFragment.this);
                // Disabled so further clicks cannot replace the open panel with new
                // EditProfileFragment instances; onBackPressed enables it again.
                edit_nameText.setEnabled(false);
                ChangeFragment();
            }
        });

        aboutUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new AboutFragment(MoreItemsFragment.this);
                ChangeFragment();
            }
        });

        contactUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new ContactUsFragment(MoreItemsFragment.this);
                ChangeFragment();
            }
        });

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new SocialFragment(MoreItemsFragment.this);
                ChangeFragment();
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new PrivacyFragment(MoreItemsFragment.this);
                ChangeFragment();
            }
        });

        evaluateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container becomes visible, but nothing new is placed in it, so it shows the
                // last child committed there, if any.
                frameLayout.setVisibility(View.VISIBLE);
                RateMyApp();
            }
        });

        share_appText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String subject =  "تطبيق ماى منيو" ;
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    // The message adds a store-page link built from the package id; any exception
                    // while building the message or starting the chooser is caught and ignored.
                    String shareMessage= "\n "+ "هذه النسخة لاصحاب لمطاعم"+"  \n\n";
                    shareMessage = shareMessage+ "https://play.google.com/store/apps/details?id=" + "com.app.menuvendor"+"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "اختر وسيله المشاركه "));
                } catch(Exception e) {
                }

            }
        });
        logOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameLayout.setVisibility(View.VISIBLE);
                mfragment = new LogOutFragment(MoreItemsFragment.this);
                ChangeFragment();
            }
        });

    }

    public void ChangeFragment() {
        // Uses the activity's manager kept in fm, so init must have run.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.more_component_container, mfragment);
        // No back-stack entry is added; going back is handled by onBackPressed, which hides the
        // container.
        fragmentTransaction.commit();
    }


    @Override
    public boolean onBackPressed() {
        edit_nameText.setEnabled(true);
        // A back press with a panel open only hides the panel; with none open, it pops the
        // activity's back stack and restores the back image. It returns true in both cases.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
            activity.back_img.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void RateMyApp() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no app for the market scheme, the store page opens over http in whatever
            // handles web links.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    // called by the child fragments; intentionally does nothing here
    protected void setSelectedBottom(int tab) {
    }
}
