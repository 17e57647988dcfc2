/*
 * Single callback through which a country code is passed to whatever implements it.
 */
package org.bravilor.internetgratisandroid.ui.fragment;

public interface FragmentView {

	void onCountryId(String code);

}
