/*
 * Screen for creating or editing a shop offer: name, discount, start and end dates, a product size
 * from a spinner, and a cover image. init binds the views and asks OffersPresenterImpl for the
 * price list, and fillCategorySpinner fills the spinner from that list; in edit mode it also fills
 * the form from Utilities.EditableOffer. Every text change and every real size pick calls
 * presenter.activeBtn, and the save button acts only while it is activated. On save, CollectData
 * builds an OffersModel and checks the dates, then the presenter adds it when offerId is 0 or
 * edits it otherwise, sending coverImg along. A connectivity listener shows or hides a refresh
 * card.
 */
package com.app.menuvendor.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.Utilities.RequestPermissionHandler;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.Utilities.imageUtilities;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.offerPriceModel;
import com.app.menuvendor.presenter.presenterImpl.OffersPresenterImpl;
import com.app.menuvendor.view.adapter.OfferCategorySpinnerAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OfferActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {
    /**
     * Backing list of the size spinner and the same list the adapter holds, so a spinner position
     * indexes it directly. Entry 0 is the placeholder with price id 0.
     */
    private List<offerPriceModel>     OfferSizes;
    public CardView                   uploadImgCardView;
    public EditText                   offerStartDateEditText;
    public EditText                   offerEndDateEditText;
    public EditText                   offerDiscountEditText;
    public EditText                   offerNameText;
    public Spinner                    offerSizeSpinner;
    public Button                     saveOfferButton;
    public ImageView                  offerImageView;
    /**
     * Shared by both date pickers. Each dialog opens at the last date picked in either field, and
     * onDateSet writes into it before updateLabel formats it.
     */
    final  Calendar                   myCalendar = Calendar.getInstance();
    CardView                          refreshCardView;
    /**
     * Static, so it outlives this screen. It is set on every spinner selection, and CollectData
     * reads its price and product ids.
     */
    public static offerPriceModel selectedProductPrice;

    private RequestPermissionHandler mRequestPermissionHandler;
    Bitmap              myBitmap;
    /**
     * Upload part built in onActivityResult. It stays null when no image is picked and is passed
     * to the presenter either way.
     */
    MultipartBody.Part coverImg;
    String         filePath;
    File           coverFile;
    Uri            picUri;
    OffersPresenterImpl presenter;

    public boolean editOffer = false;
    /**
     * Zero means a new offer. fillComponents sets it to the offer's id, which turns the save click
     * into an edit.
     */
    int offerId=0;

    /**
     * Request code that matches the image chooser's result in onActivityResult.
     */
    static final int Pick_My_Imag = 222;
    /**
     * Picks the field the shared date listener fills: "start" for the start date, and any other
     * value for the end date.
     */
    private String DateType = "start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        init();
        actions();
    }

    /**
     * Binds views, reads the edit flag and starts loading sizes. It must run before actions, which
     * attaches listeners to these views.
     */
    private void init() {
        OfferSizes = new ArrayList<>();

        offerNameText = findViewById(R.id.offer_name_tv);
        offerDiscountEditText = findViewById(R.id.offer_discount_et);
        offerStartDateEditText = findViewById(R.id.offer_start_date_et);
        offerEndDateEditText = findViewById(R.id.offer_end_date_et);
        uploadImgCardView = findViewById(R.id.upload_img_card);
        saveOfferButton = findViewById(R.id.add_offer_btn);
        offerSizeSpinner = findViewById(R.id.product_category_spinner);
        offerImageView = findViewById(R.id.offer_cover_img);
        presenter = new OffersPresenterImpl();
        // Not focusable, so a tap goes to the click listener that opens a date picker instead of
        // bringing up the keyboard.
        offerEndDateEditText.setFocusable(false);
        offerStartDateEditText.setFocusable(false);

        Intent intent = getIntent();
        try
        {
            // True when the screen was opened to edit an existing offer. The form is filled only
            // once fillCategorySpinner receives a non-null list.
            editOffer = intent.getBooleanExtra("edit_offer", false);
        }catch (Exception e){}

        refreshCardView = findViewById(R.id.no_data_card);
        // The spinner and any edit-mode filling both depend on fillCategorySpinner being given the
        // list.
        presenter.getOfferPrices(this);
    }

    /**
     * Copies the offer into the form and selects the given spinner position. Each setText fires
     * that field's watcher, so activeBtn runs for the filled values. Any exception is swallowed
     * and leaves the fields set so far.
     */
    private void fillComponents(OffersModel offer,int selectedItem) {
        Utilities.EditableOffer = null;

        try {
            offerId= offer.getShopOfferId();
            offerNameText.setText(offer.getOfferName());
            offerDiscountEditText.setText(String.valueOf(offer.getDiscount()));
            offerStartDateEditText.setText(offer.getStartDate());
            offerEndDateEditText.setText(offer.getEndDate());
            offerImageView.setVisibility(View.VISIBLE);

            // The image URL is the base URL with the offer's path appended. The logo shows until
            // the image loads.
            Picasso.get().load(Utilities.BASE_URL  + offer.getPath())
                    .resize(300, 300)
                    .placeholder(R.drawable.logo_icon).into(offerImageView);
            offerSizeSpinner.setSelection(selectedItem);


        }catch (Exception e){}


    }

    /**
     * Inserts a placeholder with price id 0 at index 0 of the list it is given, keeps that same
     * list, and installs it in the spinner. A null list leaves both the spinner and the form
     * untouched.
     */
    public void fillCategorySpinner(List<offerPriceModel> list) {
        if (list != null) {
            list.add(0, new offerPriceModel(0, "اختر نوع المنتج"));

            OfferSizes = list;
            OfferCategorySpinnerAdapter adapter = new OfferCategorySpinnerAdapter(this, R.layout.sppiner_items, list);
            adapter.notifyDataSetChanged();

            offerSizeSpinner.setAdapter(adapter);
        }

        // fillComponents clears EditableOffer, so the form is filled from it once.
        if(editOffer && list != null && Utilities.EditableOffer != null)
        {
            // Selects the offer's own size by its price id. It stays 0, the placeholder, when no
            // size matches.
            int selectedPosition= 0;
            for (int i = 0; i <list.size() ; i++)
            {
                if(list.get(i).getPriceId() == Utilities.EditableOffer.getPriceId())
                {
                    selectedPosition=i;
                }
            }

            fillComponents(Utilities.EditableOffer,selectedPosition);
        }
    }

    /**
     * Wires all listeners. The empty date click listeners are set first, and openDatePiker then
     * replaces them, because a view keeps only one click listener.
     */
    private void actions() {

        uploadImgCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
			    try {
                    // The chooser's result comes back to onActivityResult under Pick_My_Imag. An
                    // IOException while building the chooser is only logged.
                    startActivityForResult(imageUtilities.getPickImageChooserIntent(getBaseContext()), Pick_My_Imag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
			}
        });

        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads connectivity again and shows or hides this card.
                checkConnection();
            }
        });

        offerNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each of the four text fields re-evaluates the save button after every edit.
                presenter.activeBtn(OfferActivity.this);
            }
        });

        offerStartDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                presenter.activeBtn(OfferActivity.this);
            }
        });

        offerDiscountEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                presenter.activeBtn(OfferActivity.this);
            }
        });

        offerEndDateEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                presenter.activeBtn(OfferActivity.this);
            }
        });

        offerSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



                // The position indexes OfferSizes directly, which holds because the adapter was
                // built from that same list.
                selectedProductPrice= OfferSizes.get(position);
                // The placeholder at 0 deactivates saving outright, while any real size leaves the
                // decision to activeBtn.
                if (position == 0)
                    saveOfferButton.setActivated(false);
                else
                {
                    presenter.activeBtn(OfferActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Replaced by the listener that openDatePiker sets below.
        offerStartDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        offerEndDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        openDatePiker();

        saveOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing unless the button is activated, so saving is gated by its
                // activated state, not by setEnabled.
                if(saveOfferButton.isActivated())
                {

                // Null means the data did not pass and a toast was already shown.
                OffersModel model = CollectData();
                    if(model!=null)
                    {
                        // Save ..
                        if(offerId==0)
                        {
                            // offerId 0 adds a new offer. Otherwise the id from fillComponents is
                            // put on the model and the offer is edited.
                            presenter.addOffer(OfferActivity.this,model,coverImg);
                        }
                        else // Edit ..
                        {
                            model.setShopOfferId(offerId);
                            presenter.editOffer(OfferActivity.this,model,coverImg);
                        }
                    }

                }
            }
        });
    }

    /**
     * Handles only a successful result for Pick_My_Imag. With a result URI, the file is taken from
     * the URI's path when the intent has no data, and from the resolved real path otherwise.
     * Without a URI, the thumbnail bitmap in the extras key "data" is saved to a file. In each
     * case a 400x400 preview is shown and coverImg is rebuilt from that file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Pick_My_Imag) {
                try {
                    if (imageUtilities.getPickImageResultUri(data, this) != null) {
                        picUri = imageUtilities.getPickImageResultUri(data, this);

                        if (data==null || data.getData() == null) {
                            coverFile = new File(picUri.getPath());
                            myBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());

                        } else {
                            filePath = imageUtilities.getPath(OfferActivity.this, data.getData());
                            coverFile = new File(filePath);

                            myBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
                        }

                        // Scales to exactly 400 by 400 without keeping the aspect ratio. For
                        // example, an 800x400 image is shown at half its width.
                        offerImageView.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                        offerImageView.setVisibility(View.VISIBLE);

                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                        coverImg = MultipartBody.Part.createFormData("offer_image", coverFile.getName(), requestFile);

                    } else {

                        myBitmap = (Bitmap) data.getExtras().get("data");
                        coverFile = imageUtilities.saveBitmap(this, myBitmap);

                        if (offerImageView != null) {
                            offerImageView.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                            offerImageView.setVisibility(View.VISIBLE);

                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                            coverImg = MultipartBody.Part.createFormData("offer_image", coverFile.getName(), requestFile);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both date fields share one listener. DateType is set just before each dialog opens, and
     * updateLabel uses it to pick the field to fill.
     */
    private void openDatePiker() {

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };


        offerStartDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateType = "start";
                new DatePickerDialog(OfferActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        offerEndDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateType = "endDate";
                new DatePickerDialog(OfferActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }
    /**
     * Returns true only when the start is strictly before the end. Both fields become midnight
     * timestamps first, so the same day in both fields gives false. It is reached from CollectData
     * only after both fields were already converted once.
     */
    private boolean checkDate() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        String startDateString = offerStartDateEditText.getText().toString().trim();
        String endDateString = offerEndDateEditText.getText().toString().trim();

        Date start_date = null;
        Date end_date = null;
        try {

            startDateString = ChangeDateFormat(startDateString);
            endDateString = ChangeDateFormat(endDateString);

            start_date = format.parse(startDateString);
            end_date = format.parse(endDateString);

            boolean startsBeforeEnd = start_date.before(end_date);
            if (!startsBeforeEnd) {
                return false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Registers this screen for connectivity changes on each resume; those changes drive
        // showOffline.
        MyApplication.getInstance().setConnectivityListener(this);


    }
    /**
     * Writes myCalendar as yyyy-MM-dd into the field that DateType picks. That setText fires the
     * field's watcher, so activeBtn runs.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        if (DateType.equals("start")) {

            offerStartDateEditText.setText(sdf.format(myCalendar.getTime()));
        } else {
            offerEndDateEditText.setText(sdf.format(myCalendar.getTime()));
        }
    }
    /**
     * Builds the model from the form, with dates stored as yyyy-MM-dd HH:mm:ss at midnight. Any
     * exception, such as an empty or non-numeric discount or an unparsable date, shows a toast and
     * returns null. A start that is not before the end shows a different toast and also returns
     * null.
     */
    private OffersModel CollectData() {

        OffersModel offer = new OffersModel();
        try {
            offer.setOfferName(offerNameText.getText().toString());
            offer.setDiscount(Double.parseDouble(offerDiscountEditText.getText().toString()));
            offer.setPriceId(selectedProductPrice.getPriceId());
            offer.setStartDate(ChangeDateFormat(offerStartDateEditText.getText().toString()));
            offer.setEndDate(ChangeDateFormat(offerEndDateEditText.getText().toString()));
            offer.setProductId(selectedProductPrice.getProductId());


            if (checkDate()) {
                return offer;
            } else {
                Toast.makeText(getApplicationContext(),
                        "تاريخ بداية العرض يجب ان يكون قبل تاريخ انتهاء العرض "
                        , Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "يرجى التاكد من البيانات المدخلة "
                    , Toast.LENGTH_SHORT).show();

        }


        return null;
    }
    /**
     * Parses yyyy-MM-dd and formats it again with a midnight time, so a year-month-day value comes
     * back with 00:00:00 added. A ParseException is only logged, after which formatting the null
     * date throws out of this method.
     */
    private String ChangeDateFormat(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return outputFormat.format(date);

    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showOffline(isConnected);

    }

    /**
     * Shows the refresh card while offline and hides it when connected.
     */
    private void showOffline(boolean isConnected) {
        if (isConnected) {
            refreshCardView.setVisibility(View.GONE);
        } else
            refreshCardView.setVisibility(View.VISIBLE);

    }

    private void checkConnection() {
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }
}
