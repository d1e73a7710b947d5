/*
 * Lets a vendor edit an existing product: it loads categories for the product held in
 * Utilities.SelectedEditProduct, then fills the form, the category spinner and three lists (sizes
 * with prices, paid additions, free additions) through its public fill methods. The add buttons
 * check their input through the presenter, append to the lists and rebuild the matching recycler.
 * Saving builds a ProductModel from the form and lists and, after a confirmation dialog, passes it
 * to the presenter along with the optional cover image part picked in onActivityResult. The save
 * button's activated state acts as the gate for saving. A connectivity listener shows a refresh
 * card while offline.
 */
package com.app.menuvendor.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.Utilities.RequestPermissionHandler;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.Utilities.imageUtilities;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ProductAdditionsModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.ProductPriceModel;
import com.app.menuvendor.model.entities.RecievedProductModel;
import com.app.menuvendor.presenter.presenterImpl.EditProductPresenterImpl;
import com.app.menuvendor.view.adapter.CategorySpinnerAdapter;
import com.app.menuvendor.view.adapter.ProductAdditionsAdapter;
import com.app.menuvendor.view.adapter.ProductPricesAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implementing the listener lets onNetworkConnectionChanged receive connectivity changes once
 * onResume registers this activity with MyApplication.
 */
public class EditProduct_activity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {

    ImageView back_img, product_cover_img, add_size_img, add_paid_additions_img, add_free_additions_img, delete_productImageView;

    Spinner product_category_spinner;
    /**
     * Category whose id goes into the saved product. Spinner selections and setSelectedCategory
     * replace it; init sets it to an empty CategoryModel.
     */
    public CategoryModel selectedCategory;

    public EditText product_name_et, product_description_et, product_size_et, price_et, price_after_discount_et,
            free_addition_et, paid_addition_name_et, paid_addition_price_et;

    RecyclerView sizeRecycler, freeAdditionsRecycler, paidAdditionsRecycler;
    public EditProductPresenterImpl presenter;

