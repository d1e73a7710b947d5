/*
 * Contract for the add-product screen. The validation methods inspect an AddingProductActivity.
 * addProduct sends a ProductModel with its image as a multipart part, and saveAdditionsProduct
 * pairs a product with a Utilities helper.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.view.activity.AddingProductActivity;

import okhttp3.MultipartBody;

public interface AddingProductPresenter {
    void addProduct(ProductModel productModel, MultipartBody.Part imageBody);
    void saveAdditionsProduct(ProductModel productModel, Utilities utilities);
    void getCategories(AddingProductActivity activity);
    /**
     * The check methods return a boolean verdict for the given activity.
     */
    boolean checkProductSize(AddingProductActivity activity);
    boolean checkFreeAdditions(AddingProductActivity activity);
    boolean checkPaidAdditions(AddingProductActivity activity);
    boolean ckeckEnteredData(AddingProductActivity activity);
    /**
     * Returns nothing, so any change it makes is applied through the activity it is given.
     */
    void activeSaveBtn(AddingProductActivity activity);

}
