/*
 * Keeps the shopping cart in a Room table through SingleItemDao, behind one shared repository
 * built by initCartRepo. initCartRepo must run before any other method, because it fills the
 * static DAO and LiveData fields that all of them use. Each write hands the model to an AsyncTask
 * subclass that calls one DAO method off the main thread. Reads return the LiveData objects built
 * once at init.
 */
package com.calvalin.skyfood.database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.calvalin.skyfood.models.ProductModel;
import com.google.gson.Gson;

import java.util.List;

public class CartRepo {
    private static CartRepo cartRepo;
    private static LiveData<List<ProductModel>> allTasks;
    private static LiveData<Integer> rowCount;
    private static SingleItemDao itemDao;

    /**
     * Only the first call uses its Context to build the DAO and LiveData. Later calls return the
     * same instance and ignore the argument.
     */
    public static CartRepo initCartRepo(Context application) {
        if (cartRepo == null) {
            cartRepo = new CartRepo();
            itemDao = ItemsDb.getInstance(application).itemsDao();
            allTasks = itemDao.allTasks();
            rowCount = itemDao.getRowCount();
        }
        return cartRepo;
    }

    public void insertTask(ProductModel productModel) {
        Gson gson = new Gson();
        // Stores the unit list as JSON, then sets totalPrice to the selected unit's sale_price
        // times cartQuantity. For example, "2.5" and 3 give "7.5", and "2" and 3 give "6.0". A
        // null unit list, a selectedUnitPosition outside the list or a non-numeric price throws
        // here, before anything is queued.
        productModel.setUnitsList(gson.toJson(productModel.getNew_arr_units()));

        //set quantity * price
        productModel.setTotalPrice(String.valueOf(Double.parseDouble(productModel.getNew_arr_units().get(productModel.getSelectedUnitPosition()).getSale_price())*productModel.getCartQuantity()));

        // The insert runs later on a background thread, so the row may not be stored yet when this
        // returns.
        new InsertTaskModel(itemDao).execute(productModel);
    }

    public void updateTask(ProductModel productModel) {
        new UpdateTaskModel(itemDao).execute(productModel);
    }

    public void deleteTask(ProductModel productModel) {
        new DeleteTaskModel(itemDao).execute(productModel);
    }

    /**
     * Returns the same LiveData object every time. Room re-runs its query after writes to
     * cart_table, so observers see inserts, updates and deletes.
     */
    public LiveData<List<ProductModel>> allTasks() {
        return allTasks;
    }

    public LiveData<Integer> cartItemsCount() {
        return rowCount;
    }

    public void deleteAllTasks() {
        new DeleteAllTaskModel(itemDao).execute();
    }

    /**
     * Each task class takes the DAO in its constructor and performs one DAO call in
     * doInBackground, on a background thread.
     */
    private static class DeleteAllTaskModel extends AsyncTask<Void, Void, Void> {

        private SingleItemDao itemDao;

        DeleteAllTaskModel(SingleItemDao itemDao) {
            this.itemDao = itemDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            itemDao.deleteAll();
            return null;
        }
    }
    private static class InsertTaskModel extends AsyncTask<ProductModel, Void, Void> {

        private SingleItemDao itemDao;

        InsertTaskModel(SingleItemDao itemDao) {
            this.itemDao = itemDao;
        }

        @Override
        protected Void doInBackground(ProductModel... productModels) {
            itemDao.insetTask(productModels[0]);
            return null;
        }
    }


    private static class UpdateTaskModel extends AsyncTask<ProductModel, Void, Void> {

        private SingleItemDao itemDao;

        UpdateTaskModel(SingleItemDao itemDao) {
            this.itemDao = itemDao;
        }

        @Override
        protected Void doInBackground(ProductModel... productModels) {
            itemDao.updateTaks(productModels[0]);
            return null;
        }
    }
    private static class DeleteTaskModel extends AsyncTask<ProductModel, Void, Void> {

        private SingleItemDao itemDao;

        DeleteTaskModel(SingleItemDao itemDao) {
            this.itemDao = itemDao;
        }

        @Override
        protected Void doInBackground(ProductModel... productModels) {
            itemDao.deleteTask(productModels[0]);
            return null;
        }
    }
}
