/*
 * Drives a vendor's restaurant settings form, used both to create a new shop and to edit an
 * existing one: text fields, city and district spinners, logo and cover image pickers, a map
 * location, a working-days screen and payment-method and tag lists. The public fill methods and
 * fields receive loaded data, while RestuarantSettingPresenterImpl decides whether the continue
 * button is activated (activeBTN) and whether the data is complete. On continue, collectData
 * copies the views into the static resturantSettingModel, and the presenter then saves or creates
 * depending on the "edit_data" extra. The screen shares state with other screens through static
 * fields of Utilities (mtAdress, lat, lng, SelectedWorkingDays, ShopWorkingDays) and through this
 * class's own static city and district fields. A picked image becomes a File and a multipart part
 * that is handed to the presenter along with the model.
 */
package com.app.menuvendor.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.Utilities.imageUtilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseWorkingDays;
import com.app.menuvendor.model.entities.CityModel;
import com.app.menuvendor.model.entities.DistrictModel;
import com.app.menuvendor.model.entities.PaymentMethods;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.model.entities.ShopDataModel;
import com.app.menuvendor.model.entities.TagsModel;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.presenter.presenterImpl.RestuarantSettingPresenterImpl;
import com.app.menuvendor.view.adapter.CitySpinnerAdapter;
import com.app.menuvendor.view.adapter.DistricSpinnerAdapter;
import com.app.menuvendor.view.adapter.PaymentMethodsAdapter;
import com.app.menuvendor.view.adapter.TagsAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so the offline refresh card follows network changes; the
 * activity registers itself with MyApplication in every onResume.
 */
public class ResturantSettingActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {

    Spinner citySpinner, districtSpinner;
    public ImageView back_img, rest_cover_img;
    CircleImageView rest_banner_img;
    public ImageView test_upload_img;
    ConstraintLayout location_map, upload_img;
    CardView chooseCoverImg;
    CardView chooserBannerImg, refreshCardView;
    RecyclerView payment_method_recycler, tags_recycler;
    public Button continueBtn;
    public TextView location_txt, working_days_tv;
    Switch deliver_by_shop;
    public EditText restaurant_name_et, rest_desc_et, delivry_time_et, delivry_cost_et, ServiceCharges_et, SalesTax_et;
    public TextView upload_img_txt;
    /**
     * Static city list whose position 0 the spinner listener treats as a placeholder. It must be
     * set before fillComponents runs, because setSelectedCity iterates it without a null check.
     */
    public static List<CityModel> mCityModels;
    public static List<DistrictModel> mDistrictModels;
    /**
     * Current city and district selections, read by collectData through getId. They start as empty
     * models and, being static, are shared by every instance of this screen in the process.
     */
    public static CityModel mcityModel = new CityModel();
    public static DistrictModel mdistrictModel = new DistrictModel();
    public List<PaymentMethods> paymentMethods = new ArrayList<>();
    public List<TagsModel> Tages = new ArrayList<>();
    /**
     * Spinner position of the shop's district, already shifted by one for the placeholder entry. 0
     * selects the placeholder.
     */
    private int selectedDistrect = 0;
    // The city position that selectedDistrect belongs to.
    private int selectedDistrectCity = 0;
    public RestuarantSettingPresenterImpl presenter;
    public List<WorkingDayModel> workingDays = new ArrayList<>();
    /**
     * Replaced with a fresh model in every init, and filled by fillComponents and collectData
     * before being passed to the presenter.
     */
    public static RestaurantSettingModel resturantSettingModel;
    public static FragmentManager fm;
    /**
     * Taken from the "edit_data" extra; true sends continue to saveRestaurantSetting, false to
     * CreateNewShop.
     */
    public boolean edit_rest_data = false;

