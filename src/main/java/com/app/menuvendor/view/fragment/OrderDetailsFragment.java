/*
 * Shows one vendor order and lets the vendor move it through its statuses. init binds the views,
 * reads the order id from the arguments and asks OrderDetailsPresenterImpl to load it;
 * fillComponentsData fills the screen and checkStatusForButton sets which buttons show for a given
 * status. The deliver button reads the status held in MyOrder and the "shop_delivered" value from
 * SharedPref to pick the next status to send, while the reject button always sends "refuse".
 * Customer calls use PhoneNum and driver calls use driverPhone, and both stay empty until
 * fillComponentsData runs.
 */
package com.app.menuvendor.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenterImpl.OrderDetailsPresenterImpl;
import com.app.menuvendor.view.adapter.OrderProductAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderDetailsFragment  extends  BaseFragment{

    public ImageView callImage, no_details_img;
    public ConstraintLayout layout;
    Button rejectBRN, deliveryBTN;
    OrderDetailsPresenterImpl presenter;
    TextView orderNumber, orderDate, productPriceBeforeDiscount, productPriceAfterDiscount, deliveryCost, discount, totalPrice, username, userAddress, order_payment_method, userComment, order_payment_status,order_Date;
    /**
     * Driver number copied from the order in fillComponentsData. The deliver button also compares
     * it with a fixed Arabic text, so it can hold that text instead of a number.
     */
    String driverPhone="";
    CardView cardView10 ;


    CircleImageView userImage;
    public double product_prices;
    RecyclerView productsView;
    /**
     * Zero means no order. It is the default when the arguments lack "order_id", and then no load
     * is requested; status updates send it as it stands.
     */
    int order_id = 0;
    /**
     * Starts as an empty OrderModel, so the null check below never fails on it here. This class
     * never reassigns it, yet the deliver button branches on its status name, so whatever loads
     * the order must keep it current or the button acts on an old status.
     */
    public OrderModel MyOrder = new OrderModel();
    TextView phone,phone2 ,name ,  charges ,  taxs;
    LinearLayout lin ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        init(view);
        return view;
    }


    private void init(View view) {
        product_prices=0;
        cardView10=view.findViewById(R.id.cardView10);
        phone=view.findViewById(R.id.phone);
        phone2=view.findViewById(R.id.phone2);
        lin=view.findViewById(R.id.lin);
        name=view.findViewById(R.id.name);
        charges=view.findViewById(R.id.charges);
        taxs=view.findViewById(R.id.taxs);
        order_Date=view.findViewById(R.id.order_Date);
        username = view.findViewById(R.id.order_user_name);
        orderNumber = view.findViewById(R.id.order_number_tv);
        orderDate = view.findViewById(R.id.order_date_tv);
        productPriceBeforeDiscount = view.findViewById(R.id.order_product_prices_tv);
        productPriceAfterDiscount = view.findViewById(R.id.prices_after_discount);
        deliveryCost = view.findViewById(R.id.product_cost_tv);
        discount = view.findViewById(R.id.product_discount_tv);
        totalPrice = view.findViewById(R.id.product_total_price_tv);
        userAddress = view.findViewById(R.id.order_address_tv);
        order_payment_method = view.findViewById(R.id.order_payment_method_tv);
        order_payment_status = view.findViewById(R.id.order_payment_status_tv);
        userComment = view.findViewById(R.id.user_comment_et);
        rejectBRN = view.findViewById(R.id.order_reject_btn);
        rejectBRN.setSelected(false);
        deliveryBTN = view.findViewById(R.id.order_deliver_btn);
        userImage = view.findViewById(R.id.order_user_img);
        callImage = view.findViewById(R.id.order_phone_icon);
        no_details_img = view.findViewById(R.id.no_detail_img);
        layout = view.findViewById(R.id.detail_con);
        productsView = view.findViewById(R.id.products_recycler);

        // Created before the load request and before actions() attaches listeners that call it.
        presenter = new OrderDetailsPresenterImpl();

        Bundle bundle =getArguments();
        if(bundle!=null){
            // Missing arguments and a missing key both leave order_id at 0, so no load is
            // requested and the screen stays as inflated.
            order_id= bundle.getInt("order_id" , 0) ;
            if(order_id!=0){
                presenter.getOrder(this , order_id);
            }
        }
        actions();

        // Dials the customer number in PhoneNum. While it is empty, because no order is bound yet,
        // the tap does nothing.
        cardView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(PhoneNum.length() >0) {
                        // Taken when CALL_PHONE is not granted. Permission is requested with
                        // request code 1, but the recheck just below returns early unless it is
                        // already granted, so the call only starts on a later tap after the user
                        // grants it.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + PhoneNum));
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(callIntent);
                        } else {
                            // Permission already granted, so the ACTION_CALL intent for "tel:"
                            // plus the number starts at once.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + PhoneNum));
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            startActivity(callIntent);
                        }
                }
            }
        });
        // The customer phone label dials the same number in the same way as cardView10.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(PhoneNum.length() >0) {

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + PhoneNum));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + PhoneNum));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        startActivity(callIntent);
                    }
                }
            }
        });
    }
    private void actions() {
        rejectBRN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejection sends "refuse" for order_id whatever the current status, and changes
                // no view here.
                presenter.updateOrderStatus(OrderDetailsFragment.this,
                        new OrderModel(order_id, new OrderStatus("refuse")));
            }
        });

        deliveryBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyOrder != null) {
                    // matches takes a regular expression that must cover the whole name, so with
                    // these plain words it acts as an exact comparison: "waiting" matches,
                    // "waiting " does not.
                    if (MyOrder.getOrderStatus().getName().matches("waiting")) {
                        // Accepting sends "process" and hides the reject button. With
                        // shop_delivered equal to 1 the label becomes onWay; any other value shows
                        // deliverToDriver and reveals lin.
                        rejectBRN.setVisibility(View.INVISIBLE);
                        presenter.updateOrderStatus(OrderDetailsFragment.this,
                                new OrderModel(order_id, new OrderStatus("process")));
                        SharedPref sharedPref =new SharedPref(getActivity());
                        int code =sharedPref.getShopDelivered("shop_delivered");
                        if(code==1) {
                            deliveryBTN.setText(R.string.onWay);
                        }
                        else{
                            deliveryBTN.setText(R.string.deliverToDriver);
                            lin.setVisibility(View.VISIBLE);
                        }


                    } else if (MyOrder.getOrderStatus().getName().matches("process")) {

                        // When both texts equal their fixed Arabic literals exactly, only the
                        // toast is shown and no status is sent.
                        if(    deliveryBTN.getText().toString().equals("تسليم للمندوب") && driverPhone.equals("جاري البحث عن اقرب مندوب")){
                            Toast.makeText(getActivity(), "جاري البحث عن اقرب مندوب", Toast.LENGTH_LONG).show();
                        }
                        else{
                                SharedPref sharedPref =new SharedPref(getActivity());
                                int code =sharedPref.getShopDelivered("shop_delivered");
                                // With shop_delivered equal to 1 the order goes to "shipping" and
                                // the label becomes delivered; otherwise no request is sent and
                                // both buttons are hidden.
                                if(code==1) {
                                    deliveryBTN.setText(R.string.delivered);
                                    presenter.updateOrderStatus(OrderDetailsFragment.this,
                                            new OrderModel(order_id, new OrderStatus("shipping")));
                                }
                                else{
                                    deliveryBTN.setVisibility(View.INVISIBLE);
                                    rejectBRN.setVisibility(View.INVISIBLE);
                                }

                        }

                    } else if (MyOrder.getOrderStatus().getName().matches("shipping")) {
                        // From "shipping" the next tap closes the order. For any other status,
                        // such as "closed" or "refuse", the tap does nothing.
                        presenter.updateOrderStatus(OrderDetailsFragment.this,
                                new OrderModel(order_id, new OrderStatus("closed")));
                    }
                }

            }
        });

    }




    /**
     * Sets button visibility and labels from a status name without sending any request. Example:
     * "process" with shop_delivered 1 shows both buttons with the onWay label; with any other
     * value the deliver button becomes GONE and only reject stays.
     */
    public void checkStatusForButton(OrderModel myOrder) {
        Log.v("ffdaa" ,  myOrder.getOrderStatus().getName()+">>>>");

        if (myOrder.getOrderStatus().getName().matches("waiting")) {
            deliveryBTN.setText(R.string.accept);
            deliveryBTN.setVisibility(View.VISIBLE);
        } else if (myOrder.getOrderStatus().getName().matches("process")) {
            // lin is not touched for "process" or "waiting", so it keeps whatever visibility it
            // already had.
            rejectBRN.setVisibility(View.VISIBLE);
            deliveryBTN.setVisibility(View.VISIBLE);
            SharedPref sharedPref =new SharedPref(getActivity());
            int code =sharedPref.getShopDelivered("shop_delivered");
            if(code==1) {
                deliveryBTN.setText(R.string.onWay);
            }
            else{
                deliveryBTN.setVisibility(View.GONE);

            }
        } else if (myOrder.getOrderStatus().getName().matches("shipping")) {
            // lin is shown in both cases. A flag of 1 sets the delivered label; any other value
            // hides both buttons.
            lin.setVisibility(View.VISIBLE);
            SharedPref sharedPref =new SharedPref(getActivity());
            int code =sharedPref.getShopDelivered("shop_delivered");
            if(code==1) {
                deliveryBTN.setText(R.string.delivered);
            }
            else{
                deliveryBTN.setVisibility(View.INVISIBLE);
                rejectBRN.setVisibility(View.INVISIBLE);
                lin.setVisibility(View.VISIBLE);
            }

        } else if (myOrder.getOrderStatus().getName().matches("closed") || myOrder.getOrderStatus().getName().matches("refuse")) {
            // Finished orders, whether closed or refused, keep the details section and hide both
            // actions.
            lin.setVisibility(View.VISIBLE);
            rejectBRN.setVisibility(View.INVISIBLE);
            deliveryBTN.setVisibility(View.INVISIBLE);
        }
        else {
            // Any unknown status name shows lin and both buttons.
            lin.setVisibility(View.VISIBLE);
            rejectBRN.setVisibility(View.VISIBLE);
            deliveryBTN.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Customer number read by the cardView10 and phone listeners. It stays empty, and those taps
     * do nothing, until fillComponentsData stores the order's mobile.
     */
    String PhoneNum="";
    /**
     * Binds every field of a loaded order. It also rebinds phone2's click listener each call, so
     * the listener always reads the latest driver phone in driverPhone.
     */
    public void fillComponentsData(OrderModel myOrder) {

        username.setText(myOrder.getUserName());
        phone.setText(myOrder.getUserMobile());
        PhoneNum=myOrder.getUserMobile();
        driverPhone=myOrder.getDriver_phone();
        phone2.setText(myOrder.getDriver_phone());
        name.setText(myOrder.getDriver_name());
        charges.setText(myOrder.getServiceCharges()+" ريال");
        taxs.setText(myOrder.getSalesTax()+" ريال");


        phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // phone2.length() is the length of its text. The tap dials driverPhone only when
                // that text is non-empty and differs from the fixed Arabic text, with the same
                // permission steps as the customer call.
                if(phone2.length() >0 && !phone2.getText().toString().equals("جاري البحث عن اقرب مندوب") ) {

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + driverPhone));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + driverPhone));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        startActivity(callIntent);
                    }
                }
            }
        });

        orderNumber.setText(String.valueOf(myOrder.getOrderId()));
        orderDate.setText(myOrder.getCreatedAt());
        productPriceBeforeDiscount.setText(myOrder.getPriceBeforeDiscount().toString()+" ريال");
        productPriceAfterDiscount.setText(myOrder.getPriceAfterDiscount().toString()+" ريال");
        deliveryCost.setText(myOrder.getPriceDelivery().toString()+" ريال");
        discount.setText(myOrder.getDiscount().toString()+" ريال");
        // The four values are added as doubles before the suffix, because + runs left to right and
        // the first string appears last. Example: 50.0 + 10.0 + 2.5 + 9.0 shows "71.5 ريال".
        totalPrice.setText( myOrder.getPriceAfterDiscount().doubleValue() +myOrder.getPriceDelivery().doubleValue() +myOrder.getServiceCharges().doubleValue() +myOrder.getSalesTax().doubleValue() +  " ريال");
        userAddress.setText(myOrder.getUserAddress());
        order_payment_method.setText(myOrder.getOrderPaymentMethod());
       // Any payment status other than exactly "paid", including one in a different case, shows
       // the unpaid text.
       if (myOrder.getOrderPaymentStatus().equals("paid")){
           order_payment_status.setText("مدفوع");
       }
       else {
           order_payment_status.setText("غير مدفوع ");
       }

        // A blank or whitespace-only comment leaves userComment as the layout set it.
        if (!myOrder.getUserComment().trim().equals("")){
            userComment.setText(myOrder.getUserComment());
        }

        // Picasso loads the image asynchronously, scales it to 300 by 300 pixels and shows
        // logo_icon until it arrives.
        Picasso.get().load(myOrder.getImage())
                .resize(300 ,300)
                .placeholder(R.drawable.logo_icon).into(userImage);

        fillProductsRecycler(myOrder.getProducts());

        // The no-details image is hidden only here, so it remains visible while no order has been
        // bound.
        no_details_img.setVisibility(View.GONE);
    }

    private void fillProductsRecycler(List<ProductModel> products) {
        // A new adapter is built on every call, so binding again replaces the list instead of
        // appending to it.
        OrderProductAdapter productAdapter = new OrderProductAdapter(getContext(), products);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productsView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list moves with the enclosing page instead of scrolling
        // on its own.
        productsView.setNestedScrollingEnabled(false);
        productsView.setAdapter(productAdapter);
    }

    /**
     * Returns the text before the first space: "a b c" gives "a", a string with no space comes
     * back whole, and a null date throws.
     */
    private String getDay(String date) {
        String[] parts = date.split(" ", 2);
        return parts[0];
    }

    /**
     * Removes every occurrence of each of the four Arabic labels, in array order, and leaves any
     * other text, spaces and separators as they were.
     */
    private String getAddress(String address) {
        String[] address_list={"البلد","اسم/ رقم البناية" ,"الدور" , "الشقة"};
        for (int i=0 ; i<address_list.length ; i++){
            address = address.replace(address_list[i] , "");
        }
        return address;
    }

    @Override
    public boolean onBackPressed() {
        // Pops the activity's fragment back stack, then returns true in every case.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void refreshFragment() {

    }
}
