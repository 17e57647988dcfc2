/*
 * Shows countries in a two-column grid and loads them through a presenter. onCreateView binds the
 * recycler, attaches an adapter over an empty list and asks for countries only while a connection
 * exists. The presenter then calls back with progress, errors or the list. On success the fragment
 * swaps in a new adapter and then asks the presenter to check the app version.
 */
package org.bravilor.internetgratisandroid.ui.fragment.country;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.bravilor.internetgratisandroid.R;
import org.bravilor.internetgratisandroid.Util.utils;
import org.bravilor.internetgratisandroid.model.entPais;

public class  FragmentCountry extends Fragment implements FragmentCountryView {
	private Activity act;
	private AdapterCountry adaptador;
	@BindView(R.id.reciclador) RecyclerView reciclador;
	private SweetAlertDialog pDialog;
	private List<entPais> lista=new ArrayList<>();
	private FragmentCountryPresenter mPresenter;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_country, container, false);
		act=getActivity();
		ButterKnife.bind(this,rootView);
		// The first adapter wraps the still-empty list, so the grid starts blank until a response
		// arrives.
		adaptador= new AdapterCountry(act,lista);
		mPresenter = new FragmentCountryPresenter(this,act);
		reciclador.setHasFixedSize(true);
		reciclador.setLayoutManager(new GridLayoutManager(getActivity(),2));
		reciclador.setAdapter(adaptador);
		// Without a connection no request is made, so no progress dialog, error or version check
		// follows.
		if(utils.isConnectingToInternet(act)){
			mPresenter.getCountries();
		}
		return rootView;
	}

	@Override
	public void responseCountries(List<entPais> arrayList) {
		// A null or empty result keeps the current list, but the version check still runs.
		if(arrayList!=null&&!arrayList.isEmpty()){
			lista=arrayList;
			setAdapterToListview();
		}
		mPresenter.verifiedVersionApp();
	}

	@Override
	public void onError(String message) {
		// The incoming message is replaced by two fixed strings, so every error shows the same
		// text.
		message=act.getString(R.string.conne_msg4)+" "+act.getString(R.string.conne_msg5);
		Toast.makeText(act.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}


	@Override
	public void onShowProgress() {
		// Hiding first cancels any dialog still showing, so repeated calls leave only one visible.
		onHideProgress();
		pDialog = utils.showLoadingDialog(act);
	}

	@Override
	public void onHideProgress() {
		if (pDialog!=null&&pDialog.isShowing()){
			pDialog.cancel();
		}
	}

	public void setAdapterToListview() {
		// A new adapter over the latest list replaces the old one instead of updating it.
		adaptador= new AdapterCountry(act,lista);
		adaptador.notifyDataSetChanged();
		reciclador.setAdapter(adaptador);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		if(lista!=null){
			// Dropping the list on stop means the adapter built next uses whatever list
			// responseCountries stores afterwards.
			lista = null;
		}
	}
}
