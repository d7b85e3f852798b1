/*
 * Backs the cart screen by exposing the repository's cart products as LiveData and turning a
 * product list into money totals formatted as strings. initCartRepo has to run first, because it
 * sets the repository and the LiveData that every other repository call uses. Each total decodes
 * the product's JSON units list with Gson, takes the unit at the selected position, multiplies by
 * cart quantity and formats the sum with two decimals. The fee and fee type, set from outside,
 * decide whether totalFees and totalPrice read the fee as a percentage or as a flat amount.
 */
package com.calvalin.skyfood.ui.fragments.cart_fragment;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

public class CartViewModel extends ViewModel {
    private static final String TAG = "CartViewModel";
    private CartRepo tasksRepository;
    private LiveData<List<ProductModel>> dataList;
    /**
     * Kept as a string and parsed at each use; the default "0" adds nothing until setFee is
     * called.
     */
    private String fee = "0";
    /**
     * Defaults to 0, which is the percentage mode in totalFees and totalPrice.
     */
    private int feeType;

    /**
     * Before this call both fields are null, so the update and delete methods would throw
     * NullPointerException and getDataList would return null.
     */
    public void initCartRepo(Context context) {
        tasksRepository = CartRepo.initCartRepo(context);
        dataList = tasksRepository.allTasks();
    }

    void updateTask(ProductModel productModel) {
        tasksRepository.updateTask(productModel);
    }


    void deleteModel(ProductModel task) {
        tasksRepository.deleteTask(task);
    }

    void deleteAll() {
        tasksRepository.deleteAllTasks();
    }


    LiveData<List<ProductModel>> getDataList() {
        return dataList;
    }

    /**
     * Adds the unit's vat to its new price only when vatState is "1": price 10, vat 1.5 and
     * quantity 2 give 23.00, or 20.00 otherwise. An empty list gives "0.00".
     */
    String totalSalePrices(List<ProductModel> productModels) {
        double salePrices = 0;
        for (int i = 0; i < productModels.size(); i++) {
            List<ItemsUnitModel> unitsList = new Gson().fromJson(productModels.get(i).getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
            }.getType());
            // An out-of-range selected position throws IndexOutOfBoundsException, and a
            // non-numeric price or vat throws NumberFormatException.
            ItemsUnitModel itemsUnitModel = unitsList.get(productModels.get(i).getSelectedUnitPosition());
            if (productModels.get(i).getVatState().equals("1")) {
                double itemPrice = (Double.parseDouble(itemsUnitModel.getNew_price()) + Double.parseDouble(itemsUnitModel.getVat()));
                salePrices = salePrices + (itemPrice * productModels.get(i).getCartQuantity());
            } else
                salePrices = salePrices + (Double.parseDouble(itemsUnitModel.getNew_price()) * productModels.get(i).getCartQuantity());
        }
        // Locale.ENGLISH keeps the dot as decimal separator, so totalFees and totalPrice can parse
        // these strings back with Double.parseDouble.
        return String.format(Locale.ENGLISH, "%.2f", salePrices);
    }

    /**
     * Sums new price times quantity for every product, whatever its vatState.
     */
    String totalItemsPrice(List<ProductModel> productModels) {
        double itemsPrice = 0;
        for (int i = 0; i < productModels.size(); i++) {
            List<ItemsUnitModel> unitsList = new Gson().fromJson(productModels.get(i).getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
            }.getType());
            ProductModel model = productModels.get(i);
            double oldPrice = Double.parseDouble(unitsList.get(model.getSelectedUnitPosition()).getNew_price());
            itemsPrice = itemsPrice + (model.getCartQuantity() * oldPrice);
        }
        return String.format(Locale.ENGLISH, "%.2f", itemsPrice);
    }

    /**
     * Sums the selected unit's vat times quantity for every product, whatever its vatState.
     */
    String totalVats(List<ProductModel> productModels) {
        double totalVats = 0;
        for (int i = 0; i < productModels.size(); i++) {
            List<ItemsUnitModel> unitsList = new Gson().fromJson(productModels.get(i).getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
            }.getType());
            ProductModel model = productModels.get(i);
            double vat = Double.parseDouble(unitsList.get(model.getSelectedUnitPosition()).getVat());
            totalVats = totalVats + (model.getCartQuantity() * vat);
        }
        return String.format(Locale.ENGLISH, "%.2f", totalVats);
    }

    /**
     * Gives the same sum as totalVats.
     */
    String totalAdds(List<ProductModel> productModels) {
        double totalVats = 0;
        for (int i = 0; i < productModels.size(); i++) {
            List<ItemsUnitModel> unitsList = new Gson().fromJson(productModels.get(i).getUnitsList(), new TypeToken<List<ItemsUnitModel>>() {
            }.getType());
            double vat = Double.parseDouble(unitsList.get(productModels.get(i).getSelectedUnitPosition()).getVat());
            totalVats = totalVats + (vat * productModels.get(i).getCartQuantity());
        }
        return String.format(Locale.ENGLISH, "%.2f", totalVats);
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    /**
     * With feeType 0 the fee is a percent of totalItems, so "200.00" with fee "5" gives "10.00".
     * Any other type returns the fee itself, so "5" gives "5.00".
     */
    String totalFees(String totalItems) {
        if (feeType == 0) {
            double fees = (Double.parseDouble(totalItems) / 100) * Double.parseDouble(fee);
            return String.format(Locale.ENGLISH, "%.2f", fees);
        } else return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(fee));

    }


    /**
     * Adds the fee to itemsPrice the way totalFees works it out: "200.00" with fee "5" gives
     * "210.00" in percentage mode, or "205.00" as a flat amount.
     */
    String totalPrice(String vats, String itemsPrice) {
        if (feeType == 0) {
            double fees = Double.parseDouble(itemsPrice) / 100 * Double.parseDouble(fee);
            return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(itemsPrice) + fees);
        } else
            return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(itemsPrice) + Double.parseDouble(fee));
    }

}
