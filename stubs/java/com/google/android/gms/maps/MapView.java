package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' map view (the real renderer needs Google Play services): a plain
 * surface that shows the whole world, longitude -180..180 from left to right and latitude 85..-85
 * from top to bottom, and turns a tap into the point under it.
 */
public class MapView extends View {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null && getWidth() > 0 && getHeight() > 0) {
            double longitude = event.getX() / getWidth() * 360 - 180;
            double latitude = 85 - event.getY() / getHeight() * 170;
            map.onMapClickListener.onMapClick(new LatLng(latitude, longitude));
        }
        return true;
    }
}
