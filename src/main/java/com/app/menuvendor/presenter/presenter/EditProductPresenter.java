/*
 * Contract for the edit-product screen. It mirrors the add-product contract but is typed to
 * EditProduct_activity, and it adds loading, category lookup and removal of an existing
 * ProductModel.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.view.activity.EditProduct_activity;

import java.util.List;

import okhttp3.MultipartBody;

public interface EditProductPresenter {
    void editProduct(ProductModel productModel, MultipartBody.Part imageBody);
    /**
     * Takes the category list alongside the product, unlike getCategories, which takes the
     * activity and the product.
     */
    void getEditProduct(ProductModel productModel, Utilities utilities, List<CategoryModel> categoryModels );
    void getCategories(EditProduct_activity activity,ProductModel productModel);
    /**
     * Takes only the ProductModel, with no activity argument.
     */
    void removeProduct(ProductModel productModel);
    void saveAdditionsProduct(ProductModel productModel, Utilities utilities);
    boolean checkProductSize(EditProduct_activity activity);
    boolean checkFreeAdditions(EditProduct_activity activity);
    boolean checkPaidAdditions(EditProduct_activity activity);
    boolean ckeckEnteredData(EditProduct_activity activity);
    void activeSaveBtn(EditProduct_activity activity);
}
