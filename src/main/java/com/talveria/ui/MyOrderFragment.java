/*
 * Lists the user's orders, loaded asynchronously through InsuranceApi, and opens
 * OrderDetailActivity for a tapped row, passing that order's id and pname as the "id" and "name"
 * extras.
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
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.model.Order;
import com.talveria.ui.adapter.MyOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends Fragment implements AdapterView.OnItemClickListener {
	private InsuranceApi controller = InsuranceApi.getInstance();
	ListView lv;
	MyOrderAdapter adapter;
	List<Order> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_my_order, container, false);

		lv = (ListView) v.findViewById(R.id.lv_my_order);

		// Backs the click positions in onItemClick; it starts empty and is filled only when the
		// load succeeds.
		data = new ArrayList<Order>();

		controller.loadOrderList(new ResultCallback<List<Order>>() {

			@Override
			public void onTaskStart() {
				
			}

			@Override
			public void onTaskSucess(List<Order> result) {
				data.addAll(result);
				// The adapter receives result itself while data holds the same elements in the
				// same order, so a row position indexes either list.
				adapter = new MyOrderAdapter(getActivity(),result);
				lv.setAdapter(adapter);
			}

			@Override
			public void onTaskFilad(int errCode, String errMsg) {
				
			}

			@Override
			public void onTaskFinish() {
				
			}
		});
		lv.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		// The position comes straight from the ListView, so tapping the third row reads
		// data.get(2).
		intent.putExtra("id", data.get(position).id);
		intent.putExtra("name", data.get(position).pname);
		startActivity(intent);
	}
}
