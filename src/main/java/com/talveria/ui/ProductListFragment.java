/*
 * Lists insurance products in an XListView. onCreateView binds an adapter to the fragment-owned
 * data list and starts a load at once. Pull to refresh and load more both call loadData, which
 * replaces the list contents with InsuranceApi's result. Tapping a row opens
 * ProductDetailsActivity with the row's name, id and list position; the position picks that
 * screen's header colour.
 */
package com.talveria.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talveria.R;
import com.talveria.model.ProductList;
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.ui.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.xlistview.XListView;

public class ProductListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	ProductAdapter adapter;
	List<ProductList> data;
	private ListView mXListView;
	private InsuranceApi controller = InsuranceApi.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_productlist, container, false);
		mXListView = (ListView) view.findViewById(R.id.lv_productlist);
		mXListView.setOnItemClickListener(this);
		((XListView) mXListView).setXListViewListener(this);
		data = new ArrayList<ProductList>();
		adapter = new ProductAdapter(getActivity(), data);
		mXListView.setAdapter(adapter);
		loadData(true);
		return view;
	}

	@Override
	public void onRefresh(XListView view) {
		loadData(true);
		System.out.println("上拉开始刷新-------------------》");
	}

	@Override
	public void onLoadMore(XListView view) {
		loadData(false);
		System.out.println("下拉开始加载更多----------》");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
		intent.putExtra("name", data.get(position).name);
		intent.putExtra("id", data.get(position).id);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	/**
	 * isMore does not change the request. Every call fetches the whole list, which replaces the
	 * rows shown.
	 */
	public void loadData(boolean isMore) {
		controller.loadProductList(new ResultCallback<List<ProductList>>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(List<ProductList> data) {
				// The adapter was built on this same list object, so refilling and notifying
				// updates the view. Assigning a new list to data would leave the adapter on the
				// old one.
				ProductListFragment.this.data.clear();
				ProductListFragment.this.data.addAll(data);
				if (adapter != null) adapter.notifyDataSetChanged();
			}

			@Override
			public void onTaskFinish() {

			}

			// Failures are ignored, so the rows already shown stay as they were.
			@Override
			public void onTaskFilad(int errorNo, String errorMessage) {

			}
		});
	}


}
