/*
 * Shows two yes/no confirmation dialogs over a MapsActivity, both built from the dialog_edit
 * layout on a transparent window with an Arabic question. The no button only dismisses. The yes
 * button calls back into the activity, either confirming the address or choosing the tapped LatLng
 * as the destination, and then dismisses. Each call builds and shows a new dialog, so repeated
 * calls stack dialogs.
 */
package com.app.menuvendor.model.Utilities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

public class CustomDialogClass {


    /**
     * Asks the user to confirm the address. Only the yes button reaches
     * MapsActivity.confirmLocation; no or back just closes the dialog.
     */
    public void showConfirmLocationDialog(final MapsActivity activity) {

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own background show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);
        final LinearLayout no = dialog.findViewById(R.id.no);

        TextView msg = dialog.findViewById(R.id.msg);

        msg.setText("هل تريد تاكيد العنوان  ؟");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.confirmLocation();
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Keeps the tapped position in the final latLng so the yes listener can pass exactly that
     * point to choiceDestination.
     */
    public void showSelectLocationDialog(final MapsActivity activity, final LatLng latLng) {

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);
        final LinearLayout no = dialog.findViewById(R.id.no);

        TextView msg = dialog.findViewById(R.id.msg);
        msg.setText("هل تريد اختيار العنوان المحدد  ؟");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.choiceDestination(latLng);
                dialog.dismiss();
            }
        });

        dialog.show();


    }
}
