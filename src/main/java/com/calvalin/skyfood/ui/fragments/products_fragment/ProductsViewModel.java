package com.calvalin.skyfood.ui.fragments.products_fragment;

import androidx.lifecycle.LiveData;

import com.calvalin.skyfood.models.PagedItems;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.network.BaseItemsResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.fragments.home_fragment.HomeViewModel;

import java.util.List;

/**
 * Pages of one product list (offers, most ordered or recently added) and product search, with
 * the home screen's cart and favourites members that the add-to-cart and hearts of
 * ProductsFragment and SearchFragment use.
 */
public class ProductsViewModel extends HomeViewModel {

    /**
     * One page (from 1) of the list named by type; a fresh LiveData that receives one value.
     */
    LiveData<BaseItemsResponse<PagedItems<List<ProductModel>>>> products(String type, int page) {
        return requestItems(RetrofitClass.getNetworkInstance().productsByType(type, requestModel.getUserToken(), page));
    }

    /**
     * The products whose name contains text; a fresh LiveData that receives one value.
     */
    public LiveData<BaseItemsResponse<List<ProductModel>>> search(String text) {
        return requestItems(RetrofitClass.getNetworkInstance().search(text, requestModel.getUserToken()));
    }
}
