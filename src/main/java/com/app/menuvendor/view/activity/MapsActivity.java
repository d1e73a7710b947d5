/*
 * A map click only opens a dialog for the tapped point, and the confirm button opens a second
 * dialog. choiceDestination stores a point and its address in the shared Utilities fields and
 * shows the address, and confirmLocation ends the screen with RESULT_OK. The caller therefore
 * reads the chosen place from Utilities, not from the result.
 */
package com.app.menuvendor.view.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.CustomDialogClass;
import com.app.menuvendor.model.Utilities.Utilities;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Picks the restaurant's location: a tap on the map is asked about and chosen, and confirm hands
 * it back to the settings screen through Utilities.lat, lng and mtAdress.
 */
public class MapsActivity extends AppCompatActivity {

    MapView mapView;
    TextView addressText;
    Button confirmBtn;
    CustomDialogClass dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        init();
        actions();
    }

    private void init() {
        mapView = findViewById(R.id.map);
        addressText = findViewById(R.id.map_address_tv);
        confirmBtn = findViewById(R.id.map_confirm_btn);
        dialogs = new CustomDialogClass();
    }

    private void actions() {
        // The click listener is set only once the map is ready, so taps before that do nothing.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // The point is not kept here; the dialog receives it together with this
                        // activity.
                        dialogs.showSelectLocationDialog(MapsActivity.this, latLng);
                    }
                });
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.showConfirmLocationDialog(MapsActivity.this);
            }
        });
    }

    /**
     * The address is the geocoder's first line for the point, or the point itself when there is
     * none.
     */
    public void choiceDestination(LatLng latLng) {
        // The coordinates are stored first, so they are set even if the lookup below throws.
        Utilities.lat = latLng.latitude;
        Utilities.lng = latLng.longitude;
        // Fallback text with five decimals in an English locale, so the decimal mark is a dot,
        // e.g. 24.71355, 46.67530.
        Utilities.mtAdress = String.format(Locale.ENGLISH, "%.5f, %.5f", latLng.latitude, latLng.longitude);
        try {
            // Asks for at most one result; the lookup can throw, for example without a network,
            // and the catch then leaves the fallback text in place.
            List<Address> addresses = new Geocoder(this).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null)
                Utilities.mtAdress = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addressText.setText(Utilities.mtAdress);
    }

    public void confirmLocation() {
        // No intent data is attached, so the caller reads the point from Utilities.
        setResult(RESULT_OK);
        finish();
    }
}
