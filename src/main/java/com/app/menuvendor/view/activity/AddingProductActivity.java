/*
 * Collects a new product from a form (name, description, a category from a spinner, size and price
 * rows, paid and free additions and a cover image) and hands it to AddingProductPresenterImpl,
 * which also loads the categories and validates the inputs. Each add button checks its inputs
 * through the presenter, appends a model to one of the public lists, rebuilds that list's
 * RecyclerView and clears the inputs. The save button's activated state marks the form as ready:
 * edits and category choices ask the presenter to update it. A click while it is activated builds
 * a ProductModel with collectData and posts it together with the multipart cover image.
 */
package com.app.menuvendor.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ProductAdditionsModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.ProductPriceModel;
import com.app.menuvendor.presenter.presenterImpl.AddingProductPresenterImpl;
import com.app.menuvendor.view.adapter.CategorySpinnerAdapter;
import com.app.menuvendor.view.adapter.ProductAdditionsAdapter;
import com.app.menuvendor.view.adapter.ProductPricesAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddingProductActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {
    ImageView back_img,add_size_img,add_paid_additions_img,add_free_additions_img,product_cover_img;
    public EditText product_name_et,product_description_et,product_size_et,price_et,price_after_discount_et
            ,free_addition_et,paid_addition_name_et,paid_addition_price_et;
    CardView upload_img;
    public Button addPrductBtn;
    RecyclerView paidAdditionsRecycler ,freeAdditionsRecycler,sizeRecycler;
    CardView refreshCardView;
    public AddingProductPresenterImpl presenter;
    /**
     * Filled by the add buttons; init replaces all three with new empty lists, and onResume
     * rebuilds the recyclers that show them.
     */
    public List<ProductAdditionsModel> paidAdditions = new ArrayList<ProductAdditionsModel>();
    public List<ProductAdditionsModel> freeAddAdditions = new ArrayList<ProductAdditionsModel>();
    public List<ProductPriceModel> productPrices = new ArrayList<ProductPriceModel>();
    /**
     * The spinner listener reads the chosen category from this list by position.
     */
    public List<CategoryModel> ProductCategories= new ArrayList<CategoryModel>();

    // filePath for image
    String filePath;
    Bitmap myBitmap;
    Uri picUri;
    File coverFile;
    // request code for the image chooser
    static final int Pick_My_Imag = 222;
    // imageUtilities for get chooser intent from system
    imageUtilities imageUtils;
    // product_category_spinner
    Spinner product_category_spinner;
    public CategoryModel selectedCategory;
    /**
     * Multipart part for the cover image, built in onActivityResult; it stays null until an image
     * is picked and is passed as it is to presenter.addProduct.
     */
    MultipartBody.Part coverImg ;
    // permissions handler
    private RequestPermissionHandler mRequestPermissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_product);
        init();
        actions();
    }

    private void init(){
        // interface elements
        product_name_et = findViewById(R.id.offer_name_tv);
        addPrductBtn = findViewById(R.id.add_offer_btn);
        product_description_et = findViewById(R.id.offer_end_date_et);
        product_size_et = findViewById(R.id.product_sie_et);
        price_et = findViewById(R.id.product_price_tv);
        price_after_discount_et = findViewById(R.id.price_after_discount_et);
        free_addition_et = findViewById(R.id.product_free_additions_et);
        paid_addition_name_et =  findViewById(R.id.product_aditions_name);
        paid_addition_price_et = findViewById(R.id.product_addition_price);
        back_img = findViewById(R.id.add_product_back_img);
        upload_img = findViewById(R.id.upload_img_card);
        freeAdditionsRecycler = findViewById(R.id.free_additions_recycler);
        paidAdditionsRecycler = findViewById(R.id.paid_additions_recycler);
        sizeRecycler = findViewById(R.id.sizes_recycler);
        product_category_spinner = findViewById(R.id.product_category_spinner);
        add_size_img = findViewById(R.id.add_size_img);
        add_paid_additions_img = findViewById(R.id.add_paid_addition_img);
        add_free_additions_img = findViewById(R.id.add_free_addition_img);
        product_cover_img = findViewById(R.id.product_cover_img);
        refreshCardView = findViewById(R.id.no_data_card);
        // presenter class
        presenter = new AddingProductPresenterImpl(this);
        // imageUtilities for get chooser intent from system
        imageUtils = new imageUtilities();
        // initiate lists
        productPrices = new ArrayList<>();
        freeAddAdditions = new ArrayList<>();
        paidAdditions = new ArrayList<>();
        // permissions
        mRequestPermissionHandler = new RequestPermissionHandler();
        // Starts as an empty CategoryModel so selectedCategory is not null before the spinner
        // reports a choice.
        selectedCategory = new CategoryModel();
        getPermeations();
        // Loads categories through the presenter; the spinner gets its rows in
        // fillCategorySpinner.
        presenter.getCategories(this);

    }

    private void actions(){
        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline card doubles as a retry control: a click re-checks the connection
                // and hides the card once online.
                checkConnection();
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        upload_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The result comes back to onActivityResult under Pick_My_Imag; an IOException
                    // while building the chooser intent is only logged and no chooser opens.
                    startActivityForResult(imageUtils.getPickImageChooserIntent(AddingProductActivity.this), Pick_My_Imag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        add_size_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter validates the size inputs first; both prices are then parsed, so
                // text such as "12,5" throws and only the toast appears, with nothing added and
                // the inputs left as typed.
                if (presenter.checkProductSize(AddingProductActivity.this) ){
                    try {
                        // For size "Large", price "25" and discounted price "20" this adds
                        // ProductPriceModel("Large", 25.0, 20.0) before the list is redrawn.
                        productPrices.add(new ProductPriceModel(product_size_et.getText().toString()
                                ,Double.parseDouble(price_et.getText().toString())
                                ,Double.parseDouble(price_after_discount_et.getText().toString())));
                        fillSizesRecycler();
                            product_size_et.setText("");
                            price_et.setText("");
                            // Reset to "0.0" rather than an empty string because
                            // Double.parseDouble("") throws, so the next size can be added without
                            // touching this field.
                            price_after_discount_et.setText("0.0");
                    }catch (Exception e){
                        Toast.makeText(getBaseContext(), "السعر غير صحيح ", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether or not a row was added, so the presenter refreshes the save button
                // after every attempt.
                presenter.activeSaveBtn(AddingProductActivity.this);
            }
        });
        add_paid_additions_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.checkPaidAdditions(AddingProductActivity.this)){
                    try {
                        // The price is parsed with Double.parseDouble; a NumberFormatException
                        // skips the add and the clearing below and shows the toast instead.
                        paidAdditions.add(new ProductAdditionsModel(paid_addition_name_et.getText().toString(),Double.parseDouble(paid_addition_price_et.getText().toString())));
                        fillPaidAdditionsRecycler();
                        paid_addition_name_et.setText("");
                        paid_addition_price_et.setText("");
                    }catch (Exception e){
                        Toast.makeText(getBaseContext(), "سعر الاضافة غير صحيح ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        add_free_additions_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.checkFreeAdditions(AddingProductActivity.this)){
                    // Free additions use the name-only constructor, so no price is parsed here.
                    freeAddAdditions.add(new ProductAdditionsModel(free_addition_et.getText().toString()));
                    fillFreeAdditionsRecycler();
                    free_addition_et.setText("");
                }
            }
        });
        addPrductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        product_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the name or the description asks the presenter to re-evaluate the
                // save button.
                presenter.activeSaveBtn(AddingProductActivity.this);
            }
        });
        product_description_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.activeSaveBtn(AddingProductActivity.this);
            }
        });
        product_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = ProductCategories.get(position);
                // Position 0 is the placeholder row that fillCategorySpinner inserts, so choosing
                // it deactivates the save button; any other position leaves the decision to the
                // presenter.
                if (position ==0){
                    addPrductBtn.setActivated(false);
                }
                else {
                    presenter.activeSaveBtn(AddingProductActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addPrductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activated, not enabled, marks a ready form; an inactive button still receives
                // clicks and asks the presenter to check the entered data instead of posting.
                if (addPrductBtn.isActivated()){
                    ProductModel postData = collectData();
                    if (postData != null) {
                        // Disabled before posting so further clicks are ignored while the request
                        // is sent.
                        addPrductBtn.setEnabled(false);
                        presenter.addProduct(postData,coverImg);
                    }
                }
                else {
                    presenter.ckeckEnteredData(AddingProductActivity.this);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared Utilities.IsmainActivity flag whenever this screen resumes.
        Utilities.IsmainActivity = false;
        // The recyclers are rebuilt on every resume, so the rows kept in the fields show again
        // after returning from the image chooser or another screen.
        fillPaidAdditionsRecycler();
        fillFreeAdditionsRecycler();
        fillSizesRecycler();
        MyApplication.getInstance().setConnectivityListener(AddingProductActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getPermeations() {
        // Asks for storage, location and network-state permissions under request code 123; both
        // listener callbacks are empty, so this class does nothing with the outcome itself.
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        });
    }


    // method handel result image chooser
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only completed picks from the image chooser are handled; cancelled picks and other
        // request codes are ignored.
        if(requestCode == Pick_My_Imag && resultCode == Activity.RESULT_OK) {
            try {
                // A non-null result URI is handled in two ways: when the intent carries no data
                // URI, the result URI's path is used as the file and decoded directly; otherwise
                // the data URI is resolved to a file path with imageUtils.getPath and the bitmap
                // is loaded through the content resolver.
                if (imageUtils.getPickImageResultUri(data,AddingProductActivity.this ) != null) {
                    picUri = imageUtils.getPickImageResultUri(data, AddingProductActivity.this);
                    if (data == null || data.getData() == null) {
                        coverFile = new File(picUri.getPath());
                        myBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
                    } else {
                        Uri selectedImageUri = data.getData();
                        filePath = imageUtils.getPath(AddingProductActivity.this, selectedImageUri);
                        coverFile = new File(filePath);
                        myBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
                    }
                    // The preview is forced to 400 by 400 pixels without filtering, so non-square
                    // images are stretched; the upload uses the file, not this bitmap.
                    product_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                    product_cover_img.setVisibility(View.VISIBLE);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                    coverImg = MultipartBody.Part.createFormData("image", coverFile.getName(), requestFile);
                } else {
                    // With no result URI, the bitmap comes from the intent's "data" extra, and a
                    // file written from it is uploaded.
                    Bundle extras = data.getExtras();
                    myBitmap = (Bitmap) extras.get("data");
                    // saveBitmap writes the bitmap from the "data" extra to a file, so it can be
                    // uploaded like a picked image.
                    coverFile = imageUtilities.saveBitmap(this, myBitmap);
                    if (product_cover_img != null) {
                        product_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                        product_cover_img.setVisibility(View.VISIBLE);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), coverFile);
                        coverImg = MultipartBody.Part.createFormData("image", coverFile.getName(), requestFile);
                    }
                }
            } catch(IOException e) {
                // An IOException from loading or saving the image is only logged; coverImg keeps
                // its earlier value.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the handler used in getPermeations so its listener can be called.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void fillCategorySpinner(List<CategoryModel> ProductCategories) {
        if (ProductCategories != null) {
            // Changes the given list in place: a placeholder with the product_category label and
            // id -1 goes in at index 0, so every real category moves down one. For three
            // categories the spinner shows four rows. A null list leaves the spinner untouched.
            ProductCategories.add(0,new CategoryModel(getString(R.string.product_category),-1));
            CategorySpinnerAdapter spinnerCustomAdapter = new CategorySpinnerAdapter(this, R.layout.sppiner_items, ProductCategories);
            spinnerCustomAdapter.notifyDataSetChanged();
            product_category_spinner.setAdapter(spinnerCustomAdapter);
        }
    }
    // collect the entered product data
    private ProductModel collectData(){
        ProductModel post = new ProductModel();
        List<ProductAdditionsModel> productAdditions = new ArrayList<>();
        post.setProductName(product_name_et.getText().toString());
        // The English name and description are always sent as empty strings.
        post.setProductNameEn("");
        post.setProductDesc(product_description_et.getText().toString());
        post.setProductDescEn("");
        // Takes the id of whatever selectedCategory holds at click time.
        post.setCat_id(selectedCategory.getCatId());
        post.setProductPriceModels(productPrices);
        // Paid additions go in first and free ones after them in one list, so two paid and one
        // free give three entries. setAdditions is not called when both lists are empty.
        if (paidAdditions.size()>0) {
            productAdditions.addAll(paidAdditions);
            post.setAdditions(productAdditions);
        }
        if (freeAddAdditions.size()>0) {
            productAdditions.addAll(freeAddAdditions);
            post.setAdditions(productAdditions);
        }

        return post;
    }
    // fill sizes recycler
    public  void fillSizesRecycler(){
        // The adapter receives the activity rather than a list, and a new one is set on every
        // call.
        ProductPricesAdapter adapter = new ProductPricesAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        sizeRecycler.setLayoutManager(linearLayoutManager);
        sizeRecycler.setNestedScrollingEnabled(false);
        sizeRecycler.setAdapter(adapter);
    }
    // fill free additions recycler
    public void fillFreeAdditionsRecycler(){
        // Built with 1 here and with 2 in fillPaidAdditionsRecycler; both recyclers otherwise
        // share the same setup.
        ProductAdditionsAdapter adapter = new ProductAdditionsAdapter(this,1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        freeAdditionsRecycler.setLayoutManager(linearLayoutManager);
        freeAdditionsRecycler.setNestedScrollingEnabled(false);
        freeAdditionsRecycler.setAdapter(adapter);
    }
    // fill paid additions recycler
    public void fillPaidAdditionsRecycler(){
        ProductAdditionsAdapter adapter = new ProductAdditionsAdapter(this,2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        paidAdditionsRecycler.setLayoutManager(linearLayoutManager);
        paidAdditionsRecycler.setNestedScrollingEnabled(false);
        paidAdditionsRecycler.setAdapter(adapter);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showOffline(isConnected);
    }
    private void showOffline(boolean isConnected){
        if (isConnected){
            // The offline card shows only while there is no connection, and its click listener
            // serves as the retry.
            refreshCardView.setVisibility(View.GONE);
        }else {refreshCardView.setVisibility(View.VISIBLE);
        }
    }

    private void checkConnection() {
        // Reads the current state once; it is called from the offline card's click.
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }
}
