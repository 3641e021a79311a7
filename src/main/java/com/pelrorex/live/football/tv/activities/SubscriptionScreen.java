/*
 * Shows the subscription packages offered through Google Play Billing in a vertical list. onCreate
 * builds the layout, creates a BillingManager and puts up a blocking progress dialog. The billing
 * callbacks onBillingReady and onBillingRetry then call loadPackages, which queries details for
 * the "subs" SKU IDs. On a successful response the SKUs are sorted by price, highest first, and
 * copied into skuDetailsList. They are also wrapped as PackageItem objects and handed to a
 * PackageAdapter, after which the dialog is dismissed. skuDetailsList keeps its contents across
 * loads, so a retry clears it first.
 */
package com.pelrorex.live.football.tv.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelrorex.live.football.tv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.main.core.common.shared.listeners.BackButtonListener;
import app.main.core.common.shared.billing.BillingManager;
import app.main.core.common.shared.billing.BillingRetryListener;
import app.main.core.common.shared.billing.BillingStateListener;
import app.main.core.common.shared.billing.PackageAdapter;
import app.main.core.common.shared.billing.PackageItem;
import app.main.core.common.shared.billing.SkuQueryTask;

public class SubscriptionScreen extends AppCompatActivity implements BillingRetryListener, BillingStateListener {

    public static final int INITIAL_INDEX = 0;
    public RecyclerView packagesView;
    public RecyclerView.Adapter adapter;
    public ImageView backButtonView;
    public ImageView backButton;
    public ProgressDialog progressDialog;
    /**
     * Filled only by the response handler in loadPackages and emptied only by onBillingRetry;
     * being final, it is cleared rather than replaced.
     */
    public final List<SkuDetails> skuDetailsList = new ArrayList<>();
    public BillingManager billingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_screen);
        billingManager = new BillingManager(this, this);
        backButtonView = findViewById(R.id.backBtn);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new BackButtonListener(this));
        backButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The dialog cannot be cancelled by back or an outside touch, so it stays until a
        // successful SKU response dismisses it in loadPackages.
        showProgressDialog();
    }

    @Override
    public void onBillingRetry() {
        // The response handler only appends to skuDetailsList, so clearing it before reloading
        // keeps each SKU from being held twice; the dialog shown here also replaces the reference
        // in progressDialog.
        showProgressDialog();
        if (skuDetailsList != null) {
            skuDetailsList.clear();
        }
        loadPackages();
    }

    @Override
    public void onBillingReady() {
        loadPackages();
    }

    public void loadPackages() {
        // Local to each call, so every query builds its own package list; only the field
        // skuDetailsList carries over between calls.
        final List<PackageItem> packageItems = new ArrayList<>();
        final SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Only a response code of 0 with a non-null list is handled. Any other response
                // leaves the dialog up and changes nothing.
                if (billingResult.getResponseCode() == 0
                        && skuDetailsList != null) {
                    // Sorts the list handed in by the billing library in place; the comparator
                    // puts larger micros first, e.g. 9990000 before 4990000.
                    Collections.sort(skuDetailsList, new SkuPriceComparator());

                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.d("Remove_ads",""+skuDetails.getSku());
                        packageItems.add(new PackageItem(
                                skuDetails.getSku(),
                                skuDetails.getTitle(),
                                skuDetails.getPrice(),
                                skuDetails.getDescription(),
                                skuDetails.getType(),
                                skuDetails.getPriceAmountMicros()
                        ));
                        // The callback parameter shadows the field of the same name, so the outer
                        // instance is named explicitly to append to the field.
                        SubscriptionScreen.this.skuDetailsList.add(skuDetails);
                    }

                    // An empty successful response builds no list view but still falls through to
                    // dismiss the dialog below.
                    if (packageItems.size() != 0) {
                        // packageItems was filled in the already sorted SKU order with the same
                        // micros values, and the sort is stable, so this keeps that order, ties
                        // included.
                        Collections.sort(packageItems, new PackageItemComparator());
                        initPackagesView(packageItems);
                    }

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        };

        // Query the details of the configured subscription SKUs
        List<String> skuIds = BillingManager.skuIdsByType.get("subs");
        billingManager.executeRequest(new SkuQueryTask(billingManager, skuIds, "subs", skuDetailsResponseListener));
    }

    private void initPackagesView(List<PackageItem> packages) {

        // Runs on each successful response, so a later load installs a new adapter over the
        // previous one.
        packagesView = findViewById(R.id.recycler_view_packages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        packagesView.setLayoutManager(layoutManager);
        PackageAdapter packageAdapter = new PackageAdapter(this, packages, this);
        adapter = packageAdapter;
        packagesView.setAdapter(packageAdapter);
    }

    // Orders SKUs by price, highest first
    @SuppressWarnings("rawtypes")
    public class SkuPriceComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SkuDetails skuDetails1 = (SkuDetails) o1;
            SkuDetails skuDetails2 = (SkuDetails) o2;
            Long price1 = skuDetails1.getPriceAmountMicros();
            Long price2 = skuDetails2.getPriceAmountMicros();
            // Comparing the boxed values with the arguments swapped gives descending order; equal
            // prices return 0.
            return price2.compareTo(price1);
        }
    }

    // Orders packages by price, highest first
    @SuppressWarnings("rawtypes")
    public class PackageItemComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            PackageItem packageItem1 = (PackageItem) o1;
            PackageItem packageItem2 = (PackageItem) o2;
            Long price1 = packageItem1.priceMicros;
            Long price2 = packageItem2.priceMicros;
            return price2.compareTo(price1);
        }
    }

    public void showProgressDialog() {
        try {
            // The final true makes the dialog indeterminate, showing a spinner rather than
            // progress.
            progressDialog = ProgressDialog.show(this, "Getting Packages!", "Please Wait", true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // A failure to show the dialog is only logged, leaving progressDialog as it was; the
            // null and isShowing checks in loadPackages tolerate that.
            Log.d("Exception", "" + e.getMessage());
        }
    }
}