    /**
     * Shared request code for both image pickers; image_type tells onActivityResult which one was
     * opened.
     */
    static final int Pick_My_Imag = 222;
    /**
     * Upload parts that stay null until an image is picked; the presenter receives them as they
     * are, null included.
     */
    MultipartBody.Part profileImg, coverImg;
    String filePath;
    CardView statusOpenCardView, statusCloseCardView;
    CheckBox statusOpenCheckBox, closeStatusCheckBox;
    File logoFile, coverFile;
    imageUtilities imageUtils;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * 0 means the banner view (rest_banner_img, logoFile, profileImg) and 1 means the cover view
     * (rest_cover_img, coverFile, coverImg). It is set just before the chooser starts.
     */
    int image_type = 0;
    Bitmap myBitmap;
    /**
     * Computed in AskForPermisstions and walked again in onRequestPermissionsResult to see what is
     * still missing.
     */
    private ArrayList permissionsToRequest;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();

    private final static int ALL_PERMISSIONS_RESULT = 107;

    /**
     * Result URI of the last pick, saved and restored under "pic_uri" so it survives recreation of
     * the activity.
     */
    Uri picUri;

    static final int PICK_MAP_POINT_REQUEST = 999;
    LinearLayout working_lin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resturant_setting);
        // init must run before actions, because actions attaches listeners to the views that init
        // looks up.
        init();
        actions();
    }

    private void init() {
        // The list is static, so it is reset here rather than keeping the districts from an
        // earlier visit to this screen.
        mDistrictModels = new ArrayList<>();
        Utilities.IsmainActivity = false;
        working_lin = findViewById(R.id.working_lin);
        rest_cover_img = findViewById(R.id.rest_cover_img);
        payment_method_recycler = findViewById(R.id.payment_method_recycler);
        tags_recycler = findViewById(R.id.tags_recycler);
        rest_desc_et = findViewById(R.id.product_desc_et);
        working_days_tv = findViewById(R.id.working_days_tv);
        rest_banner_img = findViewById(R.id.rest_banner_img);
        test_upload_img = findViewById(R.id.upload_example_img);
        back_img = findViewById(R.id.rest_setting_back_img);
        chooseCoverImg = findViewById(R.id.upload_image_card);
        chooserBannerImg = findViewById(R.id.upload_banner_card);
        restaurant_name_et = findViewById(R.id.product_sie_et);
        location_txt = findViewById(R.id.location_tv);
        delivry_time_et = findViewById(R.id.delivry_time_et);
        delivry_cost_et = findViewById(R.id.delivry_cost_et);
        ServiceCharges_et = findViewById(R.id.service_charges_et);
        SalesTax_et = findViewById(R.id.sales_tax_et);
        deliver_by_shop = findViewById(R.id.rest_deliver_switch);
        citySpinner = findViewById(R.id.city_spinner);
        districtSpinner = findViewById(R.id.district_spinner);
        upload_img_txt = findViewById(R.id.upload_example_tv);
        continueBtn = findViewById(R.id.add_offer_btn);
        location_map = findViewById(R.id.location_layout);
        upload_img = findViewById(R.id.upload_img_layout);

        // The activated state, not enabled, is the flag the continue handler checks, so taps still
        // arrive while it is off and then show the missed-input message.
        continueBtn.setActivated(false);
        resturantSettingModel = new RestaurantSettingModel();
        refreshCardView = findViewById(R.id.no_data_card);

        presenter = new RestuarantSettingPresenterImpl(this);
        imageUtils = new imageUtilities();
        chooserBannerImg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fm = getSupportFragmentManager();
        // The label shows at most 40 characters: a 55-character address shows its first 40, and a
        // shorter one shows in full. onResume later sets the full text.
        if (Utilities.mtAdress != null) {
            location_txt.setText(Utilities.mtAdress.substring(0, Math.min(Utilities.mtAdress.length(), 40)));
        }
        // Only CAMERA is requested here.
        AskForPermisstions();

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, or without an intent, the screen stays in create mode.
            edit_rest_data = intent.getBooleanExtra("edit_data", false);
        }

        presenter.getPaymentMethods(ResturantSettingActivity.this);

        // The working-time screen starts without a request code. Its outcome is read back from
        // Utilities.SelectedWorkingDays in onResume.
        working_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ResturantSettingActivity.this, WorkingTimeActivity.class));
            }
        });
    }


    private void actions() {
        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the connection; the card hides itself once a connection is found.
                checkConnection();
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Marks the pick as the cover image. If building the chooser intent throws
                    // IOException, only the stack trace is printed and no picker opens.
                    image_type = 1;
                    startActivityForResult(imageUtils.getPickImageChooserIntent(ResturantSettingActivity.this), Pick_My_Imag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        chooserBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Marks the pick as the banner image.
                    image_type = 0;
                    startActivityForResult(imageUtils.getPickImageChooserIntent(ResturantSettingActivity.this), Pick_My_Imag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder: it clears the districts, deactivates continue and
                // drops the remembered district position.
                if (position > 0) {
                    mcityModel = mCityModels.get(position);
                    // fillDistrictSpinner may insert a placeholder at index 0 of this list, which
                    // is why district positions match list indexes.
                    mDistrictModels = mCityModels.get(position).getDistricts();
                } else {
                    mDistrictModels = new ArrayList<>();
                    continueBtn.setActivated(false);
                    selectedDistrect = 0;
                }
                // The shop's district is preselected in the shop's city only; another city starts
                // unselected.
                fillDistrictSpinner(mDistrictModels, position == selectedDistrectCity ? selectedDistrect : 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real district (position > 0) becomes the current selection and the presenter
                // re-evaluates the button; the placeholder deactivates continue.
                if (position > 0) {
                    mdistrictModel = mDistrictModels.get(position);
                    presenter.activeBTN(ResturantSettingActivity.this);
                } else {
                    continueBtn.setActivated(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (continueBtn.isActivated()) {
                    // collectData must run first, because checkRequiredData reads the model and
                    // not the views.
                    collectData();
                    if (presenter.checkRequiredData(resturantSettingModel)) {

                        // Both paths receive profileImg and coverImg, which are null when no new
                        // image was picked on this visit.
                        if (edit_rest_data) {
                            presenter.saveRestaurantSetting(ResturantSettingActivity.this, resturantSettingModel, profileImg, coverImg);
                        } else {
                            presenter.CreateNewShop(ResturantSettingActivity.this, resturantSettingModel, profileImg, coverImg);
                        }
                    }
                } else {
                    presenter.showMissedInput(ResturantSettingActivity.this);

                }
            }
        });

        location_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activeBTN runs here, before the map returns, so it sees the old location. The
                // check after returning happens in onResume, which calls activeBTN again when an
                // address is set.
                pickPointOnMap();
                presenter.activeBTN(ResturantSettingActivity.this);
            }
        });


        // Only the name and description watchers re-evaluate the button. The delivery, charges and
        // tax watchers below have empty bodies, so those fields are read only in collectData.
        restaurant_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.activeBTN(ResturantSettingActivity.this);
            }
        });
        rest_desc_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.activeBTN(ResturantSettingActivity.this);
            }
        });


        delivry_time_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        delivry_cost_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ServiceCharges_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        SalesTax_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume so connectivity changes reach this screen while it is in
        // front.
        MyApplication.getInstance().setConnectivityListener(this);
        if (Utilities.mtAdress != null) {
            // Unlike onCreate and the map result, this shows the whole address without the
            // 40-character cut.
            location_txt.setText(Utilities.mtAdress);
            Utilities.IsmainActivity = false;
            // Re-evaluates the button after the map screen returns.
            presenter.activeBTN(ResturantSettingActivity.this);
        }
        if (Utilities.SelectedWorkingDays != null) {
            // The label reflects whether the presenter accepts the shared working-day list; when
            // that list is null, the label is left as it is.
            if (presenter.checkShopWorkingTime(Utilities.SelectedWorkingDays)) {
                working_days_tv.setText(R.string.workdays_work);
            } else {
                working_days_tv.setText(R.string.addd_time_work);
            }
        }

    }

    private void AskForPermisstions() {

        permissions.add(Manifest.permission.CAMERA);

        // Only permissions not already granted are requested, and the request is sent only on API
        // 23 and above, when the list is not empty.
        permissionsToRequest = findUnAskedPermissions(permissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (permissionsToRequest.size() > 0)
                requestPermissions((String[]) permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        ALL_PERMISSIONS_RESULT);
    }

    /**
     * Returns those entries of wanted that are not granted, so a permission that is already
     * granted is not asked again. An empty input gives an empty list.
     */
    private ArrayList findUnAskedPermissions(ArrayList wanted) {
        ArrayList result = new ArrayList();

        for (Object perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    private boolean hasPermission(Object permission) {
        // Below API 23 permissions are granted at install time, so the check counts them as
        // granted.
        if (canMakeSmores()) {
            return (checkSelfPermission(String.valueOf(permission)) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case Pick_My_Imag:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri;
                        // With a result URI, the file and the bitmap come from either the camera
                        // or the gallery branch below. Without one, the thumbnail in the extras is
                        // used instead.
                        if (imageUtils.getPickImageResultUri(data, this) != null) {

                            picUri = imageUtils.getPickImageResultUri(data, this);

                            // No intent data means the image was taken with the camera into picUri
                            if (data == null || data.getData() == null) {

                                // Camera branch: the file is the path of picUri and is decoded at
                                // full size for the preview.
                                if (image_type == 0) {
                                    logoFile = new File(picUri.getPath());
                                    myBitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                                } else if (image_type == 1) {
                                    coverFile = new File(picUri.getPath());
                                    myBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
                                }
                            } else {
                                // Gallery branch: imageUtils.getPath resolves the content URI to a
                                // file path for upload, while the preview bitmap is loaded through
                                // the content resolver.
                                uri = data.getData();
                                filePath = imageUtils.getPath(this, uri);
                                if (image_type == 0) {
                                    logoFile = new File(filePath);
                                } else if (image_type == 1) {
                                    coverFile = new File(filePath);
                                }
                                myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            }

                            if (image_type == 0) {
                                // createScaledBitmap ignores aspect ratio, so a 1200x800 photo
                                // previews as 120x120 here and as 400x400 in the cover branch.
                                rest_banner_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 120, 120, false));
                                rest_banner_img.setVisibility(View.VISIBLE);

                                RequestBody mFile = RequestBody.create(MediaType.parse("image/*"), logoFile);
                                profileImg = MultipartBody.Part.createFormData("cover_image", logoFile.getName(), mFile);

                            } else if (image_type == 1) {
                                rest_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                                rest_cover_img.setVisibility(View.VISIBLE);

                                RequestBody mFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                                coverImg = MultipartBody.Part.createFormData("logo_image", coverFile.getName(), mFile);
                            }
                        } else {
                            // When there is no result uri, the preview comes from the "data"
                            // bitmap in the extras, and a file written from it is uploaded.
                            myBitmap = (Bitmap) data.getExtras().get("data");
                            // The thumbnail is written to a file so that an upload part can be
                            // built from it.
                            if (image_type == 0)
                                logoFile = imageUtilities.saveBitmap(this, myBitmap);
                            else
                                coverFile = imageUtilities.saveBitmap(this, myBitmap);

                            if (image_type == 0) {
                                if (rest_banner_img != null) {
                                    rest_banner_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 120, 120, false));
                                    rest_banner_img.setVisibility(View.VISIBLE);

                                    RequestBody mFile = RequestBody.create(MediaType.parse("image/*"), logoFile);
                                    profileImg = MultipartBody.Part.createFormData("cover_image", logoFile.getName(), mFile);
                                }

                            } else if (image_type == 1) {
                                if (rest_cover_img != null) {
                                    rest_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 120, 120, false));
                                    rest_cover_img.setVisibility(View.VISIBLE);

                                    RequestBody mFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                                    coverImg = MultipartBody.Part.createFormData("logo_image", coverFile.getName(), mFile);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case PICK_MAP_POINT_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The chosen address comes from the shared Utilities.mtAdress, not from the
                    // result intent, and is cut to 40 characters. A cancelled map leaves the label
                    // unchanged.
                    if (Utilities.mtAdress != null) {
                        location_txt.setText(Utilities.mtAdress.substring(0, Math.min(Utilities.mtAdress.length(), 40)));
                    }
                }

                break;

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending URI across a configuration change or process death.
        outState.putParcelable("pic_uri", picUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("pic_uri");
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ResturantSettingActivity.this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private boolean canMakeSmores() {
        // True from API 23 (M) on, the first level with runtime permissions.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private void pickPointOnMap() {
        Intent intent = new Intent(ResturantSettingActivity.this, MapsActivity.class);
        // The result arrives in onActivityResult under PICK_MAP_POINT_REQUEST.
        startActivityForResult(intent, PICK_MAP_POINT_REQUEST);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                // Walks the permissions actually asked for and collects the ones still not
                // granted.
                for (Object perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // While CAMERA is still denied, it is asked once more under
                        // PERMISSION_REQUEST_CODE. That answer falls outside this switch, so no
                        // further retry follows.
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {

                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    PERMISSION_REQUEST_CODE);

                            return;
                        }
                    }
                }
        }
    }

    private void collectData() {
        // Copies the form into the model. City and district come from the current selection models
        // and not from the spinners directly.
        resturantSettingModel.setShopName(restaurant_name_et.getText().toString());
        resturantSettingModel.setShopDesc(rest_desc_et.getText().toString());
        resturantSettingModel.setCityId(mcityModel.getId());
        resturantSettingModel.setDistrictId(mdistrictModel.getId());
        // A blank or whitespace-only delivery time is stored as "0"; any other text is stored
        // untrimmed.
        if (delivry_time_et.getText().toString().trim().equals("")) {
            resturantSettingModel.setTimeDelivery("0");
        } else {
            resturantSettingModel.setTimeDelivery(delivry_time_et.getText().toString());
        }

        try {
            // As with the delivery cost below, text that cannot be parsed shows a toast and keeps
            // the model's previous value.
            if (SalesTax_et.getText().toString().trim().equals("")) {
                resturantSettingModel.setSalesTax(0.0);
            } else {
                // Double.valueOf accepts "15" as 15.0 but throws on "1,5". A bad sales tax also
                // skips the service-charges step, since both share this try.
                resturantSettingModel.setSalesTax(Double.valueOf(SalesTax_et.getText().toString()));
            }
            if (ServiceCharges_et.getText().toString().trim().equals("")) {
                resturantSettingModel.setServiceCharges(0.0);
            } else {
                resturantSettingModel.setServiceCharges(Double.valueOf(ServiceCharges_et.getText().toString()));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), R.string.tax_charges_right_way, Toast.LENGTH_SHORT).show();
        }


        try {
            if (delivry_cost_et.getText().toString().trim().equals("")) {
                resturantSettingModel.setPriceDelivery(0.0);
            } else {
                // "12.5" becomes 12.5. A blank field is stored as 0.0 rather than parsed.
                resturantSettingModel.setPriceDelivery(Double.
                        parseDouble(delivry_cost_et.getText().toString()));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.delevry_cost_right_way, Toast.LENGTH_SHORT).show();
        }
        // Coordinates come from the shared Utilities fields that fillComponents sets. They are
        // sent back unchanged unless something else updates them before continue.
        resturantSettingModel.setShopLat(String.valueOf(Utilities.lat));
        resturantSettingModel.setShopLng(String.valueOf(Utilities.lng));


        if (deliver_by_shop.isChecked()) {
            // The switch is sent as 1 when on and 0 when off.
            resturantSettingModel.setDeliver_by_shop(1);
        } else {
            resturantSettingModel.setDeliver_by_shop(0);
        }
    }

    public void fillCitySpinner(List<CityModel> cities) {
        if (cities != null) {
            // A null list is ignored and keeps the old adapter. The listener treats position 0 of
            // the list as the placeholder.
            CitySpinnerAdapter adapter = new CitySpinnerAdapter(this, R.layout.sppiner_items, cities);
            adapter.notifyDataSetChanged();
            citySpinner.setAdapter(adapter);
        }

    }

    public void fillDistrictSpinner(List<DistrictModel> districts, int selectedDistrict) {
        // The list is changed in place, so each real district at index j ends up at spinner
        // position j+1. The first-entry name check keeps repeated calls with the same list from
        // adding a second placeholder.
        if (districts != null) {
            // Prepend the placeholder entry once
            if (districts.size() > 0) {
                if (!districts.get(0).getName().equals("المنطقة ")) {
                    districts.add(0, new DistrictModel(-1, "المنطقة "));
                }
            } else {
                districts.add(0, new DistrictModel(-1, "المنطقة "));
            }
            DistricSpinnerAdapter adapter = new DistricSpinnerAdapter(this, R.layout.sppiner_items, districts);
            districtSpinner.setAdapter(adapter);
            // Setting the selection lets the district listener run for that position, which
            // activates or deactivates continue.
            districtSpinner.setSelection(selectedDistrict);
        }
    }

    public void fillComponents(ShopDataModel shopDataModel) {
        // The shop's current payment-method and tag ids are stored as strings in the model before
        // the lists are drawn.
        List<String> payIds = new ArrayList<>();
        for (PaymentMethods paymentMethod : shopDataModel.getPaymentMethod()) {
            payIds.add(String.valueOf(paymentMethod.getPaymentMethodId()));
        }
        resturantSettingModel.setPaymentMethod(payIds);

        List<String> tagIds = new ArrayList<>();
        for (TagsModel tagsModel : shopDataModel.getTags()) {
            tagIds.add(String.valueOf(tagsModel.getTagId()));
        }
        resturantSettingModel.setTags(tagIds);

        // The city spinner must get its adapter before setSelectedCity calls setSelection on it at
        // the end of this method.
        fillCitySpinner(mCityModels);
        fillPaymentMethod(shopDataModel.getPaymentMethod());
        fillTags(shopDataModel.getTags());
        restaurant_name_et.setText(shopDataModel.getShopName());
        rest_desc_et.setText(shopDataModel.getShopDesc());
        resturantSettingModel.setShop_status(shopDataModel.getShop_status());
        if (shopDataModel.getProfilePath() != null) {
            rest_cover_img.setVisibility(View.VISIBLE);
            // Images load from BASE_URL plus the returned path, resized to 300x300, with the logo
            // icon shown while loading. A null path leaves the view as it is.
            Picasso.get().load(Utilities.BASE_URL + shopDataModel.getProfilePath()).resize(300, 300).placeholder
                    (R.drawable.logo_icon).into(rest_cover_img);
        }
        if (shopDataModel.getCaverPath() != null) {
            rest_banner_img.setVisibility(View.VISIBLE);
            Picasso.get().load(Utilities.BASE_URL + shopDataModel.getCaverPath()).resize(300, 300).
                    placeholder(R.drawable.logo_icon).into(rest_banner_img);
        }

        delivry_time_et.setText(shopDataModel.getTimeDelivery());
        delivry_cost_et.setText(String.valueOf(shopDataModel.getPriceDelivery()));
        ServiceCharges_et.setText(String.valueOf(shopDataModel.getServiceCharges()));
        SalesTax_et.setText(String.valueOf(shopDataModel.getSalesTax()));

        // 1 turns the switch on; any other value turns it off.
        if (shopDataModel.getDeliver_by_shop() == 1) {
            deliver_by_shop.setChecked(true);
        } else {
            deliver_by_shop.setChecked(false);
        }
        // A null coordinate string throws NullPointerException and a non-numeric one throws
        // NumberFormatException, which stops the rest of this method.
        Utilities.lat = Double.parseDouble(shopDataModel.getShopLat());
        Utilities.lng = Double.parseDouble(shopDataModel.getShopLng());
        setSelectedCity(shopDataModel);


    }

    private void setSelectedCity(ShopDataModel shopDataModel) {
        // Linear search by id. A matching city loads its districts and tries to preselect the
        // shop's district; with no match both spinners keep their current positions.
        for (int i = 0; i < mCityModels.size(); i++) {
            if (mCityModels.get(i).getId() == shopDataModel.getCityId()) {
                mDistrictModels = mCityModels.get(i).getDistricts();
                setSelectedDistrict(shopDataModel, i);
            }
        }
    }


    private void setSelectedDistrict(ShopDataModel shopData, int cityPosition) {
        int districtIndex = -1;
        // Searches the unshifted list. For example, a match at j = 2 gives selectedDistrect 3, the
        // spinner position once the placeholder is in front.
        for (int j = 0; j < mDistrictModels.size(); j++) {
            if (mDistrictModels.get(j).getId() == shopData.getDistrictId()) {
                districtIndex = j;
            }
        }
        if (districtIndex != -1) {
            // Shifted by one for the placeholder entry added in fillDistrictSpinner
            selectedDistrect = districtIndex + 1;
            selectedDistrectCity = cityPosition;
            // Selecting the city lets the city listener call fillDistrictSpinner with
            // selectedDistrect. If the district is not found, the city is not selected either.
            citySpinner.setSelection(cityPosition);
        }
    }

    /**
     * paymentMethods is the full list the adapter shows, and shopPaymentMethods is the shop's current
     * methods, passed alongside it.
     */
    public void fillPaymentMethod(List<PaymentMethods> shopPaymentMethods) {
        PaymentMethodsAdapter paymentMethodsAdapter = new PaymentMethodsAdapter(this, ResturantSettingActivity.this, paymentMethods, shopPaymentMethods);
        LinearLayoutManager PaymentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        payment_method_recycler.setLayoutManager(PaymentLayoutManager);
        payment_method_recycler.setAdapter(paymentMethodsAdapter);

    }

    public void fillPaymentMethod() {

        // Create-mode variant: the full list is shown without any current shop selection.
        PaymentMethodsAdapter paymentMethodsAdapter = new PaymentMethodsAdapter(this, ResturantSettingActivity.this, paymentMethods);
        LinearLayoutManager PaymentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        payment_method_recycler.setLayoutManager(PaymentLayoutManager);
        payment_method_recycler.setAdapter(paymentMethodsAdapter);
    }

    public void fillTags() {
        // Shows the full tag list Tages with no shop tags; the overload below also passes the
        // shop's current tags.
        TagsAdapter tagsAdapter = new TagsAdapter(this, ResturantSettingActivity.this, Tages);
        LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tags_recycler.setLayoutManager(tagsLayoutManager);
        tags_recycler.setAdapter(tagsAdapter);

    }

    public void fillTags(List<TagsModel> tags) {
        TagsAdapter tagsAdapter = new TagsAdapter(this, ResturantSettingActivity.this, Tages, tags);
        LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tags_recycler.setLayoutManager(tagsLayoutManager);
        tags_recycler.setAdapter(tagsAdapter);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called through the listener registered in onResume.
        showOffline(isConnected);
    }

    private void showOffline(boolean isConnected) {
        if (isConnected) {
            // The refresh card doubles as the offline indicator: hidden while connected, shown
            // while not.
            refreshCardView.setVisibility(View.GONE);
        } else {
            refreshCardView.setVisibility(View.VISIBLE);
        }
    }

    private void checkConnection() {
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }

    @Override
    protected void onRestart() {
        // Fetches the working days again whenever the stopped activity comes back, for example
        // after the working-time screen closes.
        getWorkingDayForShop(ResturantSettingActivity.this);
        super.onRestart();
    }

    public List<WorkingDayModel> getWorkingDayForShop(Context context) {
        // The shop id and token come from SharedPref. Without a stored shop id, as for a shop not
        // yet created, no request is sent.
        String shopId = new SharedPref(context).getShopId("shop_id");
        int language = Utilities.getDeviceLang();
        if (shopId != null) {
            String token = new SharedPref(context).getToken("token");
            // The shop id must parse as an int, or Integer.parseInt throws NumberFormatException
            // before the request is queued.
            Call<ApiResponseWorkingDays> call = Service.Fetcher.getInstance().
                    getShopWorkingTime(token, language, Integer.parseInt(shopId));
            // The call is asynchronous, and Retrofit delivers its callbacks on the Android main
            // thread.
            call.enqueue(new Callback<ApiResponseWorkingDays>() {
                @Override
                public void onResponse(Call<ApiResponseWorkingDays> call, Response<ApiResponseWorkingDays> response) {
                    // Code 200 with data replaces the shared working days and 401 shows a login
                    // hint. Other codes, answers with no body and network failures leave
                    // Utilities.ShopWorkingDays unchanged.
                    if (response.body() == null)
                        return;
                    if (response.body().getCode() == 200) {
                        if (response.body().getData() != null) {
                            Utilities.ShopWorkingDays = response.body().getData();
                        }

                    } else if (response.body().getCode() == 401) {
                        // The context passed in, this activity, is used to show the login hint.
                        Toast.makeText(context, R.string.should_login, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ApiResponseWorkingDays> call, Throwable t) {

                }
            });

        }
        // Always returns null immediately; the fetched days are reached through
        // Utilities.ShopWorkingDays once the response arrives.
        return null;
    }
}
