/*
 * Base fragment whose subclasses build their view in onCustomFragment instead of onCreateView.
 * onCreateView calls it and then keeps the host activity for showToast. Toasts appear only once
 * that activity reference is set.
 */
package org.bravilor.internetgratisandroid.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
	private Activity activity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = onCustomFragment(inflater, container, savedInstanceState);
		// The activity is stored only after the subclass has built its view, so a showToast call
		// made inside onCustomFragment on first creation finds the field null and shows nothing.
		activity  =getActivity();
		return v;
	}

	/*Sustituya el metodo de oncreateview para poder usar esta clase*/
	public abstract View onCustomFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public void showToast(String msj){
		if (activity!=null && activity.getApplicationContext()!=null){
			Toast.makeText(activity.getApplicationContext(), msj, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Enables only an item that is present and currently disabled; null is ignored.
	 */
	public void onEnableMenuItem(MenuItem menuItem){
		if (menuItem!=null && !menuItem.isEnabled()) {
			menuItem.setEnabled(true);
		}
	}
}