    /**
     * Save is gated on the activated state, not on enabled, so clicks always arrive and the
     * handler ignores them while the button is not activated.
     */
    public Button saveProductBtn , DeleteProductBtn;
    CardView upload_img ,refreshCardView;
    /**
     * Request code for the image chooser; onActivityResult only handles results that carry this
     * code.
     */
    static final int Pick_My_Imag = 222;
    imageUtilities imageUtils;
    Uri picUri;
    Bitmap myBitmap;
    String filePath;
    File coverFile;
    /**
     * Multipart part for a newly picked cover. It stays null until an image is picked and is
     * passed as it is to editProduct.
     */
    MultipartBody.Part coverImg;
    /**
     * Sizes shown in the size recycler and sent by collectData. fillComponents replaces this
     * reference with the received product's list, so sizes added later go into that list.
     */
    public List<ProductPriceModel> productPrices = new ArrayList<>();
    /**
     * Paid and free additions are kept apart for display and are merged only in collectData, paid
     * ones first.
     */
    public List<ProductAdditionsModel> paidAdditions, freeAddAdditions;
    /**
     * onItemSelected and setSelectedCategory index this list by spinner position, so its order has
     * to match the spinner adapter's list, including the placeholder at position 0.
     */
    public List<CategoryModel> ProductCategories = new ArrayList<>();
    private RequestPermissionHandler mRequestPermissionHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product_activity);
        // init must run before actions, because the listeners set up in actions use the views and
        // the presenter that init assigns.
        init();
        actions();
    }

    private void init() {

        product_name_et = findViewById(R.id.offer_name_tv);
        saveProductBtn = findViewById(R.id.save_product_btn);
        DeleteProductBtn = findViewById(R.id.delete_product_btn) ;
        refreshCardView = findViewById(R.id.no_data_card);
        product_description_et = findViewById(R.id.product_desc_et);
        product_size_et = findViewById(R.id.product_sie_et);
        price_et = findViewById(R.id.product_price_tv);
        price_after_discount_et = findViewById(R.id.price_after_discount_et);
        free_addition_et = findViewById(R.id.product_free_additions_et);
        paid_addition_name_et = findViewById(R.id.product_aditions_name);
        paid_addition_price_et = findViewById(R.id.product_addition_price);
        back_img = findViewById(R.id.add_product_back_img);
        upload_img = findViewById(R.id.upload_img_card);
        sizeRecycler = findViewById(R.id.product_prices_recycler);
        freeAdditionsRecycler = findViewById(R.id.product_additions_recycler);
        paidAdditionsRecycler = findViewById(R.id.additions_recycler);
        product_category_spinner = findViewById(R.id.product_category_spinner);
        add_size_img = findViewById(R.id.add_size_img);
        add_paid_additions_img = findViewById(R.id.add_paid_addition_img);
        add_free_additions_img = findViewById(R.id.add_free_addition_img);
        product_cover_img = findViewById(R.id.product_cover_img);
        delete_productImageView = findViewById(R.id.delete_product_img);
        // The presenter is created with this activity before getCategories is called on it.
        presenter = new EditProductPresenterImpl(this);
        imageUtils = new imageUtilities();
        // All three lists start empty. fillComponents later appends the received additions and
        // swaps in the received price list.
        productPrices = new ArrayList<>();
        freeAddAdditions = new ArrayList<>();
        paidAdditions =new ArrayList<>();
        mRequestPermissionHandler = new RequestPermissionHandler();
        selectedCategory = new CategoryModel();
        // Permissions are requested on every creation; the results come back through
        // onRequestPermissionsResult.
        getPermeations();
        // Loads categories for Utilities.SelectedEditProduct, the same product that collectData
        // and both delete controls use.
        presenter.getCategories(this, Utilities.SelectedEditProduct);
        // Save starts activated, so an unchanged form can be saved straight away; selecting
        // spinner position 0 or activeSaveBtn can turn it off.
        saveProductBtn.setActivated(true);


    }

    private void actions() {

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        upload_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // If building the chooser intent throws IOException, the trace is printed and
                    // the tap has no effect.
                    startActivityForResult(imageUtilities.getPickImageChooserIntent(EditProduct_activity.this), Pick_My_Imag);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        add_size_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parseDouble throws NumberFormatException for text that is not a number, such as
                // an empty field, so the row is built only after checkProductSize returns true.
                if (presenter.checkProductSize(EditProduct_activity.this)) {
                    productPrices.add(new ProductPriceModel(product_size_et.getText().toString(), Double.parseDouble(price_et.getText().toString()),
                            Double.parseDouble(price_after_discount_et.getText().toString())));
                    // The recycler gets a new adapter so the new row shows; the three inputs are
                    // then cleared for the next size.
                    fillSizesRecycler();
                    price_et.setText("");
                    product_size_et.setText("");
                    price_after_discount_et.setText("");
                }
                // Runs whether or not a size was added, so the save state is rechecked after every
                // tap.
                presenter.activeSaveBtn(EditProduct_activity.this);
            }
        });
        add_paid_additions_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.checkPaidAdditions(EditProduct_activity.this)) {
                    // The price text is parsed to a double; for example "12.5" becomes 12.5.
                    paidAdditions.add(new ProductAdditionsModel(paid_addition_name_et.getText().toString(), Double.parseDouble(paid_addition_price_et.getText().toString())));
                    fillPaidAdditionsRecycler();
                    paid_addition_name_et.setText("");
                    paid_addition_price_et.setText("");
                }

            }
        });

        add_free_additions_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.checkFreeAdditions(EditProduct_activity.this)) {
                    // Free additions carry only a name and no price.
                    freeAddAdditions.add(new ProductAdditionsModel(free_addition_et.getText().toString()));
                    fillFreeAdditionsRecycler();
                    free_addition_et.setText("");
                }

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
                // Every edit to the name rechecks whether save should be active; the description
                // watcher below does the same.
                presenter.activeSaveBtn(EditProduct_activity.this);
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
                presenter.activeSaveBtn(EditProduct_activity.this);
            }
        });

        product_category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is used directly as an index into ProductCategories, so a
                // list out of step with the adapter would pick the wrong category or throw.
                selectedCategory = ProductCategories.get(i);
                // Position 0 is the placeholder with id -1 that fillCategorySpinner inserts.
                // Choosing it turns save off, while selectedCategory still becomes the
                // placeholder.
                if (i == 0) {
                    saveProductBtn.setActivated(false);
                } else {
                    presenter.activeSaveBtn(EditProduct_activity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity again on tap, which hides the card if the device is back
                // online.
                checkConnection();

            }
        });

        saveProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is built when save is tapped, before the dialog opens, so changes
                // made while the dialog is showing are not included.
                if (saveProductBtn.isActivated()) {
                    final ProductModel product=collectData();
                    if(product!=null){
                        final Dialog dialog = new Dialog(EditProduct_activity.this, android.R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.dialog_edit);
                        dialog.setCancelable(true);
                        // A transparent window background lets the dialog layout's own shape show.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        LinearLayout yes = dialog.findViewById(R.id.yes);
                        LinearLayout no = dialog.findViewById(R.id.no);
                        TextView msg = dialog.findViewById(R.id.msg);
                        // Sets the confirmation question shown in the dialog.
                        msg.setText("هل تريد تعديل بيانات المنتج  ؟");
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the captured product and the current coverImg, which is
                                // null when no new picture was chosen, then closes the dialog.
                                presenter.editProduct(product,coverImg);
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        DeleteProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both delete controls open the same confirmation for the shared selected product.
                removeItem(Utilities.SelectedEditProduct);

            }
        });
        delete_productImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(Utilities.SelectedEditProduct);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen resumes, it clears the shared IsmainActivity flag and becomes the
        // connectivity listener again.
        Utilities.IsmainActivity = false;
        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void getPermeations() {
        // Five permissions are requested together under request code 123.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE};

        // Both callbacks are empty, so granting or denying changes nothing on this screen.
        mRequestPermissionHandler.requestPermission(this, permissions, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the image chooser's request code are handled, and only when the result
        // is RESULT_OK.
        if (requestCode == Pick_My_Imag) {
            if (resultCode == RESULT_OK) {
                try {
                    // The first call only tests the URI for null; the call below fetches the same
                    // URI again to use it.
                    if (imageUtilities.getPickImageResultUri(data, this) != null) {

                        picUri = imageUtilities.getPickImageResultUri(data, this);

                        // With no data URI, the picture is read straight from picUri's path.
                        // Otherwise the content URI is turned into a file path for the upload, and
                        // the bitmap is loaded through the content resolver.
                        if (data == null || data.getData() == null) {

                            coverFile = new File(picUri.getPath());
                            myBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
                        } else {

                            Uri selectedImage = data.getData();
                            filePath = imageUtilities.getPath(this, selectedImage);
                            coverFile = new File(filePath);
                            myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                        }

                        // The preview is forced to 400×400 without filtering, so for example a
                        // 1200×800 image is stretched to a square. The upload uses the whole file,
                        // not this bitmap.
                        product_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                        product_cover_img.setVisibility(View.VISIBLE);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), coverFile);
                        coverImg = MultipartBody.Part.createFormData("image", coverFile.getName(), requestBody);
                    } else {
                        // This branch takes the bitmap from the intent's "data" extra, and
                        // uploads a file written from it.
                        myBitmap = (Bitmap) data.getExtras().get("data");
                        // The bitmap is written to a file so that it can be sent as a multipart
                        // part like the other branch.
                        coverFile = imageUtilities.saveBitmap(this, myBitmap);
                        if (product_cover_img != null) {
                            product_cover_img.setImageBitmap(Bitmap.createScaledBitmap(myBitmap, 400, 400, false));
                            product_cover_img.setVisibility(View.VISIBLE);

                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), coverFile);
                            coverImg = MultipartBody.Part.createFormData("image", coverFile.getName(), requestBody);
                        }

                    }
                } catch (IOException e) {
                    // On IOException the trace is printed and coverImg keeps its previous value.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the handler resolve its callbacks for request code 123.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void fillCategorySpinner(List<CategoryModel> categoryModels) {
        // A null list leaves the spinner as it is.
        if (categoryModels != null) {
            // A placeholder with id -1 is inserted into the caller's list, shifting every real
            // category up by one; for example [A, B] becomes [placeholder, A, B], so A is now at
            // position 1.
            categoryModels.add(0, new CategoryModel(getString(R.string.product_category), -1));
            CategorySpinnerAdapter categorySpinnerAdapter = new CategorySpinnerAdapter(EditProduct_activity.this, R.layout.sppiner_items, categoryModels);
            categorySpinnerAdapter.notifyDataSetChanged();
            product_category_spinner.setAdapter(categorySpinnerAdapter);
        }

    }

    private void setSelectedCategory(RecievedProductModel product) {
        // If no id matches, index stays 0, which is the placeholder position.
        int index = 0;
        for (int i = 0; i < ProductCategories.size(); i++) {
            Log.d("ssss  ", ProductCategories.get(i).getCatId() + "  mmmmm " + product.getCatId());
            // The first category whose id matches the product's wins.
            if (ProductCategories.get(i).getCatId() == product.getCatId()) {
                Log.d("ssss333 33  ", ProductCategories.get(i).getCatId() + "  mmmmm44 " + i);
                index = i;
                break;
            }
        }
        product_category_spinner.setSelection(index);
        // selectedCategory is assigned here directly, not only through the spinner listener.
        selectedCategory=ProductCategories.get(index);
    }

    public void fillComponents(RecievedProductModel product) {
        // Any exception, for example get(0) on an empty ProductCategories, is swallowed and the
        // remaining steps are skipped, so the name and description may stay blank with nothing
        // reported.
        try {

            setSelectedCategory(product);
            product_name_et.setText(product.getProductName());
            product_description_et.setText(product.getProductDesc());
            // This swaps the field's reference for the received list instead of adding to the
            // current one.
            productPrices =product.getProductPrices();
            product_cover_img.setVisibility(View.VISIBLE);
            // The image URL is BASE_URL followed by the product's profile path, resized to 300×300
            // with the logo shown while it loads. The image does not become coverImg, so saving
            // without picking a new one sends null.
            Picasso.get().load(Utilities.BASE_URL + product.getProfilePath()).resize(300, 300).placeholder(R.drawable.logo_icon).into(product_cover_img);
            // Received additions are appended to the current paid and free lists.
            addReceivedAdditions(product);
            fillSizesRecycler();
            fillPaidAdditionsRecycler();
            fillFreeAdditionsRecycler();

        } catch (Exception e) {
        }

    }

    private void addReceivedAdditions(RecievedProductModel product) {
        if(product.getProductAddition()!=null){
            // Paid prices arrive as text and are parsed; for example "5.00" becomes 5.0. Text that
            // is not a number throws, and the catch in fillComponents skips the remaining steps.
            for (int i = 0; i <product.getProductAddition().getPrice().size(); i++) {
                paidAdditions.add(new ProductAdditionsModel(product.getProductAddition().getPrice().get(i).getProductAdditionName(),
                        Double.parseDouble(product.getProductAddition().getPrice().get(i).getProductAdditionPrice())));

            }
            // Received free additions keep only their name.
            for (int i = 0; i < product.getProductAddition().getFree().size(); i++) {
                freeAddAdditions.add(new ProductAdditionsModel(product.getProductAddition().getFree().get(i).getProductAdditionName()));
            }
        }


    }

    /**
     * Builds the request model from the current form state and lists. It never returns null.
     */
    private ProductModel collectData() {
        ProductModel productModel = new ProductModel();
        List<ProductAdditionsModel> productAdditionsModels=new ArrayList<>();
        // The id comes from Utilities.SelectedEditProduct, the same product the delete actions
        // pass to the presenter.
        productModel.setProductId(Utilities.SelectedEditProduct.getProductId());

            productModel.setProductName(product_name_et.getText().toString());
            // The English name and the English description are always sent as empty strings.
            productModel.setProductNameEn("");
            productModel.setProductDesc(product_description_et.getText().toString());
            productModel.setProductDescEn("");
            // The category id comes from selectedCategory; the placeholder's -1 is possible only
            // if the save gate allows saving with position 0 selected.
            productModel.setCat_id(selectedCategory.getCatId());

        productModel.setProductPriceModels(productPrices);
        // Both kinds of addition share one list, paid first and then free; for example paid [P1,
        // P2] and free [F1] give [P1, P2, F1]. setAdditions is called only when at least one list
        // is non-empty.
        if (paidAdditions.size()>0) {
            productAdditionsModels.addAll(paidAdditions);
            productModel.setAdditions(productAdditionsModels);
        }
        if (freeAddAdditions.size()>0){
            productAdditionsModels.addAll(freeAddAdditions);
            productModel.setAdditions(productAdditionsModels);
        }
        return productModel;
    }

    /**
     * product is final so that the confirmation listener can use it.
     */
    private void removeItem(final ProductModel product) {
        final Dialog delete = new Dialog(this, android.R.style.Theme_Dialog);
        delete.setContentView(R.layout.dialog_edit);
        delete.setCancelable(true);
        delete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout yes = delete.findViewById(R.id.yes);
        LinearLayout no = delete.findViewById(R.id.no);
        TextView msg = delete.findViewById(R.id.msg);

        msg.setText("هل تريد حذف المنتج  ؟");

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delete.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is read from shared preferences under "shop_id" and set on
                // Utilities.SelectedEditProduct, the object both callers pass, so the removal
                // request carries it. Integer.valueOf throws NumberFormatException if the stored
                // text is not a number.
                SharedPref pref=new SharedPref(getBaseContext());
                String shop_id=pref.getShopId("shop_id");
                Utilities.SelectedEditProduct.setShop_id(Integer.valueOf(shop_id));
                presenter.removeProduct(product);
                DeleteProductBtn.setEnabled(true);
                delete.dismiss();

            }
        });
        delete.show();

    }

    public void fillSizesRecycler() {

        // The adapter receives only this activity and no list; the lists are public fields of this
        // activity. A new adapter is built on every call, which is how an added row shows up.
        ProductPricesAdapter productPricesAdapter = new ProductPricesAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        sizeRecycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls with the page around it instead of on its
        // own.
        sizeRecycler.setNestedScrollingEnabled(false);
        sizeRecycler.setAdapter(productPricesAdapter);
    }

    public void fillFreeAdditionsRecycler() {

        // The type argument is 1 here for free additions and 2 in the paid version below.
        ProductAdditionsAdapter productAdditionsAdapter = new ProductAdditionsAdapter(this, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        freeAdditionsRecycler.setLayoutManager(layoutManager);
        freeAdditionsRecycler.setNestedScrollingEnabled(false);
        freeAdditionsRecycler.setAdapter(productAdditionsAdapter);
    }

    public void fillPaidAdditionsRecycler() {

        ProductAdditionsAdapter productAdditionsAdapter = new ProductAdditionsAdapter(this, 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        paidAdditionsRecycler.setLayoutManager(layoutManager);
        paidAdditionsRecycler.setNestedScrollingEnabled(false);
        paidAdditionsRecycler.setAdapter(productAdditionsAdapter);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Each connectivity change is passed straight to showOffline.
        showOffline(isConnected);
    }

    private void showOffline(boolean isConnected) {
        // The refresh card is visible only while offline; tapping it runs checkConnection.
        if (isConnected){
            refreshCardView.setVisibility(View.GONE);
        }else {
            refreshCardView.setVisibility(View.VISIBLE);
        }

    }

    private void checkConnection() {
        // Asks the receiver for the current state instead of waiting for a change event.
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }
}
